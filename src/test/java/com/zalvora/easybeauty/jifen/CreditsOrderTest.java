/*
 * Runs the points-exchange confirmation screen against the server's members and tables. confirm
 * opens CreditsInputOrderActivity with an empty intent, and the screen fills itself from the
 * signed-in member's points cart. The successful path checks the totals and exchanges, then reads
 * the dialog, the member's remaining points and the stored order. It then follows the dialog's
 * button to CreditsLogActivity and matches the log row against that stored order. The other two
 * tests check that too few points, or an empty cart, leave points_orders empty.
 */
package com.zalvora.easybeauty.jifen;

import static com.zalvora.easybeauty.Ui.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.jifen.CreditsInputOrderActivity;
import com.zalvora.easybeauty.ui.jifen.CreditsLogActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old points mall: the points cart confirmed as an exchange order, the order in the log; too few points, an empty cart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CreditsOrderTest extends ScreenTest {

    private static CreditsInputOrderActivity confirm() throws Exception {
        // The screen takes nothing from extras; an empty Intent is enough.
        return Ui.open(CreditsInputOrderActivity.class, new Intent());
    }

    @Test
    public void cartIsExchangedForPointsAndListed() throws Exception {
        TestServer.signIn("13800000001", "123456");
        CreditsInputOrderActivity screen = confirm();
        // The cart costs 100 points in total, and the consignee name comes from the member's
        // address.
        assertEquals("100", ((TextView) screen.findViewById(R.id.tv_all_points)).getText().toString());
        assertEquals("小美", ((TextView) screen.findViewById(R.id.trueNameID)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_remark)).setText("周末送");
        screen.findViewById(R.id.btn_exchange).performClick();
        TestServer.settle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The success dialog's message ends with the points just spent.
        assertEquals("您的兑换订单已成功生产 兑换积分：100",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        JSONObject member = new JSONObject(TestServer.get().member("13800000001"));
        // The member's stored member_points reads 100 after the exchange.
        assertEquals(100, member.getInt("member_points"));
        JSONObject order = new JSONArray(TestServer.get().table("points_orders")).getJSONObject(0);
        // The remark typed before exchanging is stored with the order as point_ordermessage.
        assertEquals("周末送", order.getString("point_ordermessage"));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button delivers its click through a message on the main looper. That looper
        // must idle before the log screen's start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreditsLogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity only records the intent, so the log screen is built here to check
        // its content.
        CreditsLogActivity log = Ui.open(CreditsLogActivity.class, new Intent());
        RecyclerView list = log.findViewById(R.id.recycler_log);
        laidOut(list);
        View row = list.getChildAt(0);
        // The log row shows the same order number the server stored.
        assertEquals(order.getString("point_ordersn"), ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("100", ((TextView) row.findViewById(R.id.tv_order_points)).getText().toString());
        View goods = ((LinearLayout) row.findViewById(R.id.layout_container)).getChildAt(0);
        assertEquals("Lumen 旅行装精华 5ml", ((TextView) goods.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals("x1", ((TextView) goods.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void tooFewPointsPlaceNoOrder() throws Exception {
        // Set before signing in, so the session sees 50 points, which is below the cart's 100.
        TestServer.get().setMember("13800000001", "member_points", "50");
        TestServer.signIn("13800000001", "123456");
        CreditsInputOrderActivity screen = confirm();
        screen.findViewById(R.id.btn_exchange).performClick();
        TestServer.settle();

        // No dialog appears and no order is stored, and member_points stays at 50, so a refused
        // exchange takes nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[]", TestServer.get().table("points_orders"));
        assertEquals(50, new JSONObject(TestServer.get().member("13800000001")).getInt("member_points"));
    }

    @Test
    public void emptyCartIsReportedAndCannotBeSent() throws Exception {
        // Member 2's points cart is empty. The toast appears as soon as the screen opens, and
        // tapping exchange still sends no order.
        TestServer.signIn("13800000002", "654321");
        CreditsInputOrderActivity screen = confirm();
        assertEquals("积分购物车为空", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_exchange).performClick();
        TestServer.settle();
        assertEquals("[]", TestServer.get().table("points_orders"));
    }
}
