/*
 * Covers the predeposit screens for member "13800000001", whom setUp signs in, and for member 2
 * when a test signs in again. Some tests first change server state by calling the shop API
 * directly with HttpHelper.post and the login key, then open a screen and compare its text with
 * that state. The online recharge tests type an amount into RechargeOnlineActivity, tap a payment
 * row and read the recharges table, checking that a row is created unpaid and the balance is
 * untouched. The offline tests return picker results through receiveResult and check that next
 * only goes ahead once the latest screenshot upload has answered.
 */
package com.zalvora.easybeauty.mine;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.mine.PredepositActivity;
import com.zalvora.easybeauty.ui.mine.RechargeOnlineActivity;
import com.zalvora.easybeauty.ui.mine.RechargeUnderlineActivity;
import com.zalvora.easybeauty.ui.mine.ZengDetailsActivity;
import com.zalvora.easybeauty.ui.type.BankCardActivity;
import com.zalvora.easybeauty.ui.type.RechargeSuccessfullActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The balance: its totals and logs, online recharge (the payment services are stand-ins that never
 * pay, so the recharge stays unpaid), recharge to upgrade, offline recharge with a transfer
 * screenshot, the grant balance's log; an empty, zero or missing amount and a missing screenshot
 * are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BalanceRechargeTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
    }

    /**
     * The recharges table as a JSON array. Each test starts from an empty table, so row 0 is the
     * recharge the test made.
     */
    private static JSONArray recharges() throws Exception {
        return new JSONArray(TestServer.get().table("recharges"));
    }

    private static RechargeOnlineActivity online(String amount) {
        // setup runs the activity through create, start and resume, so its views exist before the
        // amount is typed.
        RechargeOnlineActivity screen = Robolectric.buildActivity(RechargeOnlineActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.payAmount)).setText(amount);
        return screen;
    }

    @Test
    public void balanceShowsTheTotalsTheRechargesAndTheOrderRefunds() throws Exception {
        // member 2 cancels a paid order (paid back to the balance) and recharges 100, which is paid
        TestServer.signIn("13800000002", "654321");
        // One map is reused, so the recharge post below still carries key and order_id alongside
        // the recharge fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("order_id", "4");
        // Cancelling paid order 4 returns its 129.00 to member 2's balance; that refund is what
        // the second tab shows.
        HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=member_order&op=order_cancel", params);
        params.put("payment_code", "alipay_yimei");
        params.put("recharge_amount", "100");
        String paySn = new JSONObject(HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=member_balance&op=recharge", params))
                .getJSONObject("datas").getString("pay_sn");
        // payNotify marks the recharge with this pay number as paid. That is why the row below
        // reads as arrived, not pending.
        TestServer.get().payNotify(paySn);

        PredepositActivity screen = Ui.open(PredepositActivity.class, new Intent());
        // The refund and the recharge add up: 129.00 + 100.00 = 229.00. The total line counts only
        // the recharge, 100.00.
        assertEquals("￥229.00", text(screen, R.id.currentAmount));
        assertEquals("￥100.00", text(screen, R.id.totalAmount));
        RecyclerView list = screen.findViewById(R.id.content);
        View row = laidOut(list).getChildAt(0);
        assertEquals("充值单号：" + paySn, ((TextView) row.findViewById(R.id.orderCode)).getText().toString());
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.cost)).getText().toString());
        assertEquals("已到账", ((TextView) row.findViewById(R.id.yue)).getText().toString());

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.settle();
        row = laidOut(list).getChildAt(0);
        assertEquals("订单号：1700100000255", ((TextView) row.findViewById(R.id.orderCode)).getText().toString());
        assertEquals("+129.00", ((TextView) row.findViewById(R.id.cost)).getText().toString());
        // The row shows the balance right after the refund, 129.00, since the recharge was paid
        // afterwards.
        assertEquals("余额：129.00", ((TextView) row.findViewById(R.id.yue)).getText().toString());

        // The recharge button opens a popup of recharge ways. Picking offline starts
        // RechargeUnderlineActivity and closes the popup.
        click(screen.findViewById(R.id.chongzhi));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.rechargeUnderline));
        assertEquals(RechargeUnderlineActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());
    }

    @Test
    public void grantLogShowsTheGrantsAndNotTheMainBalancesChanges() throws Exception {
        TestServer.signIn("13800000002", "654321");                 // granted 20.00, then 15.50
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("order_id", "4");
        // This cancellation changes only the main balance; the grant log must not list it.
        HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=member_order&op=order_cancel", params);

        MainFragmentManager main = Ui.mineTab();
        click(Ui.mineIcon(main, "赠款明细"));
        ZengDetailsActivity screen = Ui.open(ZengDetailsActivity.class, Ui.next(main, ZengDetailsActivity.class));
        // The grant balance is the sum of the two grants: 20.00 + 15.50 = 35.50.
        assertEquals("￥35.50", text(screen, R.id.yue));
        RecyclerView list = laidOut((RecyclerView) screen.findViewById(R.id.content));
        // Newest first: the 15.50 grant is row 0 and the 20.00 grant is row 1.
        assertEquals("赠款", text(list.getChildAt(0), R.id.title));
        assertEquals("邀请好友奖励", text(list.getChildAt(0), R.id.desc));
        assertEquals("+15.50", text(list.getChildAt(0), R.id.changeValue));
        assertEquals("+20.00", text(list.getChildAt(1), R.id.changeValue));
        // The third child has no title view, so it is not a grant row, and only the two grants are
        // listed.
        assertNull(list.getChildAt(2).findViewById(R.id.title));
    }

    @Test
    public void alipayRechargeIsCancelledAndStaysUnpaid() throws Exception {
        RechargeOnlineActivity screen = online("100");
        // The amount field shows the typed 100 with a currency sign in front.
        assertEquals("￥100", text(screen, R.id.payAmount));
        click(screen.findViewById(R.id.rl_zhifubao));
        TestServer.settle();

        JSONObject recharge = recharges().getJSONObject(0);
        assertEquals("100.00", recharge.getString("pdr_amount"));
        assertEquals("alipay_yimei", recharge.getString("pdr_payment_code"));
        assertEquals("0", recharge.getString("pdr_payment_state"));
        // No screen is started and the activity stays open; the balance stays at 500.00, since
        // nothing was paid.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals("500.00", new JSONObject(TestServer.get().member("13800000001")).getString("available_predeposit"));
    }

    @Test
    public void bankCardRechargeHandsThePayNumberToTheCardScreen() throws Exception {
        RechargeOnlineActivity screen = online("50");
        click(screen.findViewById(R.id.rl_yinlian));
        TestServer.settle();

        // The card screen is started for a result, so it is read from the for-result record.
        Intent card = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BankCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(recharges().getJSONObject(0).getString("pdr_sn"), card.getStringExtra("pay_sn"));
        // The amount is handed on with two decimals: 50 becomes "50.00".
        assertEquals("50.00", card.getStringExtra("totalAll"));
        assertEquals("recharge", card.getStringExtra("bank_type"));
    }

    @Test
    public void upgradeRechargeSendsTheFixedAmountAndTheUpgradeKind() throws Exception {
        // With type 2 and data 2000.0, the screen fixes the amount, disables the field and shows
        // the upgrade label. The stored row gets upgrade_type "4".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeOnlineActivity.class)
                .putExtra("type", 2).putExtra("data", 2000.0);
        RechargeOnlineActivity screen = Robolectric.buildActivity(RechargeOnlineActivity.class, intent).setup().get();
        assertFalse(screen.findViewById(R.id.payAmount).isEnabled());
        assertEquals("VIP升VP", text(screen, R.id.rechargeType));
        click(screen.findViewById(R.id.rl_weixin));
        TestServer.settle();

        JSONObject recharge = recharges().getJSONObject(0);
        assertEquals("2000.00", recharge.getString("pdr_amount"));
        assertEquals("wxpay_yimei", recharge.getString("pdr_payment_code"));
        assertEquals("4", recharge.getString("upgrade_type"));
        assertEquals("0", recharge.getString("pdr_payment_state"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyOrZeroAmountIsRefused() throws Exception {
        RechargeOnlineActivity screen = online("");
        // An empty amount is refused at once, with no settle, so no request goes out.
        click(screen.findViewById(R.id.rl_zhifubao));
        assertEquals("请输出充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.payAmount)).setText("0");
        // Zero passes the empty check but is refused with a different toast after settle, and no
        // recharge row is created.
        click(screen.findViewById(R.id.rl_zhifubao));
        TestServer.settle();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, recharges().length());
    }

    @Test
    public void offlineRechargeUploadsTheScreenshotAndWaitsForReview() throws Exception {
        RechargeUnderlineActivity screen = Robolectric.buildActivity(RechargeUnderlineActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.payAmount)).setText("300");
        // With an amount but no screenshot, next is refused.
        click(screen.findViewById(R.id.next));
        assertEquals("请上传转账截图", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.add));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker is asked for at most one image.
        assertEquals(1, pick.getIntExtra("max_num", 0));
        File slip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slip.png");
        try (FileOutputStream out = new FileOutputStream(slip)) {
            // Writes a real 8×8 PNG, so the upload has an actual image file to send.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(slip.getPath());
        // Delivers the picker's answer as onActivityResult would, with the chosen path under
        // picker_result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", photos));
        TestServer.settle();
        // Once the upload answers, the replace button becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.addAgain).getVisibility());

        click(screen.findViewById(R.id.next));
        TestServer.settle();
        JSONObject recharge = recharges().getJSONObject(0);
        assertEquals("300.00", recharge.getString("pdr_amount"));
        assertEquals("offline_pay", recharge.getString("pdr_payment_code"));
        assertEquals("待审核", recharge.getString("pdr_check_status"));
        // The stored image name ends in .jpg even though the picked file is a .png.
        assertTrue(recharge.getString("pdr_image").endsWith(".jpg"));
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargeSuccessfullActivity.class.getName(), done.getComponent().getClassName());
        // After starting the success screen, the recharge screen finishes itself.
        assertTrue(screen.isFinishing());

        RechargeSuccessfullActivity result = Robolectric.buildActivity(RechargeSuccessfullActivity.class, done).setup().get();
        assertEquals("支付单号：" + recharge.getString("pdr_sn"), text(result, R.id.tv_order_number));
        assertEquals("支付方式：线下支付", text(result, R.id.tv_payment_method));
        // The amount is shown as typed, 300, not formatted to two decimals.
        assertEquals("支付金额：￥300", text(result, R.id.tv_payment_amount));
        assertEquals(View.VISIBLE, result.findViewById(R.id.resultTip).getVisibility());
    }

    /** Picks a fresh screenshot with the picker the tapped add button opens. */
    private static void pickScreenshot(RechargeUnderlineActivity screen, int button, String name) throws Exception {
        click(screen.findViewById(button));
        // No settle here. The upload started by the result is left pending, and callers decide
        // when it answers.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File slip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(slip)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(slip.getPath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", photos));
    }

    @Test
    public void nextRightAfterReplacingTheScreenshotWaitsForTheNewUpload() throws Exception {
        RechargeUnderlineActivity screen = Robolectric.buildActivity(RechargeUnderlineActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.payAmount)).setText("300");
        pickScreenshot(screen, R.id.add, "first.png");
        TestServer.settle();
        // Replaces the screenshot; its upload is still pending when next is tapped.
        pickScreenshot(screen, R.id.addAgain, "second.png");
        click(screen.findViewById(R.id.next));          // the second upload has not answered yet
        TestServer.settle();
        assertEquals(0, recharges().length());           // not sent with the first screenshot
        // A pending upload is treated like having no screenshot: the same toast appears and the
        // screen stays open.
        assertEquals("请上传转账截图", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
