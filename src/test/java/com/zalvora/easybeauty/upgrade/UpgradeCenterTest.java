/*
 * Opens the upgrade centre for the first member with the value 80 passed in the data extra, then
 * checks the level figures, the mission rows and the recharge button. Mission rows are read from
 * the laid-out list by adapter position. Each row is looked up again after settle, so the check
 * reads the row as it is bound after the server's answer.
 */
package com.zalvora.easybeauty.upgrade;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.mine.RechargeOnlineActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The upgrade centre: the level and its keep progress, the missions (sign in, apply for a buying mission), upgrade by recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class UpgradeCenterTest extends ScreenTest {

    private UpgradeCenterActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // The screen takes the member's value from this extra; the server's balance for this
        // member is also 80.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeCenterActivity.class).putExtra("data", "80");
        screen = Ui.open(UpgradeCenterActivity.class, intent);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row of the mission at this position of the list. */
    private View row(int position) {
        RecyclerView list = laidOut(screen.findViewById(R.id.dataView));
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // hence laidOut first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheLevelAndHowMuchIsMissingToKeepIt() throws Exception {
        assertEquals("VIP 会员", text(R.id.role));
        assertEquals("易美值：80", text(R.id.yimei));
        assertEquals("80", text(R.id.current));
        assertEquals("/300>", text(R.id.total));
        // The keep target is 300 and the member has 80, so 300 - 80 = 220 is missing.
        assertEquals("距离保级还差220", text(R.id.desc));
        assertEquals(3, screen.taskAdapter.getData().size());

        click(screen.findViewById(R.id.vipRights));
        PopupWindow rights = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rights.isShowing());
        click(rights.getContentView().findViewById(R.id.close));
        assertFalse(rights.isShowing());
    }

    @Test
    public void signingInAddsTheValueOnce() throws Exception {
        TextView option = row(0).findViewById(R.id.option);
        assertEquals("签到", option.getText().toString());
        click(option);
        TestServer.settle();

        assertEquals("任务完成，易美值+5", ShadowToast.getTextOfLatestToast());
        // Signing in adds 5 on the server: 80 + 5 = 85.
        assertEquals(85, new JSONObject(TestServer.get().member("13800000001")).getInt("yimei_value"));
        option = row(0).findViewById(R.id.option);
        assertEquals("已签到", option.getText().toString());
        // Once signed in, the button is disabled, so the value cannot be added a second time from
        // this row.
        assertFalse(option.isEnabled());
    }

    @Test
    public void applyingForTheBuyingMissionStartsIt() throws Exception {
        TextView option = row(2).findViewById(R.id.option);
        assertEquals("报名", option.getText().toString());
        click(option);
        TestServer.settle();

        JSONArray log = new JSONArray(TestServer.get().table("mission_log"));
        // The buying mission at position 2 is logged with config id 3.
        assertEquals("3", log.getJSONObject(0).getString("config_id"));
        assertEquals("进行中", ((TextView) row(2).findViewById(R.id.option)).getText().toString());
        assertTrue(row(2).findViewById(R.id.timeCountView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rechargeUpgradeOpensTheRechargeWithTheVipAmount() {
        View button = screen.findViewById(R.id.rechargeVpUpgrade);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargeOnlineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        // The recharge screen is asked for type 2 and the amount 2000.0, compared with a delta of
        // 0.
        assertEquals(2000.0, next.getDoubleExtra("data", 0), 0);
    }
}
