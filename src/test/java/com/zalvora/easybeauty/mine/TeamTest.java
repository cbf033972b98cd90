/*
 * Robolectric tests for the signed-in member's fans screens: the fans list, one fan's team page,
 * the upgrade records, the data board and the leaderboard. Each test opens a screen, clicks or
 * selects on it, and calls TestServer.settle before asserting so the reloads the action triggers
 * have answered. Some tests first change member fields through TestServer.setMember, which puts
 * that fan inside or outside a period. Effects on the server, such as the saved remark name, are
 * read back from TestServer tables.
 */
package com.zalvora.easybeauty.mine;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zalvora.easybeauty.ui.home.RankingActivity;
import com.zalvora.easybeauty.ui.mine.DataBoardActivity;
import com.zalvora.easybeauty.ui.mine.FunsOrderActivity;
import com.zalvora.easybeauty.ui.mine.FunsUpgradeActivity;
import com.zalvora.easybeauty.ui.mine.MineFunsAct;
import com.zalvora.easybeauty.ui.mine.MyTeamActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Member 1's fans (member 2, whom they invited): the fans list with its level filter and search,
 * one fan's team page (the chain, the commission they brought, a remark name), the fans' upgrade
 * records and the data board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TeamTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // Signs in before each test, so every screen loads the fans of the same member.
        TestServer.signIn("13800000001", "123456");
    }

    /** The fan names the list shows. */
    private static String names(RecyclerView list) {
        // Lays the list out first so its rows exist. The text of each row that has an itemName
        // view is joined with single spaces and trimmed, so an empty list gives "".
        laidOut(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.itemName);
            if (name != null) {
                sb.append(name.getText()).append(' ');
            }
        }
        return sb.toString().trim();
    }

    @Test
    public void fansAreFilteredBySearchAndLevelAndOpenTheirTeam() throws Exception {
        MineFunsAct screen = Ui.open(MineFunsAct.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.funsView);
        assertEquals("我的好友总人数\n1", text(screen, R.id.content));
        assertEquals("阿花", names(list));
        LinearLayout levels = screen.findViewById(R.id.relationLayout);
        // The fifth child of the level strip is the VIP filter, showing its fan count of 0.
        assertEquals("VIP (0)", ((TextView) levels.getChildAt(4)).getText().toString());

        // The VIP filter empties the list, and child 0 brings back every fan.
        click(levels.getChildAt(4));
        TestServer.settle();
        assertEquals("", names(list));
        click(levels.getChildAt(0));
        TestServer.settle();

        ((EditText) screen.findViewById(R.id.searchInput)).setText("小红");
        // With text in the box, clicking searchCancel runs the search. A name that matches no fan
        // leaves the list empty after settle.
        click(screen.findViewById(R.id.searchCancel));
        TestServer.settle();
        assertEquals("", names(list));
        click(screen.findViewById(R.id.searchCancel));
        ((EditText) screen.findViewById(R.id.searchInput)).setText("阿花");
        // Searching for the fan's own name brings the one row back.
        click(screen.findViewById(R.id.searchCancel));
        TestServer.settle();
        assertEquals("阿花", names(list));

        // Child 0 is now the fan's row. It opens the team page with the fan id "2" and the
        // relation "directly" as string extras.
        click(list.getChildAt(0));
        Intent team = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("2", team.getStringExtra("data"));
        assertEquals("directly", team.getStringExtra("relation"));
    }

    @Test
    public void fanPageShowsTheChainTheCommissionAndTakesARemark() throws Exception {
        // The extras the fans list sends, plus an order_count of "0" that the page shows at first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class)
                .putExtra("data", "2").putExtra("relation", "directly").putExtra("order_count", "0");
        MyTeamActivity screen = Ui.open(MyTeamActivity.class, intent);
        assertEquals("阿花", text(screen, R.id.name));
        // Child 0 of the chain holds the viewer ("我") and their name, and child 2 holds the fan.
        LinearLayout chain = screen.findViewById(R.id.ralationLayout);
        assertNotNull(findText(chain.getChildAt(0), "我"));
        assertNotNull(findText(chain.getChildAt(0), "小美"));
        assertNotNull(findText(chain.getChildAt(2), "阿花"));
        assertEquals("0", text(screen, R.id.avisbleOrder));

        // type4 reloads the figures: 2 orders, 218.00 in turnover and 21.80 in commission. In this
        // fixture the commission is one tenth of the turnover.
        click(screen.findViewById(R.id.type4));
        TestServer.settle();
        assertEquals("2", text(screen, R.id.avisbleOrder));
        assertEquals("￥218.00", text(screen, R.id.avisibleOrderAccount));
        assertEquals("￥21.80", text(screen, R.id.totalEaring));

        click(screen.findViewById(R.id.userMark));
        // The remark editor is a PopupWindow, so it is found through the application shadow's
        // latest popup rather than the activity's views.
        PopupWindow mark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = mark.getContentView().findViewById(R.id.userMark);
        input.setText("");
        click(mark.getContentView().findViewById(R.id.save));
        // An empty remark is refused on the spot with a toast; no request is made, so no settle is
        // needed.
        assertEquals("备注名称不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("花花");
        click(mark.getContentView().findViewById(R.id.save));
        // The settle lets the save answer arrive. After that the popup is closed, the page label
        // shows the new name, and the fans_remarks row stores it.
        TestServer.settle();
        assertFalse(mark.isShowing());
        assertEquals("花花", text(screen, R.id.userMark));
        assertEquals("花花", new JSONArray(TestServer.get().table("fans_remarks")).getJSONObject(0).getString("remark_name"));

        click(screen.findViewById(R.id.allOrder));
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertEquals(FunsOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The all-orders link opens the orders screen with saleType 2 and the fan id.
        assertEquals(2, orders.getIntExtra("saleType", 0));
        assertEquals("2", orders.getStringExtra("data"));
    }

    @Test
    public void upgradeRecordsListTheFansWhoRoseByPeriodAndLevel() throws Exception {
        // Level 1 and a level_time of now, in Unix seconds, make the fan count as an upgrade in
        // the current period.
        TestServer.get().setMember("13800000002", "member_level", "1");
        TestServer.get().setMember("13800000002", "level_time", String.valueOf(System.currentTimeMillis() / 1000));
        FunsUpgradeActivity screen = Ui.open(FunsUpgradeActivity.class, new Intent());
        assertEquals("> 升级VIP数：1", text(screen, R.id.vipUpgradeCount));
        RecyclerView list = laidOut(screen.findViewById(R.id.dataView));
        assertEquals("阿花", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        ((TabLayout) screen.findViewById(R.id.levelTabLayout)).getTabAt(2).select();
        TestServer.settle();
        assertEquals("> 升级VP数：0", text(screen, R.id.vpUpgradeCount));
        assertEquals("> 升级VIP数：0", text(screen, R.id.vipUpgradeCount));
        ((TabLayout) screen.findViewById(R.id.levelTabLayout)).getTabAt(0).select();
        TestServer.settle();
        ((TabLayout) screen.findViewById(R.id.dateTabLayout)).getTabAt(1).select();
        TestServer.settle();
        assertEquals("> 升级VIP数：0", text(screen, R.id.vipUpgradeCount));
    }

    @Test
    public void dataBoardShowsOwnAndTeamFigures() throws Exception {
        DataBoardActivity screen = Ui.open(DataBoardActivity.class, new Intent());
        assertEquals("VIP 会员", text(screen, R.id.role));
        // The average is the total over the order count: 133.00 / 2 = 66.50.
        assertEquals("￥133.00", text(screen, R.id.salerByAll));
        // The order count is shown with two leading spaces.
        assertEquals("  2", text(screen, R.id.salerOrders));
        assertEquals("￥66.50", text(screen, R.id.salerOrderAverage));

        // The third page of the turnover pager. Each figure is found by its label, and the value
        // sits in the label's parent row.
        View turnover = ((ViewGroup) screen.findViewById(R.id.dataViewPager)).getChildAt(2);
        View team = (View) findText(turnover, "团队国内商品营业额").getParent();
        assertEquals("￥218.00", ((TextView) team.findViewById(R.id.value)).getText().toString());
        View earned = (View) findText(((ViewGroup) screen.findViewById(R.id.earingViewPager)).getChildAt(2), "本人国内预估收益").getParent();
        assertEquals("￥21.80", ((TextView) earned.findViewById(R.id.value)).getText().toString());
        // The own-earnings label appears only on the earnings pager, not on the turnover page.
        assertNull(findText(turnover, "本人国内预估收益"));
    }

    @Test
    public void leaderboardRanksTheChosenBoardOverTheChosenPeriod() throws Exception {
        // member 2, whom member 1 invited, joined ten days ago
        TestServer.get().setMember("13800000002", "member_time", String.valueOf(System.currentTimeMillis() / 1000 - 10 * 86400));
        // The leaderboard is reached the way a user would, from the mine tab's icon, and opened
        // with the intent that click starts.
        MainFragmentManager main = Ui.mineTab();
        click(Ui.mineIcon(main, "排行榜"));
        RankingActivity board = Ui.open(RankingActivity.class, Ui.next(main, RankingActivity.class));
        // Selects the tui board. For today no one ranks, so championDesc is shown instead of a
        // champion.
        click(board.findViewById(R.id.tui));
        TestServer.settle();
        assertEquals(View.VISIBLE, board.findViewById(R.id.championDesc).getVisibility());   // none today
        // Over the month, 小美 leads as a VIP with a value of 1, and runnerUpDesc is visible.
        click(board.findViewById(R.id.rankingMonth));
        TestServer.settle();
        assertEquals("小美", text(board, R.id.championName));
        assertEquals("VIP", text(board, R.id.championRole));
        assertEquals("1", text(board, R.id.championValue));
        assertEquals(View.VISIBLE, board.findViewById(R.id.runnerUpDesc).getVisibility());
    }
}
