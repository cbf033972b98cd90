/*
 * Checks the online payment screen against an order placed directly through the shop's order-save
 * endpoint before each test. setUp signs in, places an order for goods 6 and keeps its pay_sn;
 * open() then starts OrderSubmissionActivity with the extras checkout passes. orderState reads the
 * order back from the test server's orders table, where 10 marks an order still waiting and 20 one
 * that TestServer.payNotify has marked paid. Each payment click is followed by TestServer.settle
 * so its request has been answered before the checks.
 */
package com.zalvora.easybeauty.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.type.OrderSubmissionActivity;
import com.zalvora.easybeauty.ui.type.PaymentSuccessfulActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Paying an order online: the Alipay, WeChat and UnionPay services are stand-ins that never pay, so
 * the order stays unpaid; a paid order cannot be paid again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PaymentTest extends ScreenTest {

    /**
     * The payment serial number the server returned for the order placed in setUp; every test
     * finds its order by it.
     */
    private String paySn;
    /**
     * The payment screen, set only once open() has run.
     */
    private OrderSubmissionActivity pay;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // an unpaid order of goods 6, placed as the confirmation screen places it
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        // cart_id takes the goods|quantity form, here one unit of goods 6.
        params.put("cart_id", "6|1");
        params.put("ifcart", "0");
        params.put("address_id", "1");
        params.put("pd_pay", "0");
        // HttpHelper.post returns the reply body directly, so the order exists before any screen
        // opens; the pay_sn sits under datas in that reply.
        JSONObject answer = new JSONObject(HttpHelper.post("https://www.shop.example/mapi/order/save", params));
        paySn = answer.getJSONObject("datas").getString("pay_sn");
    }

    /** Opens the payment screen as the confirmation screen does after an order is placed. */
    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubmissionActivity.class);
        intent.putExtra("pay_sn", paySn);
        // The total extra is what the screen shows as the amount, 37.00 becoming ¥37.00.
        intent.putExtra("totalAll", "37.00");
        intent.putExtra("payment_code", "online");
        intent.putExtra("crosstype", "0");
        pay = Ui.open(OrderSubmissionActivity.class, intent);
    }

    /**
     * Scans the orders table for the first row whose pay_sn matches and returns its order_state as
     * a string, or null when no row matches.
     */
    private String orderState() throws Exception {
        JSONArray orders = new JSONArray(TestServer.get().table("orders"));
        for (int i = 0; i < orders.length(); i++) {
            if (paySn.equals(orders.getJSONObject(i).getString("pay_sn"))) {
                return orders.getJSONObject(i).getString("order_state");
            }
        }
        return null;
    }

    @Test
    public void alipayAndWechatCancelledLeaveTheOrderUnpaid() throws Exception {
        open();
        assertEquals("¥37.00", ((android.widget.TextView) pay.findViewById(R.id.tv_tatoeall)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_zhifubao).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_weixin).getVisibility());

        // Each click is settled before the next, so the two payment requests do not overlap.
        pay.findViewById(R.id.rl_zhifubao).performClick();
        TestServer.settle();
        pay.findViewById(R.id.rl_weixin).performClick();
        TestServer.settle();
        // the stand-ins answer "cancelled": no result screen, the order waits for payment
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals("10", orderState());

        // leaving asks first; the order stays unpaid
        pay.onBackPressed();
        // The back press raises a confirmation dialog instead of leaving at once; the test reads
        // the latest one Robolectric recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pay.getString(R.string.orderCancelMessage), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only once the main looper has run the work the confirm button
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        // Leaving the screen does not cancel the order; it still waits for payment.
        assertEquals("10", orderState());
    }

    @Test
    public void unionPayWithoutThePluginSaysSoAndLeavesTheOrderUnpaid() throws Exception {
        open();
        pay.findViewById(R.id.rl_yun).performClick();
        TestServer.settle();
        // The missing plugin shows only as a toast whose whole text is -1, with no screen opened
        // and the order untouched.
        assertEquals("-1", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("10", orderState());
    }

    @Test
    public void aPaidOrderIsNotPaidAgain() throws Exception {
        open();
        TestServer.get().payNotify(paySn);                    // paid meanwhile
        // The server now counts the order as paid while the open screen still offers payment, so
        // the click below tests the server's refusal.
        assertEquals("20", orderState());
        pay.findViewById(R.id.rl_zhifubao).performClick();
        TestServer.settle();
        // The refusal reaches the user as a toast and no result screen opens.
        assertEquals("订单已支付或已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void theConsultationRecordOfABookingOpensWithItsOrder() throws Exception {
        // The result screen is opened as after a prescription order, with isPrescription true and
        // mIsRecipe 0.
        Intent intent = new Intent().putExtra("OrderNumber", paySn).putExtra("PaymentAmount", "37.00")
                .putExtra("isPrescription", true).putExtra("mIsRecipe", "0");
        PaymentSuccessfulActivity done = Ui.open(PaymentSuccessfulActivity.class, intent);
        done.findViewById(R.id.pvDescArrow).performClick();
        // The arrow starts a screen whose data extra is a URL; it must name the server's order_id,
        // not the pay_sn the screen was given.
        String url = shadowOf(done).getNextStartedActivity().getStringExtra("data");
        JSONArray orders = new JSONArray(TestServer.get().table("orders"));
        // setUp placed the most recent order, so the table's last row is expected to be this
        // pay_sn's order, as the next line confirms.
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(paySn, order.getString("pay_sn"));
        // The trailing ampersand makes the id match whole, so order_id=1 does not also pass for
        // order_id=12.
        assertTrue(url, url.contains("order_id=" + order.getString("order_id") + "&"));
    }
}
