package com.zalvora.easybeauty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import shopserver.ShopServer;

/** Starts the shop server's stand-in once on a free loopback port and points the app at it (shop.server). */
public final class TestServer {
    private static ShopServer server;

    private TestServer() {
    }

    public static synchronized ShopServer get() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("shop.server", server.url());
        return server;
    }

    /** A new server with the seed's state only (call it in @Before: the server outlives a test). */
    public static synchronized ShopServer fresh() {
        if (server != null) {
            server.stop();
            server = null;
        }
        return get();
    }

    /** Signs a seeded member in through the server's login answer, as the login screen does. */
    public static void signIn(String mobile, String password) throws Exception {
        get();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", mobile);
        params.put("password", password);
        params.put("client", "android");
        JSONObject answer = new JSONObject(HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=login", params));
        MainApplication app = MainApplication.getInstance();
        ShopHelper.login(app, app, answer.getJSONObject("datas").toString());
        settle();
    }

    /** Lets requests in flight come back and runs what they post to the main thread. */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 300 && (quiet < 5 || i < 15); i++) {
            Thread.sleep(20);
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && poolIdle(RemoteDataHandler.class)
                    && poolIdle(RemoteDoctorDataHandler.class);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    private static boolean poolIdle(Class<?> handler) {
        try {
            Field field = handler.getDeclaredField("threadPool");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
