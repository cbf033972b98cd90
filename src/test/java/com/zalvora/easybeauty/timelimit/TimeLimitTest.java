/*
 * Checks the time-limited sale screen against the test server's seeded session. open() builds
 * TimeLimitActivity and settles the server so the sessions and goods have loaded before any check.
 * page() reads the first page the ViewPager has laid out. The second test first buys two units of
 * goods 11 through the order-save endpoint and expects the stock shown to fall by that amount.
 */
package com.zalvora.easybeauty.timelimit;

import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.Timelimit.TimeLimitActivity;
import com.zalvora.easybeauty.ui.mine.LoginActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The time-limited sale: the running session's tab with its countdown and goods; sold goods leave the stock shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TimeLimitTest extends ScreenTest {

    private static TimeLimitActivity open() throws Exception {
        TimeLimitActivity a = Ui.open(TimeLimitActivity.class, new Intent());
        TestServer.settle();
        return a;
    }

    private static View page(TimeLimitActivity a) {
        // Only the first child of the pager is read, which is the running session's page while the
        // seed holds a single session.
        return ((ViewPager) a.findViewById(R.id.rv_logestic)).getChildAt(0);
    }

    @Test
    public void theRunningSessionShowsItsCountdownAndGoodsThatOpenTheirDetail() throws Exception {
        TimeLimitActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tl_home);
        assertEquals(1, tabs.getTabCount());
        // The single tab's text ends with the session start 10:00 and, on a second line, its
        // status.
        assertTrue(tabs.getTabAt(0).getText().toString().endsWith("10:00\n抢购中"));

        View page = page(a);
        assertEquals("本场还剩", text(page, R.id.tv_type1));
        // The countdown is checked only for its two-digit hour, minute and second form, since its
        // value depends on the clock.
        assertTrue(text(page, R.id.stv_data), text(page, R.id.stv_data).matches("\\d\\d时\\d\\d分\\d\\d秒"));
        assertEquals("Petala 润唇膏 秒杀款", text(page, R.id.tv_fight_name));
        // The price carries the app's currency symbol from ShopHelper in front of the amount.
        assertEquals(ShopHelper.getSymbol() + "19.00", text(page, R.id.tv_fight_price));
        assertEquals("仅剩50件", text(page, R.id.tv_num));
        assertEquals("马上抢", text(page, R.id.tv_button2));

        // The buy button opens goods 11's detail.
        page.findViewById(R.id.tv_button2).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("goods_id"));

        // the menu needs a signed-in member
        a.findViewById(R.id.moremenu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsBoughtInTheSessionAreTakenFromTheStockShown() throws Exception {
        TestServer.signIn("13800000001", "123456");
        Map<String, String> p = new HashMap<>();
        p.put("key", MainApplication.getInstance().getLoginKey());
        // Two units of goods 11, in the goods|quantity form of cart_id.
        p.put("cart_id", "11|2");
        p.put("ifcart", "0");
        // pd_pay 1 is sent together with the member's password.
        p.put("pd_pay", "1");
        p.put("password", "123456");
        JSONObject answer = new JSONObject(HttpHelper.post("https://www.shop.example/mapi/order/save", p));
        // Code 200 shows the order went through before the screen is read.
        assertEquals(200, answer.getInt("code"));

        // The stock shown falls from 50 to 48, by the two units ordered.
        assertEquals("仅剩48件", text(page(open()), R.id.tv_num));
    }
}
