/*
 * Checks RemoteDataHandler against a real JDK HttpServer bound to a free loopback port, so each
 * request leaves the process. The single handler records the path, raw query and URL-decoded body
 * of every request into last, and answers by path: /goods gets a success page with hasmore, /fail
 * gets an error with code 400 in its JSON, and anything else gets a plain "ok". The handler's
 * callbacks arrive on the main looper, which Robolectric keeps paused, so await sleeps and idles
 * that looper until a result is stored. The shop.server property is cleared before and after each
 * test so only the redirect test sees it.
 */
package com.zalvora.easybeauty.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalvora.easybeauty.common.MainApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class RemoteDataHandlerTest {
    /**
     * A new server per test. Port 0 lets the system pick a free port, which base reads back.
     */
    private HttpServer server;
    /** The last request the server got: path, query and body. */
    private final AtomicReference<String[]> last = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        System.clearProperty("shop.server");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads the whole request body in 4 KB chunks until read stops returning bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            // The body is URL-decoded before storing, so assertions compare plain text such as
            // "goods_id=17".
            String text = URLDecoder.decode(new String(body.toByteArray(), StandardCharsets.UTF_8), "UTF-8");
            // Each request overwrites last, so it only ever holds the latest one.
            last.set(new String[]{path, query, text});
            String answer;
            if (path.equals("/goods")) {
                answer = "{\"code\":200,\"datas\":{\"goods_list\":[{\"goods_id\":\"17\",\"goods_name\":\"面膜\"}]},\"hasmore\":true}";
            } else if (path.equals("/fail")) {
                answer = "{\"code\":400,\"datas\":{\"error\":\"请登录\"},\"login\":\"0\"}";
            } else {
                answer = "{\"code\":200,\"datas\":\"ok\",\"hasmore\":false}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The HTTP status is always 200. The 400 that data.getCode reports comes from the JSON
            // "code" field, not from the transport. The exact byte length is sent so the client
            // reads a complete body.
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        System.clearProperty("shop.server");
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits for the background request, running the paused main looper until the callback ran. */
    private static ResponseData await(AtomicReference<ResponseData> result) throws InterruptedException {
        // A 10-second limit with 20 ms steps gives about 500 rounds. If no callback runs in that
        // time, assertNotNull fails with "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void serverAnswersBecomeResponseData() throws Exception {
        AtomicReference<ResponseData> result = new AtomicReference<>();
        // result::set is the callback. It fills the reference that await polls.
        RemoteDataHandler.asyncDataStringGet(base() + "/goods?curpage=1", result::set);
        ResponseData data = await(result);
        assertEquals(200, data.getCode());
        assertTrue(data.isHasMore());
        JSONObject goods = new JSONObject(data.getJson()).getJSONArray("goods_list").getJSONObject(0);
        assertEquals("17", goods.getString("goods_id"));
        assertEquals("面膜", goods.getString("goods_name"));

        // An error answer: its code and the error text reach the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", "17");
        // Cleared before reuse. Otherwise await would return the previous answer immediately.
        result.set(null);
        RemoteDataHandler.asyncPostDataString(base() + "/fail", params, result::set);
        data = await(result);
        assertEquals(400, data.getCode());
        assertFalse(data.isHasMore());
        assertEquals("请登录", new JSONObject(data.getJson()).getString("error"));
        // Parameters go out form-encoded in the body, not in the query.
        assertEquals("goods_id=17", last.get()[2]);

        // Nobody listening: 408.
        int closedPort;
        // Opening and closing a socket yields a port that nothing listens on. Connecting there
        // fails, and the handler reports code 408.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        result.set(null);
        RemoteDataHandler.asyncDataStringGet("http://127.0.0.1:" + closedPort + "/goods", result::set);
        assertEquals(408, await(result).getCode());
    }

    @Test
    public void loginPostSendsTheMembersKey() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The login key is set before the call. asyncLoginPostDataString reads it from the app and
        // sends it as key alongside the caller's parameters.
        app.setLoginKey("abc123");
        HashMap<String, String> params = new HashMap<>();
        params.put("cart_id", "9");
        AtomicReference<ResponseData> result = new AtomicReference<>();
        RemoteDataHandler.asyncLoginPostDataString(base() + "/cart", params, app, result::set);
        assertEquals(200, await(result).getCode());
        // The body is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(last.get()[2], last.get()[2].contains("key=abc123"));
        assertTrue(last.get()[2], last.get()[2].contains("cart_id=9"));
    }

    @Test
    public void shopServerSettingRedirectsKeepingPathAndQuery() throws Exception {
        // With shop.server set to the local base, a request to the shop's https host is sent to
        // this server, keeping its path and query unchanged.
        System.setProperty("shop.server", base());
        AtomicReference<ResponseData> result = new AtomicReference<>();
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=x&op=y", result::set);
        ResponseData data = await(result);
        assertEquals(200, data.getCode());
        assertEquals("ok", data.getJson());
        assertEquals("/app/v1.6/index.php", last.get()[0]);
        assertEquals("act=x&op=y", last.get()[1]);
    }
}
