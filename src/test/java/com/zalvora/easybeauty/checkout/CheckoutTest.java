/*
 * Robolectric tests for order confirmation in BuyStep1Activity, plus its invoice, virtual-goods
 * and payment-result screens. setUp signs in member 1 and marks the settlement account as present.
 * open then builds the confirmation with fixed extras and keeps it in buy, which the text helper
 * reads. bindInviteCode posts the invite binding straight to the server, so that tests other than
 * the first skip the invite popup. orders() and member1() parse server state again on each call.
 * Tests take an order count before a submit and compare it afterwards, or read the last order as
 * the new one.
 */
package com.zalvora.easybeauty.checkout;

import static com.zalvora.easybeauty.Ui.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.type.AddressListActivity;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.zalvora.easybeauty.ui.type.InvoiceListActivity;
import com.zalvora.easybeauty.ui.type.OrderSubmissionActivity;
import com.zalvora.easybeauty.ui.type.PaymentSuccessfulActivity;
import com.zalvora.easybeauty.ui.type.VBuyStep1Activity;
import com.zalvora.easybeauty.utils.IOSDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Order confirmation: address, invite code, vouchers, balance with the pay password, invoice, submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CheckoutTest extends ScreenTest {

    /**
     * Set by open, and read by text and by the tests.
     */
    private BuyStep1Activity buy;

    @Before
    public void setUp() throws Exception {
        // Tests that need member 2 call signIn again after this.
        TestServer.signIn("13800000001", "123456");
        // member 1 is a VIP: the app asks for a settlement account before an order; this one has it
        MainApplication.getInstance().setHasAccount(true);
    }

    /** Opens the confirmation as the cart does (ifcart 1) or as "buy now" does (ifcart 0). */
    private void open(String cartId, int ifcart) throws Exception {
        // g_crosstype, is_huangdao and isPrescription are fixed to the same values in every test
        // here. Only the cart id and ifcart change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyStep1Activity.class);
        intent.putExtra("ifcart", ifcart);
        intent.putExtra("cart_id", cartId);
        intent.putExtra("g_crosstype", "0");
        intent.putExtra("is_huangdao", "0");
        intent.putExtra("isPrescription", false);
        buy = Ui.open(BuyStep1Activity.class, intent);
    }

    /**
     * Reads only from buy, so it must be called after open.
     */
    private String text(int id) {
        return ((TextView) buy.findViewById(id)).getText().toString();
    }

    /** Binds member 1 to member 2's invite code, as the invite-code popup does. */
    private static void bindInviteCode() throws Exception {
        // Uses the current login key, so it must run after signIn. It reaches the server directly
        // and opens no screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("invite_code", "EF34GH");
        HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=connect&op=byjk_bind_member", params);
    }

    private static void typePassword(String digits) throws Exception {
        // Maps each digit to its key by c - '0'. For example, '7' - '0' = 7 selects R.id.char7,
        // while a non-digit character gives an index outside 0 to 9 and throws. The settle lets
        // the password check answer before the caller reads the total.
        View pad = popup();
        int[] keys = {R.id.char0, R.id.char1, R.id.char2, R.id.char3, R.id.char4, R.id.char5, R.id.char6, R.id.char7, R.id.char8, R.id.char9};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
        TestServer.settle();
    }

    private static JSONArray orders() throws Exception {
        // Parses the orders table fresh each time, so a length taken before a submit is the index
        // of the order the submit adds.
        return new JSONArray(TestServer.get().table("orders"));
    }

    private static JSONObject member1() throws Exception {
        return new JSONObject(TestServer.get().member("13800000001"));
    }

    @Test
    public void cartOrderIsSubmittedAfterTheInviteCodeAndAwaitsPayment() throws Exception {
        open("1|1", 1);
        assertEquals("小美", text(R.id.trueNameID));
        assertEquals("¥37.00", text(R.id.textviewAllPrice));   // 29.00 and 8.00 freight under 99

        // no inviter yet: the invite-code popup comes first
        buy.findViewById(R.id.commitID).performClick();
        ((EditText) popup().findViewById(R.id.secondTitle)).setText("EF34GH");
        // Entering member 2's code in the popup binds the inviter. The order count is taken only
        // after that, because the first submit made no order.
        popup().findViewById(R.id.sure).performClick();
        TestServer.settle();
        assertEquals("受邀成功，欢迎使用！", ShadowToast.getTextOfLatestToast());
        int before = orders().length();

        buy.findViewById(R.id.commitID).performClick();
        TestServer.settle();
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderSubmissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("37.00", next.getStringExtra("totalAll"));
        JSONObject order = orders().getJSONObject(before);
        assertEquals(next.getStringExtra("pay_sn"), order.getString("pay_sn"));
        // Order state "10" is an order still awaiting payment. The cart table is emptied and the
        // confirmation finishes itself.
        assertEquals("10", order.getString("order_state"));
        assertEquals("37.00", order.getString("order_amount"));
        assertEquals("[]", TestServer.get().table("cart"));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void balanceWithThePayPasswordPaysTheOrder() throws Exception {
        bindInviteCode();
        open("1|2", 0);                                          // buy now: goods 1 x2 = 258.00
        // Checking the balance box opens the password pad. A correct password covers all of 258.00
        // from the balance, so the amount still to pay is 0.00.
        buy.findViewById(R.id.cb_yue).performClick();
        typePassword("123456");
        assertEquals("¥0.00", text(R.id.textviewAllPrice));
        buy.findViewById(R.id.commitID).performClick();
        TestServer.settle();

        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(PaymentSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        JSONObject order = orders().getJSONObject(orders().length() - 1);
        assertEquals(next.getStringExtra("OrderNumber"), order.getString("pay_sn"));
        assertEquals("20", order.getString("order_state"));
        // The balance falls from 500.00 to 242.00 (500.00 − 258.00), and order state "20" is the
        // paid state.
        assertEquals("242.00", member1().getString("available_predeposit"));

        // the result screen names the balance payment and leads to the order list
        PaymentSuccessfulActivity done = Robolectric.buildActivity(PaymentSuccessfulActivity.class, next).setup().get();
        assertEquals("支付方式：余额支付", ((TextView) done.findViewById(R.id.tv_payment_method)).getText().toString());
        assertEquals("支付金额：￥258.00", ((TextView) done.findViewById(R.id.tv_payment_amount)).getText().toString());
        done.findViewById(R.id.tv_check_order).performClick();
        StringBuilder started = new StringBuilder();
        // Drains every intent the result screen started after the tap, because there may be more
        // than one. The order list only has to be among them.
        for (Intent i = shadowOf(done).getNextStartedActivity(); i != null; i = shadowOf(done).getNextStartedActivity()) {
            started.append(i.getComponent().getShortClassName()).append(' ');
        }
        assertTrue(started.toString().contains(".ui.mine.OrderListActivity"));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        bindInviteCode();
        open("1|1", 0);
        buy.findViewById(R.id.cb_yue).performClick();
        typePassword("111111");
        // A wrong password unchecks the box, so the total goes back to the full 129.00 and the
        // balance stays 500.00.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!((android.widget.CheckedTextView) buy.findViewById(R.id.cb_yue)).isChecked());
        assertEquals("¥129.00", text(R.id.textviewAllPrice));
        assertEquals("500.00", member1().getString("available_predeposit"));
    }

    @Test
    public void voucherChosenAtCheckoutLowersTheOrder() throws Exception {
        bindInviteCode();
        open("1|1", 0);                                          // 129.00: voucher 1 (满100减10) applies
        // The first child of the store list is the only store block. Its voucher row opens a popup
        // whose list is measured and laid out by hand, so that position 0 has a view holder to
        // tap.
        View store = ((android.view.ViewGroup) buy.findViewById(R.id.storeCartListID)).getChildAt(0);
        store.findViewById(R.id.selectVoucheID).performClick();
        androidx.recyclerview.widget.RecyclerView list = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.listViewID);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestServer.settle();
        // Voucher 1 takes 10.00 off 129.00. The order stores voucher_id 1, and the first voucher
        // row's state becomes "2" after the submit.
        assertEquals("¥119.00", text(R.id.textviewAllPrice));   // 129 - 10, freight free from 99

        buy.findViewById(R.id.commitID).performClick();
        TestServer.settle();
        JSONObject order = orders().getJSONObject(orders().length() - 1);
        assertEquals("119.00", order.getString("order_amount"));
        assertEquals("1", order.getString("voucher_id"));
        assertEquals("2", new JSONArray(TestServer.get().table("vouchers")).getJSONObject(0).getString("voucher_state"));
    }

    @Test
    public void voucherListOpensAgainAfterItWasClosed() throws Exception {
        open("1|1", 0);
        View row = ((android.view.ViewGroup) buy.findViewById(R.id.storeCartListID)).getChildAt(0).findViewById(R.id.selectVoucheID);
        row.performClick();
        // Dismissing the popup and tapping again must show a new, open popup window with the
        // voucher list.
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        first.dismiss();                                         // closed by a back or outside tap
        row.performClick();
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertNotNull(second.getContentView().findViewById(R.id.listViewID));
    }

    @Test
    public void invoiceChosenAtCheckoutGoesWithTheOrder() throws Exception {
        bindInviteCode();
        open("1|1", 0);
        buy.findViewById(R.id.invInfoID).performClick();
        // The invoice screen is started for a result, and the same intent is later used to hand
        // that result back to buy.
        Intent toInvoice = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(InvoiceListActivity.class.getName(), toInvoice.getComponent().getClassName());

        ActivityController<InvoiceListActivity> c = Robolectric.buildActivity(InvoiceListActivity.class, toInvoice).setup();
        InvoiceListActivity invoice = c.get();
        TestServer.settle();
        invoice.findViewById(R.id.tv_button).performClick();
        // Saving with an empty personal name only toasts. After a name is saved and settled, the
        // next tap picks the saved title and returns result code 4 with the invoice text.
        assertEquals("个人名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) invoice.findViewById(R.id.personName)).setText("小美");
        invoice.findViewById(R.id.tv_button).performClick();
        TestServer.settle();
        invoice.findViewById(R.id.tv_button).performClick();   // the saved title is now the first of the list
        assertEquals(4, shadowOf(invoice).getResultCode());
        Intent result = shadowOf(invoice).getResultIntent();
        assertEquals("明细-小美", result.getStringExtra("inv_context"));

        // Passing the result back fills the invoice row. The submitted order then carries the
        // inv_id from that result as its invoice_id.
        shadowOf(buy).receiveResult(toInvoice, 4, result);
        TestServer.settle();
        assertEquals("明细-小美", text(R.id.invInfoID));
        buy.findViewById(R.id.commitID).performClick();
        TestServer.settle();
        JSONObject order = orders().getJSONObject(orders().length() - 1);
        assertEquals(result.getStringExtra("inv_id"), order.getString("invoice_id"));
    }

    @Test
    public void invoiceConfirmedBeforeTheListArrivesKeepsTheScreen() throws Exception {
        open("1|1", 0);
        buy.findViewById(R.id.invInfoID).performClick();
        Intent toInvoice = shadowOf(buy).getNextStartedActivityForResult().intent;
        InvoiceListActivity invoice;
        // Setup and the confirm tap both happen while the server cannot answer. The tap therefore
        // meets no list, toasts a load failure, and neither finishes the screen nor sets a result.
        synchronized (TestServer.get()) {                       // a slow server: no answer while this is held
            invoice = Robolectric.buildActivity(InvoiceListActivity.class, toInvoice).setup().get();
            invoice.findViewById(R.id.tv_button).performClick(); // the invoice list is still pending
        }
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertFalse(invoice.isFinishing());
        assertNull(shadowOf(invoice).getResultIntent());
    }

    @Test
    public void virtualGoodsOrderTakesAMobileInsteadOfAnAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VBuyStep1Activity.class);
        intent.putExtra("ifcart", 0);
        intent.putExtra("goodscount", "2");
        intent.putExtra("cart_id", "12");
        intent.putExtra("goods_id", "12");
        intent.putExtra("g_crosstype", "0");
        VBuyStep1Activity v = Ui.open(VBuyStep1Activity.class, intent);
        // Virtual goods 12 × 2 total 98.00. The phone field starts with the member's own number.
        assertEquals("合计：￥98.00", ((TextView) v.findViewById(R.id.total)).getText().toString());
        EditText phone = v.findViewById(R.id.buyerPhone);
        assertEquals("13800000001", phone.getText().toString());
        // A seven-digit number is refused before any request. The valid number then creates a
        // virtual order that waits for payment and records that phone.
        phone.setText("1380000");
        v.findViewById(R.id.commit).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000009");
        v.findViewById(R.id.commit).performClick();
        TestServer.settle();
        Intent next = shadowOf(v).getNextStartedActivity();
        assertEquals(OrderSubmissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("98.00", next.getStringExtra("totalAll"));
        JSONObject order = orders().getJSONObject(orders().length() - 1);
        assertEquals(next.getStringExtra("pay_sn"), order.getString("pay_sn"));
        assertEquals("1", order.getString("is_virtual"));
        assertEquals("13900000009", order.getString("buyer_phone"));
        assertEquals("10", order.getString("order_state"));
    }

    @Test
    public void withoutAnAddressTheAppAsksToAddOne() throws Exception {
        TestServer.signIn("13800000002", "654321");          // member 2 has no address
        // Member 2 buys goods 6 × 1 directly and has no address, so the confirmation opens a
        // prompt dialog at once.
        open("6|1", 0);
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        // Called directly before the dialog's views are read, as a window gaining focus would
        // receive it.
        dialog.onWindowFocusChanged(true);
        assertEquals("您还没有收货地址，请点击添加", ((TextView) dialog.findViewById(R.id.secondTitle)).getText().toString());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.noAreaInfoID).getVisibility());
        dialog.findViewById(R.id.sure).performClick();
        Intent next = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing to the prompt starts the address list for a result, with addressFlag "1".
        assertEquals("1", next.getStringExtra("addressFlag"));
    }

    @Test
    public void withoutAnAddressACancelledPromptLeavesNothingToSubmit() throws Exception {
        TestServer.signIn("13800000002", "654321");          // member 2 has no address
        open("6|1", 0);
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        dialog.onWindowFocusChanged(true);
        // After the prompt is cancelled, the first submit only shows a notice popup. The second
        // submit also makes no order and starts no screen.
        dialog.findViewById(R.id.cancel).performClick();
        int before = orders().length();
        buy.findViewById(R.id.commitID).performClick();       // a notice popup comes first
        popup().findViewById(R.id.ok).performClick();
        buy.findViewById(R.id.commitID).performClick();
        TestServer.settle();
        assertEquals(before, orders().length());
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void vipWithoutSettlementAccountIsStoppedBeforeTheOrder() throws Exception {
        bindInviteCode();
        // Undoes the setUp flag, so the VIP's submit stops at the missing-account dialog, with no
        // order added and nothing started.
        MainApplication.getInstance().setHasAccount(false);
        open("1|1", 0);
        int before = orders().length();
        buy.findViewById(R.id.commitID).performClick();
        TestServer.settle();
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        dialog.onWindowFocusChanged(true);
        assertTrue(((TextView) dialog.findViewById(R.id.secondTitle)).getText().toString().startsWith("您未添加合伙人账户"));
        assertEquals(before, orders().length());
        assertNull(shadowOf(buy).getNextStartedActivity());
    }
}
