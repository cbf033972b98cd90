/*
 * Each request method wraps one blocking HttpHelper call in a Request and passes it to execute.
 * execute builds a DataHandler on the calling thread, runs the call on the pool, and packs the
 * parsed answer into a Message: what holds the code, obj holds datas, and its Bundle holds the
 * extras. DataHandler then turns that Message into a ResponseData for the Callback. download and
 * getBitmap skip that path; getBitmap posts its result through its own Handler. Because a Handler
 * is made on the caller's thread, every method except download must be called from a thread with a
 * Looper.
 */
package com.zalvora.easybeauty.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zalvora.easybeauty.common.LogHelper;
import com.zalvora.easybeauty.common.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shop server's calls: runs each request on a shared pool and hands the answer back as one
 * ResponseData through a Handler on the caller's Looper. The server answers
 * {"code":..,"datas":..,"hasmore":..}; a network failure gives 408, a body that is not JSON 500.
 */
public class RemoteDataHandler {
    /**
     * One pool is shared by every request, download and picture load made through this class.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(6, 30, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * These names are the keys read from the server's JSON, and also the Bundle keys that carry
     * values from the pool thread to DataHandler.
     */
    private static final String _CODE = "code";
    private static final String _MESSAGE = "message";
    private static final String _COUNT = "count";
    private static final String _RESULT = "result";
    private static final String _DATAS = "datas";
    private static final String _HASMORE = "hasmore";

    private RemoteDataHandler() {
    }

    /**
     * The single blocking call that execute runs on the pool; an IOException thrown here becomes
     * code 408.
     */
    private interface Request {
        String send() throws IOException;
    }

    public static void asyncDataStringGet(final String url, Callback callback) {
        execute(url, callback, new Request() {
            @Override
            public String send() throws IOException {
                return HttpHelper.get(url);
            }
        });
    }

    /**
     * POSTs the parameters as a form.
     */
    public static void asyncPostDataString(final String url, final Map<String, String> params, Callback callback) {
        execute(url, callback, new Request() {
            @Override
            public String send() throws IOException {
                return HttpHelper.post(url, params);
            }
        });
    }

    /**
     * POST for the member's own data: the member's login key goes along as "key" unless the caller
     * put one in already.
     */
    public static void asyncLoginPostDataString(String url, Map<String, String> params, MainApplication application, Callback callback) {
        // Copying leaves the caller's map untouched. A caller's "key" mapped to null still blocks
        // the login key, and HttpHelper.post drops null values, so no key is sent at all.
        HashMap<String, String> withKey = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        if (!withKey.containsKey("key")) {
            withKey.put("key", application.getLoginKey());
        }
        asyncPostDataString(url, withKey, callback);
    }

    public static void asyncMultipartPostString(final String url, final HashMap<String, String> params, final HashMap<String, File> files, Callback callback) {
        execute(url, callback, new Request() {
            @Override
            public String send() throws IOException {
                return HttpHelper.multipartPost(url, params, files);
            }
        });
    }

    /**
     * Downloads url to file on the pool; call is told on that thread.
     */
    public static void download(final String url, final File file, final HttpHelper.Call call) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpHelper.download(url, file, call);
            }
        });
    }

    /**
     * Loads a picture; done gets it (null when it could not be had) on the caller's Looper.
     */
    public static void getBitmap(final String url, final IDone done) {
        // Made here, before the pool runs, so done is called on the caller's Looper.
        final Handler handler = new Handler();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = HttpHelper.getBytes(url);
                    // decodeByteArray gives null for bytes that are not a picture. A status of 400
                    // or more throws in getBytes, so done gets null in both cases.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        done.done(result);
                    }
                });
            }
        });
    }

    private static void execute(final String url, Callback callback, final Request request) {
        // Made on the calling thread, so the callback runs on its Looper.
        final DataHandler handler = new DataHandler(callback);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // 200 is the code that stays when the body parses but has no "code" field.
                Message message = handler.obtainMessage(200);
                try {
                    String jsonStr = request.send();
                    LogHelper.i("OkHttp", "Data:" + url);
                    LogHelper.i("OkHttp", "Data:" + jsonStr);
                    // An empty body or the literal text null counts as 500 and carries no message.
                    if (jsonStr == null || "".equals(jsonStr) || "null".equalsIgnoreCase(jsonStr)) {
                        message.what = 500;
                    } else {
                        // Raw line feeds and carriage returns are stripped before parsing,
                        // including any inside string values.
                        jsonStr = jsonStr.replaceAll("\\x0a|\\x0d", "");
                        JSONObject json = new JSONObject(jsonStr);
                        if (json.has(_CODE)) {
                            // getString turns a number into text, so both "code":200 and
                            // "code":"200" give 200.
                            message.what = Integer.valueOf(json.getString(_CODE));
                            if (json.has(_DATAS))
                                message.obj = json.getString(_DATAS);
                            if (json.has(_HASMORE))
                                message.getData().putBoolean(_HASMORE, json.getBoolean(_HASMORE));
                            if (json.has(_COUNT))
                                message.getData().putLong(_COUNT, json.getLong(_COUNT));
                            if (json.has(_RESULT))
                                message.getData().putString(_RESULT, json.getString(_RESULT));
                        }
                        // The whole cleaned body is kept even without a code; ResponseData.getObj
                        // parses it again.
                        message.getData().putString(_MESSAGE, jsonStr);
                    }
                } catch (IOException e) {
                    // Any I/O failure, including a connect or read timeout, is reported as 408.
                    message.what = 408;
                    e.printStackTrace();
                } catch (JSONException e) {
                    message.what = 500;
                    e.printStackTrace();
                }
                // Reached after a normal answer and after either catch.
                handler.sendMessage(message);
            }
        });
    }

    public interface Callback {
        void dataLoaded(ResponseData responseData);
    }

    public interface IDone {
        void done(Bitmap bitmap);
    }

    static class DataHandler extends Handler {
        RemoteDataHandler.Callback callback;

        DataHandler(RemoteDataHandler.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Missing Bundle values read as defaults: hasmore false, count 0, result and message
            // null.
            super.handleMessage(msg);
            ResponseData responseData = new ResponseData();
            responseData.setCode(msg.what);
            responseData.setHasMore(msg.getData().getBoolean(_HASMORE));
            // This is null when the answer had no datas or was an error.
            responseData.setJson((String) msg.obj);
            responseData.setResult(msg.getData().getString(_RESULT));
            responseData.setCount(msg.getData().getLong(_COUNT));
            responseData.setMessage(msg.getData().getString(_MESSAGE));
            callback.dataLoaded(responseData);
        }
    }
}
