/*
 * Drives the yimei-value exchange screens through their buttons and confirmation popups, then
 * checks both the screen's next step and the server's records. Each test signs a member in and
 * opens a screen with the exchange id as an extra. It then clicks the exchange button to raise a
 * popup, fills the popup, clicks its perform button and settles before asserting. The first member
 * starts at 80, so the costs can be read from what is left: 20 after goods 1, 30 after activity 2
 * and 0 after two rights cards of exchange 3. Refusals are checked by a toast, an unchanged
 * balance and an empty or untouched history.
 */
package com.zalvora.easybeauty.upgrade;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Spending yimei value: the exchange home, a goods coupon, an activity registration (a Chinese
 * name in the query) and a rights card, and the refusals (too little value, the member's limit,
 * a missing name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class IntegralExchangeTest extends ScreenTest {

    /**
     * The home screen is opened with a null id, since it shows lists rather than one item.
     */
    private static <T extends Activity> T open(Class<T> cls, String exchangeId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("exchange_id", exchangeId);
        return Ui.open(cls, intent);
    }

    /**
     * Robolectric keeps the latest popup window even after it is dismissed, so isShowing is
     * checked too; a non-null result therefore means a popup is still open.
     */
    private static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().findViewById(id) : null;
    }

    /**
     * Reads the balance from the server's member record rather than from a screen, so it shows
     * what was actually spent.
     */
    private static int yimei(String mobile) throws Exception {
        return new JSONObject(TestServer.get().member(mobile)).getInt("yimei_value");
    }

    @Test
    public void homeShowsTheMembersValueAndTheGoodsByPoints() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IntegralActivity screen = open(IntegralActivity.class, null);
        assertEquals("易美值：80", text(screen, R.id.yimeiValue));
        assertEquals(2, screen.goodsAdapter.getData().size());

        // Sorting from low to high puts the cheapest item first; the adapter only holds the sorted
        // list after settle.
        click(screen.findViewById(R.id.lowToHighSort));
        TestServer.settle();
        assertEquals("会员保级卡", screen.goodsAdapter.getData().get(0).optString("name"));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 swaps the goods list for the activity list; the two are separate views, one shown
        // and one gone.
        TestServer.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activityContent).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.content).getVisibility());
        assertEquals("护肤沙龙体验名额", screen.activityAdapter.getData().get(0).optString("name"));
    }

    @Test
    public void goodsExchangeSpendsTheValueAndOpensTheResult() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IntegralDetailActivity screen = open(IntegralDetailActivity.class, "1");
        assertEquals("60 易美值", text(screen, R.id.price));
        click(screen.findViewById(R.id.exchange));
        click(popup(R.id.perform));
        TestServer.settle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IntegralSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("goods", next.getStringExtra("type"));
        // The detail screen finishes after starting the result screen, and the result carries the
        // new history record's id.
        assertTrue(screen.isFinishing());
        assertEquals(20, yimei("13800000001"));
        JSONObject history = new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0);
        assertEquals(history.getString("id"), next.getStringExtra("exchange_id"));
    }

    @Test
    public void activityRegistrationSendsTheChineseNameAndPhone() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IntegralLifeActivity screen = open(IntegralLifeActivity.class, "2");
        assertEquals("我要报名", text(screen, R.id.exchange));
        click(screen.findViewById(R.id.exchange));
        ((EditText) popup(R.id.nameInput)).setText("王小美");
        ((EditText) popup(R.id.mobileInput)).setText("13912345678");
        click(popup(R.id.perform));
        TestServer.settle();

        JSONObject history = new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0);
        // The Chinese name must arrive unchanged in the stored record, so it has to survive the
        // encoding of the request.
        assertEquals("王小美", history.getString("register_name"));
        assertEquals("13912345678", history.getString("register_phone"));
        // Registration for activity 2 costs 50: 80 leaves 30.
        assertEquals(30, yimei("13800000001"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IntegralSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王小美", next.getStringExtra("register_name"));
    }

    @Test
    public void activityRegistrationKeepsAnAmpersandInTheName() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IntegralLifeActivity screen = open(IntegralLifeActivity.class, "2");
        click(screen.findViewById(R.id.exchange));
        ((EditText) popup(R.id.nameInput)).setText("Tom & Jerry");
        ((EditText) popup(R.id.mobileInput)).setText("13912345678");
        click(popup(R.id.perform));
        TestServer.settle();

        // If the name went into the query unencoded, the ampersand would end the register_name
        // parameter and the server would keep only the part before it.
        JSONObject history = new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0);
        assertEquals("Tom & Jerry", history.getString("register_name"));
        assertEquals("13912345678", history.getString("register_phone"));
    }

    @Test
    public void rightsCardExchangeTakesThePointsForTheChosenCount() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IntegralDetailActivity screen = open(IntegralDetailActivity.class, "3");
        click(screen.findViewById(R.id.exchange));
        // One click on the add button raises the count from 1 to 2.
        click(popup(R.id.btnAppCommonAdd));
        TestServer.settle();
        // The popup shows the balance over the cost of the chosen count: 80 and -80 for two cards,
        // so each costs 40 and the balance ends at 0.
        assertEquals("80\n-80", ((TextView) popup(R.id.value)).getText().toString());
        click(popup(R.id.perform));
        TestServer.settle();

        assertEquals(0, yimei("13800000001"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("rights", next.getStringExtra("type"));
        // The result screen gets the count and the balance left, both as strings.
        assertEquals("2", next.getStringExtra("number"));
        assertEquals("0", next.getStringExtra("yimei"));
        JSONObject history = new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0);
        assertEquals(2, history.getInt("number"));
    }

    @Test
    public void tooLittleValueIsRefusedAndNothingIsSpent() throws Exception {
        // The second member's balance is below the goods price of 60.
        TestServer.signIn("13800000002", "654321");
        IntegralDetailActivity screen = open(IntegralDetailActivity.class, "1");
        click(screen.findViewById(R.id.exchange));
        click(popup(R.id.perform));
        TestServer.settle();

        assertEquals("易美值不足", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An empty JSON array: the refused exchange left no history row.
        assertEquals("[]", TestServer.get().table("exchange_history"));
    }

    @Test
    public void theMembersLimitDisablesTheButton() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IntegralLifeActivity first = open(IntegralLifeActivity.class, "2");
        click(first.findViewById(R.id.exchange));
        ((EditText) popup(R.id.nameInput)).setText("Amy");
        ((EditText) popup(R.id.mobileInput)).setText("13912345678");
        click(popup(R.id.perform));
        TestServer.settle();

        // A second screen for the same activity, opened after one registration, shows the limit
        // text on a disabled button, so the limit is applied when the screen loads and not only
        // when a request is sent.
        IntegralLifeActivity again = open(IntegralLifeActivity.class, "2");
        assertEquals("超过最大兑换数量", text(again, R.id.exchange));
        assertFalse(again.findViewById(R.id.exchange).isEnabled());
    }

    @Test
    public void registrationWithoutANameSendsNothing() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IntegralLifeActivity screen = open(IntegralLifeActivity.class, "2");
        click(screen.findViewById(R.id.exchange));
        ((EditText) popup(R.id.nameInput)).setText("  ");
        ((EditText) popup(R.id.mobileInput)).setText("13912345678");
        // A name of spaces only counts as missing.
        click(popup(R.id.perform));
        TestServer.settle();

        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The popup is still showing so the name can be corrected, and nothing was taken from the
        // 80.
        assertNotNull(popup(R.id.perform));
        assertEquals(80, yimei("13800000001"));
    }
}
