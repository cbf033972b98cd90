/*
 * Drives the after-sales screens: the per-goods refund and return forms reached from an order
 * detail, the request list and detail, and the whole-order refund of a paid order. Each test files
 * a request through the screens and settles. It then acts as the seller through
 * TestServer.refundReview and checks the refunds table and the member's available_predeposit
 * balance. A plain refund is reviewed once. A return is reviewed twice: first to agree, then when
 * the goods arrive.
 */
package com.zalvora.easybeauty.order;

import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.next;
import static com.zalvora.easybeauty.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.mine.CustomerServiceTypeActivity;
import com.zalvora.easybeauty.ui.mine.NewOrderExchangeControlDetailsActivity;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.zalvora.easybeauty.ui.mine.OrderExchangeActivity;
import com.zalvora.easybeauty.ui.mine.OrderExchangeListActivity;
import com.zalvora.easybeauty.ui.mine.OrderExchangeSendGoodsActivity;
import com.zalvora.easybeauty.ui.mine.OrderGoodsTuiGoodsActivity;
import com.zalvora.easybeauty.ui.mine.OrderGoodsTuiMoneyActivity;
import com.zalvora.easybeauty.utils.IOSDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After-sales: refund of one goods, return of goods, revoking, and the refund of a paid whole order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class RefundTest extends ScreenTest {

    /**
     * Before each test the member of order 2 is signed in; the whole-order test signs in another
     * member.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");   // order 2: sent, Lumen 护手霜 x2 paid 58.00
    }

    /** The after-sales form of the goods of order 2, reached from the order detail. */
    private static OrderGoodsTuiMoneyActivity form(int row) throws Exception {
        // form walks the same path a member takes: order 2's detail, then the service type
        // chooser, then the chosen form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("order_id", "2");
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, intent);
        // Goods rows are added under addViewID; the first row's btnTuiMoney must read 申请售后 and
        // opens the type chooser.
        TextView service = ((ViewGroup) detail.findViewById(R.id.addViewID)).getChildAt(0).findViewById(R.id.btnTuiMoney);
        assertEquals("申请售后", service.getText().toString());
        service.performClick();
        CustomerServiceTypeActivity type = open(CustomerServiceTypeActivity.class, next(detail, CustomerServiceTypeActivity.class));
        type.findViewById(row).performClick();
        // The row id also picks the expected form. rl_tuikuan gives the refund form, and any other
        // row gives OrderGoodsTuiGoodsActivity, which is typed as a subclass of the refund form.
        Class<? extends OrderGoodsTuiMoneyActivity> cls = row == R.id.rl_tuikuan ? OrderGoodsTuiMoneyActivity.class : OrderGoodsTuiGoodsActivity.class;
        return open(cls, next(type, cls));
    }

    private static void pickReason(Activity form, int index) {
        // Laid out first, because findViewHolderForAdapterPosition returns null for positions that
        // have no view yet.
        RecyclerView reasons = laidOut(form.findViewById(R.id.reasonList));
        reasons.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.btnSelect).performClick();
    }

    /**
     * The table is read fresh on each call, so repeated calls see the latest server state.
     */
    private static JSONArray refunds() throws Exception {
        return new JSONArray(TestServer.get().table("refunds"));
    }

    /**
     * Reads the available_predeposit field of the member with this mobile number.
     */
    private static String balance(String mobile) throws Exception {
        return new JSONObject(TestServer.get().member(mobile)).getString("available_predeposit");
    }

    @Test
    public void goodsRefundIsAskedFromTheOrderAndPaidBack() throws Exception {
        OrderGoodsTuiMoneyActivity form = form(R.id.rl_tuikuan);
        // The amount is prefilled with the full 58.00 paid for the goods.
        assertEquals("58.00", ((EditText) form.findViewById(R.id.refundAmount)).getText().toString());
        // Reason index 1 must be stored as 商品质量问题 in reason_info.
        pickReason(form, 1);
        ((EditText) form.findViewById(R.id.buyerMessage)).setText("包装破损");
        form.findViewById(R.id.commit).performClick();
        TestServer.settle();
        assertEquals("提交成功，请等待商家处理", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONObject refund = refunds().getJSONObject(0);
        // refund_type "1" marks a refund; a return is stored as "2".
        assertEquals("1", refund.getString("refund_type"));
        assertEquals("58.00", refund.getString("refund_amount"));
        assertEquals("商品质量问题", refund.getString("reason_info"));

        TestServer.get().refundReview(refund.getString("refund_id"), true);
        // The balance is 500.00 before any refund, as the refused case shows, so 500.00 + 58.00
        // gives 558.00.
        assertEquals("558.00", balance("13800000001"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderExchangeControlDetailsActivity.class);
        intent.putExtra("id", refund.getString("refund_id"));
        intent.putExtra("type", "money");
        NewOrderExchangeControlDetailsActivity d = open(NewOrderExchangeControlDetailsActivity.class, intent);
        assertEquals("¥58.00", ((TextView) d.findViewById(R.id.tv_goodsprce)).getText().toString());
        assertEquals("商品质量问题", ((TextView) d.findViewById(R.id.tv_yuanyin)).getText().toString());
    }

    @Test
    public void refundWithoutReasonOrMoreThanPaidIsRefused() throws Exception {
        OrderGoodsTuiMoneyActivity form = form(R.id.rl_tuikuan);
        // Committing with no reason must be refused by a toast before any request is made.
        form.findViewById(R.id.commit).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        pickReason(form, 0);
        ((EditText) form.findViewById(R.id.refundAmount)).setText("58.01");
        form.findViewById(R.id.commit).performClick();
        TestServer.settle();
        assertEquals("请输入正确的退款金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, refunds().length());
    }

    @Test
    public void returnedGoodsAreShippedBackAndRefundedOnArrival() throws Exception {
        OrderGoodsTuiMoneyActivity form = form(R.id.rl_tuihuo);
        // The return form shows goodsNum, which the refund form is not checked for.
        assertEquals(View.VISIBLE, form.findViewById(R.id.goodsNum).getVisibility());
        pickReason(form, 0);
        form.findViewById(R.id.commit).performClick();
        TestServer.settle();
        String id = refunds().getJSONObject(0).getString("refund_id");
        assertEquals("2", refunds().getJSONObject(0).getString("refund_type"));
        TestServer.get().refundReview(id, true);                 // the seller agrees: send it back

        // the member finds the return under 退款/售后, tab 退货
        OrderExchangeListActivity list = open(OrderExchangeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderExchangeListActivity.class));
        // Tab index 1 is the return tab.
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        TestServer.settle();
        RecyclerView rows = laidOut(list.findViewById(R.id.listViewID));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The status text in text2 must end with the seller's answer.
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().endsWith("商家已同意"));
        row.performClick();
        NewOrderExchangeControlDetailsActivity d = open(NewOrderExchangeControlDetailsActivity.class,
                next(list, NewOrderExchangeControlDetailsActivity.class));
        TextView action = d.findViewById(R.id.textOrderSure);
        assertEquals("填写物流", action.getText().toString());
        action.performClick();

        OrderExchangeSendGoodsActivity ship = open(OrderExchangeSendGoodsActivity.class, next(d, OrderExchangeSendGoodsActivity.class));
        // Committing without a tracking number must be refused before the number is filled in.
        ship.findViewById(R.id.commit).performClick();
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) ship.findViewById(R.id.invoiceNo)).setText("SF2000000001");
        ship.findViewById(R.id.commit).performClick();
        TestServer.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SF2000000001", refunds().getJSONObject(0).getString("invoice_no"));

        TestServer.get().refundReview(id, true);                 // the goods arrived
        // After the second review refund_state must be "3", and the balance 500.00 + 58.00 =
        // 558.00.
        assertEquals("3", refunds().getJSONObject(0).getString("refund_state"));
        assertEquals("558.00", balance("13800000001"));
    }

    @Test
    public void refusedRequestIsListedAsRefused() throws Exception {
        OrderGoodsTuiMoneyActivity form = form(R.id.rl_tuikuan);
        pickReason(form, 0);
        form.findViewById(R.id.commit).performClick();
        TestServer.settle();
        // Passing false refuses the request, so the balance must stay at 500.00.
        TestServer.get().refundReview(refunds().getJSONObject(0).getString("refund_id"), false);
        OrderExchangeListActivity list = open(OrderExchangeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderExchangeListActivity.class));
        // No tab is selected here; the refund request must be the first row of the default list.
        RecyclerView rows = laidOut(list.findViewById(R.id.listViewID));
        TextView row = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text2);
        assertTrue(row.getText().toString().endsWith("商家不同意"));
        assertEquals("500.00", balance("13800000001"));
    }

    @Test
    public void pendingRequestIsRevoked() throws Exception {
        OrderGoodsTuiMoneyActivity form = form(R.id.rl_tuikuan);
        pickReason(form, 0);
        form.findViewById(R.id.commit).performClick();
        TestServer.settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderExchangeControlDetailsActivity.class);
        intent.putExtra("id", refunds().getJSONObject(0).getString("refund_id"));
        intent.putExtra("type", "money");
        NewOrderExchangeControlDetailsActivity d = open(NewOrderExchangeControlDetailsActivity.class, intent);
        TextView action = d.findViewById(R.id.textOrderSure);
        assertEquals("撤销申请", action.getText().toString());
        action.performClick();
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        // The dialog is given window focus by hand before its sure button is clicked.
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.sure).performClick();
        TestServer.settle();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Revoking removes the request row entirely rather than marking it.
        assertEquals(0, refunds().length());
    }

    @Test
    public void paidOrderIsNotCancelledButRefundedWhole() throws Exception {
        TestServer.signIn("13800000002", "654321");          // order 4: paid 129.00 online, not sent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("order_id", "4");
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, intent);
        TextView operation = detail.findViewById(R.id.textOrderOperation);
        // A paid order that has not been sent offers 申请退款 in place of a cancel button.
        assertEquals("申请退款", operation.getText().toString());
        operation.performClick();
        OrderExchangeActivity whole = open(OrderExchangeActivity.class, next(detail, OrderExchangeActivity.class));
        // The whole-order form is prefilled with the full 129.00 paid.
        assertEquals("129.00", ((EditText) whole.findViewById(R.id.refundAmount)).getText().toString());
        whole.findViewById(R.id.commit).performClick();
        TestServer.settle();
        assertEquals("提交成功，请等待商家处理", ShadowToast.getTextOfLatestToast());

        TestServer.get().refundReview(refunds().getJSONObject(0).getString("refund_id"), true);
        // Index 3 is the fourth row of the orders table, which is expected to be order 4.
        JSONObject order = new JSONArray(TestServer.get().table("orders")).getJSONObject(3);
        assertEquals("0", order.getString("order_state"));
        // After approval the order must be cancelled ("0") and this member's balance must read
        // 129.00.
        assertEquals("129.00", balance("13800000002"));

        // the cancelled order's goods row offers no return
        View row = ((ViewGroup) open(OrderDetailsActivity.class, intent).findViewById(R.id.addViewID)).getChildAt(0);
        assertEquals("Lumen 保湿精华 30ml", ((TextView) row.findViewById(R.id.textGoodsName)).getText().toString());
        // The return button of the cancelled order's goods row must be GONE.
        assertEquals(View.GONE, row.findViewById(R.id.btnTuiGoods).getVisibility());
    }
}
