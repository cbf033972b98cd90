/*
 * Drives the shop's web-page screens under Robolectric and checks what they load, what they answer
 * through the script bridge, and which activities they start. Most tests first sign in through
 * TestServer so MainApplication holds a login key. They then build the activity from an Intent and
 * read the WebView's last loaded URL or evaluated script from its shadow. pageCalls imitates a
 * message from the page by invoking the bridge object's send method reflectively, then idling the
 * main looper so the handlers' main-thread work has run before any assertion. Started activities
 * are taken one at a time from the application shadow's queue, so each check consumes the intent
 * it inspects.
 */
package com.zalvora.easybeauty.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.msg.MessageListActivity;
import com.zalvora.easybeauty.ui.home.BridgeWebViewActivity;
import com.zalvora.easybeauty.ui.home.CrossSpecialActivity;
import com.zalvora.easybeauty.ui.home.JsBridgeWebActivity;
import com.zalvora.easybeauty.ui.home.LotteryWebActivity;
import com.zalvora.easybeauty.ui.home.SubjectWebActivity;
import com.zalvora.easybeauty.ui.mine.LoginActivity;
import com.zalvora.easybeauty.ui.type.OrderSubmissionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web pages: links open the JS-bridge page with the member's key; the bridge page's handlers
 * (title, token, pay, customer service); the lottery page; the cross-border channel; the
 * customer-service entry, which opens nothing here (the chat SDK is a stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WebPagesTest extends ScreenTest {

    /**
     * The Robolectric application, used both to start screens and, through its shadow, to read the
     * queue of activities started from it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** What the page sends through the bridge: a call of the app's handler by name. */
    private static void pageCalls(WebView webView, String handler, String data) throws Exception {
        // The object the screen registered with the WebView under the name AndroidJsBridge; if the
        // screen registered none, the getClass call below throws and the test fails.
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidJsBridge");
        // Reflection reaches send without the test compiling against the bridge's class, and
        // setAccessible lets the call through even when that class or method is not public.
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // The message is a JSON string with handlerName, data and a fixed callbackId of cb_1,
        // which the token checks later look for in the reply; pageCalls(web, "setTitle", x) sends
        // these keys with x as data.
        send.invoke(bridge, new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_1").toString());
        // Runs whatever the handler posted to the main looper, so the new title, the reply script
        // or the started activity is in place when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of every TextView in a view tree, depth first, each followed by a pipe, so
     * a test can prove a string appears nowhere on screen; a view that is neither a TextView nor a
     * group adds nothing.
     */
    private static String texts(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void aWebLinkOpensTheBridgePageWithTheMembersKey() throws Exception {
        // Signing in gives MainApplication the login key that the bridge page must append to the
        // link.
        TestServer.signIn("13800000001", "123456");
        // showUrl does not load anything itself; it routes the link by starting an activity, whose
        // intent the next line takes off the queue.
        ShopHelper.showUrl(app, "https://m.shop.example/page.html?from=app");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JsBridgeWebActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent showUrl sent, so any extras it set reach the
        // activity.
        JsBridgeWebActivity page = Robolectric.buildActivity(JsBridgeWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Because the link already carries ?from=app, the key is expected after an ampersand: the
        // loaded URL must equal the original link plus &key= and the current key.
        assertEquals("https://m.shop.example/page.html?from=app&key=" + MainApplication.getInstance().getLoginKey(),
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theBridgePageAnswersItsHandlers() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // The page address travels in the data extra and the heading in the title extra.
        Intent intent = new Intent(app, BridgeWebViewActivity.class).putExtra("data", "https://m.shop.example/act.html").putExtra("title", "活动");
        BridgeWebViewActivity page = Robolectric.buildActivity(BridgeWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webviewID);
        // Unlike the link route above, this screen loads the given address exactly, with no key
        // appended.
        assertEquals("https://m.shop.example/act.html", shadowOf(web).getLastLoadedUrl());

        // setTitle takes the data string as the new heading text.
        pageCalls(web, "setTitle", "双十二会场");
        assertEquals("双十二会场", ((TextView) page.findViewById(R.id.textGoodsTabTitleName)).getText().toString());

        // getUserToken answers by evaluating script in the WebView rather than by loading a URL;
        // the reply must carry both the key and the cb_1 callback id, and it is passed as the
        // assertion message so a failure shows it.
        pageCalls(web, "getUserToken", "");
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains(MainApplication.getInstance().getLoginKey()) && reply.contains("cb_1"));

        // payForOrder's data is itself a JSON string; its olderNum and usedMoney fields must
        // arrive at the payment screen as the pay_sn and totalAll extras.
        pageCalls(web, "payForOrder", new JSONObject().put("olderNum", "1700009999123").put("usedMoney", "59.00")
                .put("g_crosstype", "0").put("ownshop", "1").put("user_name", "小美").toString());
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderSubmissionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1700009999123", pay.getStringExtra("pay_sn"));
        assertEquals("59.00", pay.getStringExtra("totalAll"));

        // customer service from the page: there is no chat service here, so nothing opens
        pageCalls(web, "ntalker", new JSONObject().put("settingid", "55").put("startPageTitle", "客服").toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theBridgePageGivesTheKeyOnlyToTheShopsOwnPage() throws Exception {
        TestServer.signIn("13800000001", "123456");
        String key = MainApplication.getInstance().getLoginKey();
        // The page address lies off the shop's own domain, which decides whether the key is handed
        // out.
        Intent intent = new Intent(app, BridgeWebViewActivity.class).putExtra("data", "https://other.example/act.html");
        BridgeWebViewActivity page = Robolectric.buildActivity(BridgeWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webviewID);

        pageCalls(web, "getUserToken", "");
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        // The reply still answers callback cb_1, so the page gets a response, but it must not
        // contain the key.
        assertTrue(reply, reply.contains("cb_1") && !reply.contains(key));

        // Robolectric's WebView fires no page callbacks itself, so onPageFinished is called
        // directly; afterwards the last loaded URL must still lack the key, meaning finishing a
        // foreign page does not load a keyed address.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://other.example/act.html");
        assertTrue(!shadowOf(web).getLastLoadedUrl().contains(key));
    }

    @Test
    public void theSubjectPageOpensOutsideLinksOutsideTheApp() throws Exception {
        // The special page the screen opens with; the special click further down must load exactly
        // this form of address.
        String special = "https://www.shop.example/app/v1.6/index.php?act=index&op=special&special_id=2&type=html";
        SubjectWebActivity page = Robolectric.buildActivity(SubjectWebActivity.class,
                new Intent(app, SubjectWebActivity.class).putExtra("data", special)).setup().get();
        WebView web = page.findViewById(R.id.webviewID);
        // Any mixed-content mode passes except always allowing it.
        assertTrue(web.getSettings().getMixedContentMode() != WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The client comes from the shadow so link taps can be simulated without any page loaded.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A link on the shop's mobile pages stays inside the app and is loaded in the same
        // WebView.
        client.shouldOverrideUrlLoading(web, "https://m.shop.example/page.html");
        assertEquals("https://m.shop.example/page.html", shadowOf(web).getLastLoadedUrl());

        // A link elsewhere leaves the WebView on its previous address and instead starts an
        // ACTION_VIEW intent carrying that link, for whatever app on the device handles it.
        client.shouldOverrideUrlLoading(web, "https://other.example/page.html");
        assertEquals("https://m.shop.example/page.html", shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/page.html", out.getDataString());
    }

    @Test
    public void theSubjectPagesSpecialClickLoadsOnTheMainThread() throws Exception {
        SubjectWebActivity page = Robolectric.buildActivity(SubjectWebActivity.class,
                new Intent(app, SubjectWebActivity.class).putExtra("data", "https://m.shop.example/page.html")).setup().get();
        WebView web = page.findViewById(R.id.webviewID);
        // The object registered under the name android, which the page's script calls.
        final Object android = shadowOf(web).getJavascriptInterface("android");
        final java.lang.reflect.Method click = android.getClass().getMethod("mb_special_item_click", String.class, String.class);
        click.setAccessible(true);
        // the page calls the app on the web view's own background thread
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    click.invoke(android, "special", "2");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // join waits for the call to return on the other thread, so the only work left pending is
        // what it posted to the main looper.
        bridge.start();
        bridge.join();
        // Right after the call nothing new has loaded: the handler posts the load to the main
        // thread instead of touching the WebView from the calling thread.
        assertEquals("https://m.shop.example/page.html", shadowOf(web).getLastLoadedUrl());
        // Idling the main looper runs the posted load; type special with id 2 becomes the
        // special-page address with special_id=2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.shop.example/app/v1.6/index.php?act=index&op=special&special_id=2&type=html",
                shadowOf(web).getLastLoadedUrl());

        // onback is driven the same way, from a background thread, and must also take effect only
        // on the main looper.
        final java.lang.reflect.Method back = android.getClass().getMethod("onback");
        back.setAccessible(true);
        Thread backBridge = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    back.invoke(android);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        backBridge.start();
        backBridge.join();
        // The screen is still open until the posted work runs, which shows finish is called on the
        // main thread.
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCustomerServiceEntryAsksTheStoresGroupAndOpensNothing() throws Exception {
        TestServer.signIn("13800000001", "123456");
        MessageListActivity messages = Ui.open(MessageListActivity.class, new Intent());
        messages.findViewById(R.id.kefuLayout).performClick();
        // settle lets the request the click triggers be answered before the check; afterwards no
        // screen has opened and the message list stays open.
        TestServer.settle();
        assertNull(shadowOf(messages).getNextStartedActivity());
        assertTrue(!messages.isFinishing());
    }

    @Test
    public void theLotteryPageNeedsASignedInMember() throws Exception {
        // globalClick with type lottery and id 3 starts the lottery screen whether or not anyone
        // is signed in; the check happens once the screen is built.
        ShopHelper.globalClick(app, "lottery", "3");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LotteryWebActivity.class.getName(), intent.getComponent().getClassName());
        LotteryWebActivity out = Robolectric.buildActivity(LotteryWebActivity.class, intent).setup().get();
        // Built while signed out, the screen finishes at once and starts the login screen in its
        // place.
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestServer.signIn("13800000001", "123456");
        // The same intent, built again after signing in, loads the lottery page for id 3 with the
        // key after an ampersand.
        LotteryWebActivity in = Robolectric.buildActivity(LotteryWebActivity.class, intent).setup().get();
        assertEquals("https://m.shop.example/tmpl/lottery.html?lottery_id=3&key=" + MainApplication.getInstance().getLoginKey(),
                shadowOf((WebView) in.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theCrossBorderChannelListsOnlyCrossBorderGoods() throws Exception {
        // The cross-border channel takes no id, so an empty string is passed.
        ShopHelper.globalClick(app, "cross_channel", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrossSpecialActivity.class.getName(), intent.getComponent().getClassName());
        CrossSpecialActivity channel = Ui.open(CrossSpecialActivity.class, intent);
        // the seed has no cross-border goods: the grid shows its empty hint and none of the shop's goods
        assertTrue(channel.findViewById(R.id.tvNoResult) != null);
        // texts walks the whole decor view, so the name would be caught in any TextView of the
        // window, not only in the grid.
        assertTrue(!texts(channel.getWindow().getDecorView()).contains("Lumen 保湿精华 30ml"));
    }
}
