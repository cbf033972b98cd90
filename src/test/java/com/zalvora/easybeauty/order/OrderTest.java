/*
 * Drives the order screens under Robolectric for a signed-in member: the order list and its state
 * buttons, keyword search through a popup suggestion, the paid tab of PaidOrderListActivity, and
 * the order detail's pay, cancel, address change, logistics, receive and delete actions. Each test
 * clicks a view and calls TestServer.settle before reading the screen again. It then checks both
 * the displayed text and the server's orders table, which order() reads back. Orders that must
 * start unpaid are created by unpaidOrder, which posts the save request directly instead of going
 * through the confirmation screen.
 */
package com.zalvora.easybeauty.order;

import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.mine.OrderDeliverDetailsActivity;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.zalvora.easybeauty.ui.mine.OrderListActivity;
import com.zalvora.easybeauty.ui.mine.OrderListSearchActivity;
import com.zalvora.easybeauty.ui.mine.PaidOrderListActivity;
import com.zalvora.easybeauty.ui.type.AddressListActivity;
import com.zalvora.easybeauty.ui.type.OrderSubmissionActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The order list with its state tabs and search, and the order detail: pay, cancel, receive, logistics, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class OrderTest extends ScreenTest {

    /**
     * Each test starts signed in as member 13800000001; a test that needs another member's orders
     * signs in again inside the test.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
    }

    /** Lays the list out so its rows exist, and returns the texts of each row. */
    private static String rows(ListView list) {
        // A ListView creates its row views only when it is laid out, so without this call
        // getChildCount would be zero and the result would always be empty.
        laidOut(list);
        StringBuilder sb = new StringBuilder();
        // getChildCount counts only the row views that exist after layout, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.tvOrderState);
            TextView name = list.getChildAt(i).findViewById(R.id.tvGoodsName);
            // Rows without a tvOrderState view are skipped, and a row that has one is assumed to
            // also have tvGoodsName. Two order rows give "state name;state name;", and a list with
            // no rows gives "".
            if (state != null) {
                sb.append(state.getText()).append(' ').append(name.getText()).append(';');
            }
        }
        return sb.toString();
    }

    /**
     * The order_id extra is the value the detail screen is opened with; the order ids used here
     * are strings such as "2".
     */
    private static OrderDetailsActivity detail(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("order_id", orderId);
        return Ui.open(OrderDetailsActivity.class, intent);
    }

    private static JSONObject order(String orderId) throws Exception {
        // Reads the whole orders table fresh on each call and returns the first entry whose
        // order_id matches. It returns null when none matches, so chaining getString on an unknown
        // id throws NullPointerException.
        JSONArray orders = new JSONArray(TestServer.get().table("orders"));
        for (int i = 0; i < orders.length(); i++) {
            if (orderId.equals(orders.getJSONObject(i).getString("order_id"))) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Clicks the positive button of the most recent AlertDialog and idles the main looper so the
     * work the click posts runs before the caller settles the server. It throws if no dialog has
     * been shown.
     */
    private static void confirmAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderListShowsTheOrdersOfEachStateTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        // An empty state_type opens the list unfiltered; the first assertion expects both of this
        // member's orders.
        intent.putExtra("state_type", "");
        OrderListActivity a = Ui.open(OrderListActivity.class, intent);
        ListView list = a.findViewById(R.id.listViewID);
        assertEquals("待收货 Lumen 护手霜;交易成功 Petala 氨基酸洁面乳;", rows(list));

        // Each state button reloads the list, so settle must run before the rows are read again.
        a.findViewById(R.id.btnOrderSend).performClick();
        TestServer.settle();
        assertEquals("待收货 Lumen 护手霜;", rows(list));

        a.findViewById(R.id.btnOrderNew).performClick();
        TestServer.settle();
        // With no orders in this state the list has no rows, and layoutEmpty must be visible
        // instead.
        assertEquals("", rows(list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutEmpty).getVisibility());

        a.findViewById(R.id.btnOrderAll).performClick();
        TestServer.settle();
        // rows is called here only to lay the list out so that getChildAt(1) exists; on the All
        // tab the second row must lead to order_id "1".
        rows(list);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("order_id"));
    }

    @Test
    public void searchFindsTheOrdersHoldingTheKeyword() throws Exception {
        // Built with no extras at all, then settled so the list has loaded before the search runs.
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get();
        TestServer.settle();
        EditText search = a.findViewById(R.id.orderSearchText);
        search.setText("护手霜");
        // Simulates the keyboard's search key. The test then expects a popup whose name view, once
        // clicked, starts OrderListSearchActivity.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.name).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderListSearchActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is opened as a real activity so that its searchData list can be read.
        OrderListSearchActivity found = Ui.open(OrderListSearchActivity.class, next);
        assertEquals("待收货 Lumen 护手霜;", rows((ListView) found.findViewById(R.id.searchData)));
    }

    @Test
    public void thePaidTabOfThePayForMeListShowsThePaidOrders() throws Exception {
        PaidOrderListActivity a = Ui.open(PaidOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaidOrderListActivity.class));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab index 1 is the paid tab; settle lets its load finish before the content is laid out.
        TestServer.settle();
        RecyclerView content = laidOut((RecyclerView) a.findViewById(R.id.content));
        // findContaining searches the laid-out rows for a view whose text contains each of these
        // two numbers.
        assertNotNull(Ui.findContaining(content, "1700002000155"));
        assertNotNull(Ui.findContaining(content, "1700005000155"));
    }

    /** Places an unpaid order of goods 6 as the confirmation screen does; returns its order_id. */
    private static String unpaidOrder() throws Exception {
        // The request carries the signed-in member's login key, so unpaidOrder must run after
        // signIn.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("cart_id", "6|1");
        params.put("ifcart", "0");
        params.put("address_id", "1");
        // Posts straight to the save endpoint. The new order is then taken as the last row of the
        // orders table, which relies on the table appending new orders at its end.
        HttpHelper.post("https://www.shop.example/mapi/order/save", params);
        JSONArray orders = new JSONArray(TestServer.get().table("orders"));
        return orders.getJSONObject(orders.length() - 1).getString("order_id");
    }

    @Test
    public void unpaidOrderIsPaidFromItsDetailOrCancelled() throws Exception {
        String orderId = unpaidOrder();
        // pay_sn is read from the server before the detail opens so that the payment intent can be
        // compared with it.
        String paySn = order(orderId).getString("pay_sn");

        OrderDetailsActivity a = detail(orderId);
        assertEquals("待付款", text(a, R.id.textstate_desc));
        assertEquals("立即支付", text(a, R.id.textOrderSure));
        // On an unpaid order the sure button starts OrderSubmissionActivity instead of paying on
        // this screen.
        a.findViewById(R.id.textOrderSure).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderSubmissionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(paySn, pay.getStringExtra("pay_sn"));
        assertEquals("37.00", pay.getStringExtra("totalAll"));    // 29.00 and 8.00 freight, still to pay

        assertEquals("取消订单", text(a, R.id.textOrderOperation));
        a.findViewById(R.id.textOrderOperation).performClick();
        // Cancelling first shows an AlertDialog, and confirmAlert accepts it.
        confirmAlert();
        TestServer.settle();
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // An order_state of "0" is what the cancel must leave. The sixth goods row, at index 5, is
        // then expected back at a storage of 200.
        assertEquals("0", order(orderId).getString("order_state"));
        assertEquals("200", new JSONArray(TestServer.get().table("goods")).getJSONObject(5).getString("goods_storage"));
    }

    @Test
    public void unpaidOrderIsSentToAnotherAddress() throws Exception {
        // Adds a second address for the member before the order is placed, so the address list
        // offers a choice besides the default one.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("true_name", "王女士");
        params.put("mob_phone", "13800000011");
        params.put("city_id", "5");
        params.put("area_id", "6");
        params.put("area_info", "上海市 上海市 浦东新区");
        params.put("address", "示例街9号");
        HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=member_address&op=address_add", params);
        String orderId = unpaidOrder();

        OrderDetailsActivity a = detail(orderId);
        a.findViewById(R.id.addressEdit).performClick();
        // The picker is started for a result. The test carries that result back by hand with
        // receiveResult, because the picker is opened as a separate activity.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
        AddressListActivity addresses = Ui.open(AddressListActivity.class, pick.intent);
        ListView list = addresses.findViewById(R.id.listViewID);
        // rows is used only to lay out the address list; the returned text is not used.
        rows(list);
        // the default address comes first; a row holds the address and its swipe menu
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        // The picker must finish with result code 6, and the same code is handed back to the
        // detail.
        assertEquals(6, shadowOf(addresses).getResultCode());
        shadowOf(a).receiveResult(pick.intent, 6, shadowOf(addresses).getResultIntent());
        TestServer.settle();
        assertEquals("王女士", text(a, R.id.textreciver_name));
        // The change must reach both the screen and the server's order; reciver_addr is expected
        // to begin with the area_info of the new address.
        assertEquals("王女士", order(orderId).getString("reciver_name"));
        assertTrue(order(orderId).getString("reciver_addr").startsWith("上海市"));
    }

    @Test
    public void sentOrderShowsItsLogisticsAndIsReceived() throws Exception {
        // Order 2 belongs to the member signed in by setUp and is expected to be in the sent
        // state.
        OrderDetailsActivity a = detail("2");
        assertEquals("待收货", text(a, R.id.textstate_desc));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutWuLiu).getVisibility());
        assertEquals("查看物流", text(a, R.id.textOrderOperation));
        a.findViewById(R.id.textOrderOperation).performClick();
        Intent track = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDeliverDetailsActivity.class.getName(), track.getComponent().getClassName());
        OrderDeliverDetailsActivity d = Ui.open(OrderDeliverDetailsActivity.class, track);
        // The logistics page is the first child of rv_logestic; its code view's text must end with
        // the tracking number.
        View page = ((ViewGroup) d.findViewById(R.id.rv_logestic)).getChildAt(0);
        assertNotNull(page);
        assertTrue(((TextView) page.findViewById(R.id.deliverCodeID)).getText().toString().endsWith("SF1000000002"));

        // The detail activity a is still used after the tracking screen was opened.
        assertEquals("确认收货", text(a, R.id.textOrderSure));
        a.findViewById(R.id.textOrderSure).performClick();
        confirmAlert();
        TestServer.settle();
        // Confirming receipt must move order_state to "40", and the detail must then read 交易成功 and
        // offer 评价晒单.
        assertEquals("40", order("2").getString("order_state"));
        assertEquals("交易成功", text(a, R.id.textstate_desc));
        assertEquals("评价晒单", text(a, R.id.textOrderSure));
    }

    @Test
    public void finishedOrderWithoutDeliveryIsDeletedAndLeavesTheList() throws Exception {
        TestServer.signIn("13800000002", "654321");          // order 3: finished, no tracking
        OrderDetailsActivity a = detail("3");
        assertEquals("删除订单", text(a, R.id.textOrderOperation));
        a.findViewById(R.id.textOrderOperation).performClick();
        // Deletion is confirmed through a popup window rather than an AlertDialog, so its confirm
        // view is clicked on the latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        TestServer.settle();
        assertTrue(a.isFinishing());
        // The order stays in the table with delete_state set to "1".
        assertEquals("1", order("3").getString("delete_state"));

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get();
        TestServer.settle();
        // Afterwards this member's list must hold only the remaining order.
        assertEquals("待发货 Lumen 保湿精华 30ml;", rows((ListView) list.findViewById(R.id.listViewID)));
    }
}
