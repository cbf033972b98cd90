/*
 * Checks what an exchange leaves behind on the screens that read it back. Each test makes the
 * exchange by calling the server directly with the signed-in member's login key, then opens a
 * screen and reads its views. Record lists are forced through layout before their first row is
 * read. The history helper goes from the exchange list's first row to the detail screen through
 * the intent the list starts, so the detail gets exactly what the list hands it. The first member
 * is signed in before every test.
 */
package com.zalvora.easybeauty.upgrade;

import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the exchanges leave behind: the yimei value records with the level figures, the exchange
 * history with an activity's code (checked or not) and a goods coupon that leads to checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ExchangeRecordsTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
    }

    /**
     * Sends the exchange request without going through the UI, so the record is already on the
     * server when a screen loads; the query carries the type, the exchange id and, for activities,
     * the registration fields.
     */
    private static void exchange(String query) throws Exception {
        HttpHelper.get("https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_action&key="
                + MainApplication.getInstance().getLoginKey() + "&" + query);
    }

    /**
     * A RecyclerView creates its item views only when it is laid out, so without laidOut child 0
     * would be null.
     */
    private static View firstRow(RecyclerView list) {
        return laidOut(list).getChildAt(0);
    }

    /**
     * The list holds only the exchange made in the test, so its first row is that record; the
     * detail is opened with the very intent the list started, after its type extra is checked.
     */
    private static ExchangeSuccessfulActivity history(String type) throws Exception {
        ExchangeListActivity list = Ui.open(ExchangeListActivity.class, new Intent());
        firstRow((RecyclerView) list.findViewById(R.id.content)).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(type, detail.getStringExtra("type"));
        return Ui.open(ExchangeSuccessfulActivity.class, detail);
    }

    @Test
    public void recordsShowTheValueTheLevelAndEachChange() throws Exception {
        exchange("type=1&exchange_id=1");
        EasyBeautyRecordFloat screen = Ui.open(EasyBeautyRecordFloat.class, new Intent());
        // Exchange 1 costs 60, so the member's starting 80 drops to 20; the spent row below shows
        // the same step as -60 with the value after it.
        assertEquals("易美值 20", text(screen, R.id.yimeiValue));
        assertEquals("280", text(screen, R.id.valueJiang));
        assertEquals("差 1980可升级", text(screen, R.id.bottomSheng));

        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; page 2 lists
        // what was spent and page 1 what was gained.
        Fragment spent = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        View row = firstRow(((EasyRecordFragment) spent).getRecyclerView());
        assertEquals("兑换", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("-60\n变更后20", ((TextView) row.findViewById(R.id.changeValue)).getText().toString());
        Fragment gained = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        row = firstRow(((EasyRecordFragment) gained).getRecyclerView());
        assertEquals("注册奖励", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void activityCodeShowsUntilItIsChecked() throws Exception {
        exchange("type=2&exchange_id=2&register_name=Amy&register_phone=13912345678");
        String code = new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0).getString("code");
        ExchangeSuccessfulActivity screen = history("activity");
        assertEquals("护肤沙龙体验名额", text(screen, R.id.name));
        assertEquals("未核销", text(screen, R.id.codeValue));
        // The code is shown in groups of two, three and the rest, so a code abcdefgh would read ab
        // cde fgh.
        assertEquals("核销码：" + code.substring(0, 2) + " " + code.substring(2, 5) + " " + code.substring(5), text(screen, R.id.heCode));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrCode).getVisibility());

        // Marks the code as checked on the server directly; the detail is then reopened from the
        // list so that it loads the changed record.
        HttpHelper.get("https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=handle_code&key="
                + MainApplication.getInstance().getLoginKey() + "&code_id=" + new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0).getString("id"));
        screen = history("activity");
        assertEquals("已核销", text(screen, R.id.codeValue));
        assertEquals(View.GONE, screen.findViewById(R.id.qrCode).getVisibility());
    }

    @Test
    public void goodsCouponIsUsedAtCheckout() throws Exception {
        exchange("type=1&exchange_id=1");
        JSONObject coupon = new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0);
        ExchangeSuccessfulActivity screen = history("goods");
        assertEquals("Lumen 护手霜兑换券", text(screen, R.id.name));
        assertEquals("-60", text(screen, R.id.value));
        assertEquals("自领取之日起 30天内有效", text(screen, R.id.codeValue));
        assertEquals("立即使用", text(screen, R.id.perform));
        assertTrue(screen.findViewById(R.id.perform).isEnabled());

        // Using the coupon goes to the first checkout step as a points order that names this
        // coupon's history id.
        screen.findViewById(R.id.perform).performClick();
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyStep1Activity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("is_pointsfor"));
        assertEquals(coupon.getString("id"), buy.getStringExtra("integral_id"));
        assertEquals("6|1", buy.getStringExtra("cart_id"));
    }
}
