/*
 * Runs GET, JSON POST and multipart POST requests on a shared static thread pool. It turns the
 * server's JSON envelope (code, data, hasmore, count, result, login) into the what, obj and bundle
 * fields of an Android Message, and sends that to a DataHandler. The handler builds a ResponseData
 * and calls the caller's Callback. Each request creates its handler on the calling thread, so that
 * thread needs a Looper, and the callback runs back on that thread. Network failures become code
 * 408, and parse failures become 500.
 */
package com.zalvora.easybeauty.http;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zalvora.easybeauty.common.LogHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDoctorDataHandler {
    public static final String TAG = "RemoteDataLoader";
    //执行请求服务器的线程
    /**
     * corePoolSize, 池中所保存的线程数，包括空闲线程。
     maximumPoolSize-池中允许的最大线程数。
     keepAliveTime -当线程数大于内核时，这是多余空闲线程在终止之前等待新任务的最大时间。
     unit -keepAliveTime参数的时间单位。
     workQueue -执行前用于保存任务的队列。
     *
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(6, 30, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());

    //参数名字
    private static final String _CODE = "code";
    /**
     * The value stored under this key is the whole response string after line breaks are removed,
     * not a field read from the response.
     */
    private static final String _MESSAGE = "message";
    private static final String _COUNT = "count";
    private static final String _LOGIN = "login";
    private static final String _RESULT = "result";
    private static final String _DATAS = "data";
    private static final String _HASMORE = "hasmore";

    private RemoteDoctorDataHandler() {
    }

    /**
     * Escapes double quotes and curly braces so that JSON-like query values can be sent in a URL.
     * For example, {"id":1} becomes %7B%22id%22:1%7D.
     */
    private static String transUrl(String url) {
        if (url.contains(" ")) {
            if (url.substring(url.length() - 1) == " ") {
                url = url.substring(0, url.length() - 1);
            } else {
                url = url.replace(" ", "%20");
            }
        }
        if (url.contains("\""))
            url = url.replace("\"", "%22");
        if (url.contains("{"))
            url = url.replace("{", "%7B");
        if (url.contains("}"))
            url = url.replace("}", "%7D");

        return url;
    }

    /**
     * 发起数据获取返回的就是code，data，hasmore的json字符串
     *
     * @param url------请求地址
     * @param callback 用于处理返回的数据
     */
    public static void asyncDataStringGet(String url, final Callback callback) {
        // Only the GET path escapes its URL; the POST and multipart paths send the url unchanged.
        final String transUrl = transUrl(url);
        // Handler's no-argument constructor binds to the current thread's Looper, so the result is
        // delivered to the thread that called this method.
        final DataHandler handler = new DataHandler(callback);
        // The pool's queue is unbounded, so ThreadPoolExecutor never grows past its six core
        // threads. Extra requests wait in the queue.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String jsonStr = null;
                // what starts at 200, so a parsed response that has no "code" field is still
                // reported as 200, with no data.
                Message message = handler.obtainMessage(200);
                //判断是否有下一页数据
                boolean hasMore = false;
                // hasmore defaults to false and is overwritten only when the response carries the
                // flag.
                message.getData().putBoolean(_HASMORE, hasMore);
                try {
                    //请求网络数据
                    jsonStr = HttpHelper.get(transUrl);

                    LogHelper.i("OkHttp:", "Data:" + transUrl);

                    LogHelper.i("OkHttp", "Data:" + jsonStr);
                    //数据处理，并返回数据

                    if (jsonStr == null || "".equals(jsonStr) || "null".equalsIgnoreCase(jsonStr)) {
                        // A null body, an empty body or the literal text null are all reported as
                        // 500 here.
                        message.what = 500;//请求错误
                    } else {
                        //去掉字符串里的回车
                        jsonStr = jsonStr.replaceAll("\\x0a|\\x0d", "");
                        // Malformed JSON throws JSONException, which the catch below turns into
                        // 500.
                        JSONObject json = new JSONObject(jsonStr);
                        //数据
                        if (json.has(_CODE)) {
                            // The server's code is read as a string and parsed, so both
                            // "code":"10" and "code":10 give what=10.
                            message.what = Integer.valueOf(json.getString(_CODE));
                            if (json.has(_DATAS))
                                message.obj = json.getString(_DATAS);
                            if (json.has(_HASMORE))
                                message.getData().putBoolean(_HASMORE, json.getBoolean(_HASMORE));
                            if (json.has(_COUNT))
                                message.getData().putLong(_COUNT, json.getLong(_COUNT));
                            if (json.has(_RESULT))
                                message.getData().putString(_RESULT, json.getString(_RESULT));
                            // The full stripped JSON is passed along so callers can read fields
                            // that this method does not copy.
                            message.getData().putString(_MESSAGE, jsonStr);
                        }
                    }
                } catch (IOException e) {
                    // An IOException from the request becomes 408. The message is still sent, so
                    // the callback also runs on network failure.
                    message.what = 408;
                    e.printStackTrace();
                } catch (JSONException e) {
                    message.what = 500;
                    e.printStackTrace();
                }
                // sendMessage queues the message for the handler's thread;
                // DataHandler.handleMessage then builds the ResponseData.
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 发起数据获取返回的就是code，data，hasmore的json字符串
     * 以json形式post参数
     *
     * @param url-请求地址
     * @param map--参数
     * @param callback 用于处理返回的数据
     */
    public static void asyncPostDataString(final String url, final Map<String, ?> map, final Callback callback) {
        // The url is not passed through transUrl here, and map is serialised by
        // HttpHelper.postJson2.
        final DataHandler handler = new DataHandler(callback);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String jsonStr = null;
                Message message = handler.obtainMessage(200);
                //判断是否有下一页数据
                boolean hasMore = false;
                message.getData().putBoolean("hasMore", hasMore);
                try {
                    //请求网络数据
                    jsonStr = HttpHelper.postJson2(url, map);

                    // getString appends the parameters to the logged URL only; the request itself
                    // already used map.
                    LogHelper.i("OkHttp:", "Data:" + url + getString(map));

                    LogHelper.i("OkHttp", "Data:" + jsonStr);
                    if (jsonStr == null || "".equals(jsonStr) || "null".equalsIgnoreCase(jsonStr)) {
                        // Unlike the GET and multipart paths, an empty or null body is reported as
                        // 408 here, not 500.
                        message.what = 408;
                    } else {
                        //去掉字符串里的回车
                        jsonStr = jsonStr.replaceAll("\\x0a|\\x0d", "");
                        JSONObject json = new JSONObject(jsonStr);
                        //数据
                        if (json.has(_CODE)) {
                            message.what = Integer.valueOf(json.getString(_CODE));
                            if (json.has(_DATAS))
                                message.obj = json.getString(_DATAS);
                            if (json.has(_HASMORE))
                                message.getData().putBoolean(_HASMORE, json.getBoolean(_HASMORE));
                            if (json.has(_LOGIN)) {
                                // The login value must parse as an integer: "1" is stored as 1. A
                                // response without the field stores -1.
                                message.getData().putInt(_LOGIN, Integer.parseInt(json.getString(_LOGIN)));
                                if (json.getString(_LOGIN).equals("0")) {

                                }
                            } else {
                                message.getData().putInt(_LOGIN, -1);
                            }
                            if (json.has(_RESULT))
                                message.getData().putString(_RESULT, json.getString(_RESULT));
                            message.getData().putString(_MESSAGE, jsonStr);
                        }
                    }
                } catch (IOException e) {
                    message.what = 408;
                    e.printStackTrace();
                } catch (JSONException e) {
                    message.what = 500;
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Builds a query-like string for logging only, and skips null values. For example, {a=1,
     * b=null} gives "&a=1": the leading "&" is kept and the trailing one is trimmed. An empty map
     * reduces "&" to "".
     */
    private static String getString(Map<String, ?> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("&");
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getKey() + "=" + entry.getValue().toString() + "&");
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 发起MULTIPART请求数据：图片数据加普通数据
     *
     * @param url      请求地址
     * @param parmsMap 请求普通参数
     * @param filesMap 请求文件参数
     * @param callback 用于处理返回的数据
     */
    public static void asyncMultipartPostString(final String url, final HashMap<String, String> parmsMap, final HashMap<String, File> filesMap, final Callback callback) {
        // Sends text fields and files in one multipart request; the url is not escaped.
        final DataHandler handler = new DataHandler(callback);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String jsonStr = null;
                Message message = handler.obtainMessage(200);
                //判断是否有下一页数据
                boolean hasMore = false;
                message.getData().putBoolean("hasMore", hasMore);
                try {
                    //请求网络数据
                    jsonStr = HttpHelper.multipartPost(url, parmsMap, filesMap);
                    // Only the URL is logged; parameters and files are left out.
                    LogHelper.i("OkHttp:", "Data:" + url);

                    LogHelper.i("OkHttp", "Data:" + jsonStr);
                    if (jsonStr == null || "".equals(jsonStr) || "null".equalsIgnoreCase(jsonStr)) {
                        message.what = 500;//请求错误
                    } else {
                        //去掉字符串里的回车
                        jsonStr = jsonStr.replaceAll("\\x0a|\\x0d", "");
                        JSONObject json = new JSONObject(jsonStr);
                        //数据
                        if (json.has(_CODE)) {
                            message.what = Integer.valueOf(json.getString(_CODE));
                            if (json.has(_DATAS))
                                message.obj = json.getString(_DATAS);
                            if (json.has(_RESULT))
                                message.getData().putString(_RESULT, json.getString(_RESULT));
                        }
                        // This path stores the raw JSON even when there is no "code" field, and it
                        // never reads hasmore or count.
                        message.getData().putString(_MESSAGE, jsonStr);
                    }
                } catch (IOException e) {
                    message.what = 408;
                    e.printStackTrace();
                } catch (JSONException e) {
                    message.what = 500;
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        });
    }

    public interface StringCallback {
        void dataLoaded(String value);
    }

    public interface Callback {

        void dataLoaded(ResponseData responseData);
    }

    /**
     * Runs on the Looper thread it was created on and converts each Message into a ResponseData
     * for one callback.
     */
    static class DataHandler extends Handler {

        RemoteDoctorDataHandler.Callback callback;

        public DataHandler(RemoteDoctorDataHandler.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResponseData responseData = new ResponseData();
            responseData.setCode(msg.what);
            // Keys are read as literal strings that match the constants. Missing entries fall back
            // to false, 0 or null, so a response without hasmore reads as no more pages.
            responseData.setHasMore(msg.getData().getBoolean("hasmore"));
            // obj holds the "data" string when the response had one; otherwise it is null.
            responseData.setJson((String) msg.obj);
            responseData.setResult(msg.getData().getString("result"));
            responseData.setCount(msg.getData().getLong("count"));
            responseData.setMessage(msg.getData().getString("message"));
            callback.dataLoaded(responseData);

        }

    }

    public interface IDone {
        void done(Bitmap bitmap);
    }
}
