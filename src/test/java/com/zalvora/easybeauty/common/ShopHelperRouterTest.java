/*
 * Drives ShopHelper's routing entry points (showUrl, appLink, globalClick, showGoods, isLogin and
 * goLogin) against the Robolectric application and inspects the Intent each one starts. next takes
 * the next started activity intent from the application's shadow, so each check consumes one
 * started intent, and null means nothing was started. Expected screens are compared as fully
 * qualified class-name strings built from PKG. The implicit-link test also checks the manifest:
 * for each link host, the package manager must resolve the link to the same activity class that
 * appLink builds.
 */
package com.zalvora.easybeauty.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The router: links and server link types start the screen that reads them, with the values that
 * screen reads; a signed-out member is sent to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ShopHelperRouterTest {

    /**
     * Prefix for the expected class names, so screens are matched by string and not by class
     * literal.
     */
    private static final String PKG = "com.zalvora.easybeauty";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Each call removes the intent it returns, so calling next twice after one routing call gives
     * null the second time.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appLinkOpensItsScreenWithTheLinkParameters() {
        // Worked example: the router keeps the query on the intent's data Uri and does not copy it
        // into extras, so info, promotion and business_id are each read back with
        // getQueryParameter, and the non-ASCII info value comes back unchanged.
        ShopHelper.showUrl(app, "yimeiapp://gather?info=满199减20&promotion=2&business_id=7");
        Intent intent = next();
        assertEquals(PKG + ".ui.type.GoodsMatchActivity", intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("满199减20", intent.getData().getQueryParameter("info"));
        assertEquals("2", intent.getData().getQueryParameter("promotion"));
        assertEquals("7", intent.getData().getQueryParameter("business_id"));

        ShopHelper.showUrl(app, "yimeiapp://bargain?index=1");
        intent = next();
        assertEquals(PKG + ".bargain.BargainActivity", intent.getComponent().getClassName());
        assertEquals("1", intent.getData().getQueryParameter("index"));

        // A link with no query string is still routed by its host alone.
        ShopHelper.showUrl(app, "yimeiapp://messageCenter");
        assertEquals(PKG + ".msg.MessageListActivity", next().getComponent().getClassName());
    }

    @Test
    public void implicitAppLinksResolveToTheRoutersScreen() {
        // Both categories are added because an intent filter must declare every category the
        // intent carries, and MATCH_DEFAULT_ONLY only considers filters that include
        // CATEGORY_DEFAULT.
        for (String host : new String[]{"messageCenter", "search", "gather", "bargain", "goods", "brand", "special"}) {
            // as BaseFragment.goUrl and the articles' openProduct start them
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yimeiapp://" + host + "?goods_id=1"));
            link.addCategory("com.zalvora.android.intent.category.WEEX");
            link.addCategory(Intent.CATEGORY_DEFAULT);
            ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
            // The host is the assertion message, so a failure names the link. The expected value
            // comes from appLink's returned intent and the actual value from the manifest's
            // resolution.
            assertEquals(host, ShopHelper.appLink(app, link.getData()).getComponent().getClassName(), target.activityInfo.name);
        }
    }

    @Test
    public void advertTargetOpensTheTargetScreen() {
        // adv_target_type "special" with adv_target_id 12
        ShopHelper.globalClick(app, "special", "12");
        // globalClick maps a target type and id to a screen and an extra name. Here "special" with
        // 12 gives SpecialActivity with special_id "12", and "keyword" gives
        // GoodsListFragmentManager with the keyword extra.
        Intent intent = next();
        assertEquals(PKG + ".ui.home.SpecialActivity", intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("special_id"));

        ShopHelper.globalClick(app, "keyword", "面膜");
        intent = next();
        assertEquals(PKG + ".ui.type.GoodsListFragmentManager", intent.getComponent().getClassName());
        assertEquals("面膜", intent.getStringExtra("keyword"));
    }

    @Test
    public void goodsLinkOpensGoodsDetails() {
        // Both the "goods" target type and showGoods end on the goods detail screen, carrying the
        // id in the goods_id extra.
        ShopHelper.globalClick(app, "goods", "100");
        Intent intent = next();
        assertEquals(PKG + ".ui.type.GoodsDetailsActivity", intent.getComponent().getClassName());
        assertEquals("100", intent.getStringExtra("goods_id"));

        ShopHelper.showGoods(app, "101");
        assertEquals("101", next().getStringExtra("goods_id"));
    }

    @Test
    public void webLinkOpensTheWebScreen() {
        // An https address is not an app link, so it opens the web screen with the whole URL in
        // the "data" extra.
        ShopHelper.showUrl(app, "https://m.shop.example/page.html");
        Intent intent = next();
        assertEquals(PKG + ".ui.home.JsBridgeWebActivity", intent.getComponent().getClassName());
        assertEquals("https://m.shop.example/page.html", intent.getStringExtra("data"));
    }

    @Test
    public void signedOutMemberIsSentToLogin() {
        // With an empty key, isLogin() only reports false and starts nothing. isLogin(context,
        // key) reports false and also starts LoginActivity.
        MainApplication.getInstance().setLoginKey("");
        assertFalse(ShopHelper.isLogin());
        assertNull(next());

        assertFalse(ShopHelper.isLogin(app, MainApplication.getInstance().getLoginKey()));
        assertEquals(PKG + ".ui.mine.LoginActivity", next().getComponent().getClassName());

        ShopHelper.goLogin(app);
        assertEquals(PKG + ".ui.mine.LoginActivity", next().getComponent().getClassName());
    }
}
