/*
 * Tests the group-buy screens by creating groups through the same HTTP calls the apps send, then
 * opening list and detail screens with Robolectric and reading their visible text. openGroup signs
 * member 1 in and places a two-person group order for goods 10, paid from the balance.
 * joinAsMember2 signs member 2 in, adds an address, joins by the group's sn, confirms the payment
 * through TestServer, and then signs member 1 back in, so the screens opened afterwards show
 * member 1's view. post builds each request, and texts flattens a view tree into the string that
 * the assertions search.
 */
package com.zalvora.easybeauty.fightgroups;

import static com.zalvora.easybeauty.Ui.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.fightgroups.FightGroupsActivity;
import com.zalvora.easybeauty.ui.fightgroups.FightGroupsChannelActivity;
import com.zalvora.easybeauty.ui.fightgroups.FightGroupsDetailsActivity;
import com.zalvora.easybeauty.ui.fightgroups.GroupListActivity;
import com.zalvora.easybeauty.ui.fightgroups.GroupsDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Group buys: my groups and a group's detail (/mapi/spell_group/*), the old group-buy orders, detail
 * and channel (pintuan/*); a group that is full is shown as a success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class GroupBuyTest extends ScreenTest {

    /**
     * Name of goods 10 as seeded; the assertions search for it in the flattened text.
     */
    private static final String GOODS = "Lumen 修护面膜 5片 拼团款";

    /** Member 1 opens a group of goods 10 (2 people) and pays with the balance, as checkout sends it; answers the group's sn. */
    private String openGroup() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // cart_id names goods 10 in the form the checkout sends. pintuan 1 makes this a group
        // order, and pd_pay with the password pays from the balance.
        JSONObject answer = post("mapi/order/save", "cart_id", "10|1", "ifcart", "0", "pintuan", "1", "pd_pay", "1", "password", "123456");
        // The new group's sn comes back under datas.pintuan_sn, and every later screen identifies
        // the group by it.
        return answer.getJSONObject("datas").getString("pintuan_sn");
    }

    /** Member 2 joins the group through the invite link (the mini program's checkout) and the payment comes in. */
    private void joinAsMember2(String sn) throws Exception {
        TestServer.signIn("13800000002", "654321");
        // An address is added to member 2's account before the join order is placed.
        post("member_address/address_add", "true_name", "阿花", "mob_phone", "13800000002", "address", "示例街2号");
        // Without pd_pay the order is left to be paid, and pintuan_sn joins the existing group
        // instead of opening a new one.
        JSONObject answer = post("mapi/order/save", "cart_id", "10|1", "ifcart", "0", "pintuan", "1", "pintuan_sn", sn);
        // payNotify plays the payment callback for the order's pay_sn, which completes the join
        // and fills the two-person group.
        TestServer.get().payNotify(answer.getJSONObject("datas").getString("pay_sn"));
        // Member 1, the group's opener, is signed back in for the screens that follow.
        TestServer.signIn("13800000001", "123456");
    }

    private static JSONObject post(String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        // Every request carries the signed-in member's login key, so post only works after a
        // sign-in. kv is read as alternating names and values, so an odd count fails on the last
        // name.
        p.put("key", MainApplication.getInstance().getLoginKey());
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        // Paths starting with mapi/ are added to the host as they are. Any other path becomes an
        // act/op pair, so "member_address/address_add" turns into
        // act=member_address&op=address_add.
        String url = path.startsWith("mapi/") ? "https://www.shop.example/" + path
                : "https://www.shop.example/app/v1.6/index.php?act=" + path.replace("/", "&op=");
        return new JSONObject(HttpHelper.post(url, p));
    }

    private static <T extends Activity> T open(Class<T> cls, String... extras) throws Exception {
        Intent intent = new Intent();
        // Extras pair up the same way as post's arguments; with none, the screen gets an empty
        // intent.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Ui.open(cls, intent);
    }

    /**
     * Collects the text of every visible TextView in a tree, each followed by '|'. Buttons count
     * because they are TextViews, and a view that is not visible drops its whole subtree, so
     * hidden rows and hidden pages add nothing.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('|');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    @Test
    public void myGroupsListTheRunningGroupAndItsDetailCountsDown() throws Exception {
        String sn = openGroup();
        GroupListActivity list = open(GroupListActivity.class);
        ViewPager pager = list.findViewById(R.id.dataView);
        // The pager's first child is the page for all groups; the pages are read as laid out,
        // without switching tabs.
        View all = pager.getChildAt(0);
        String shown = texts(all);
        assertTrue(shown, shown.contains(GOODS));
        // A two-person group with only its opener is one member short, and the running-group label
        // says so.
        assertTrue(shown, shown.contains("[拼团中] 差 1 人拼团成功"));

        // The row's group button starts the detail with pintuan_sn set to the group's sn.
        all.findViewById(R.id.btnGroup).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sn, intent.getStringExtra("pintuan_sn"));

        GroupsDetailsActivity detail = open(GroupsDetailsActivity.class, "pintuan_sn", sn);
        assertEquals("还差 1 人拼团成功哦~", ((TextView) detail.findViewById(R.id.personCount)).getText().toString());
        assertEquals("2人团", ((TextView) detail.findViewById(R.id.groupNumber)).getText().toString());
        // 24 hours less the whole seconds that passed between opening the group and answering the detail
        assertTrue(((TextView) detail.findViewById(R.id.timeCount)).getText().toString()
                .matches("距离结束(23时\\d\\d分\\d\\d秒|24时00分00秒)"));
        // A running group shows both the invite button and the order button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.inviteButton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderButton).getVisibility());
    }

    @Test
    public void aRunningGroupsCountdownGoesOnWhenTheListIsBoundAgain() throws Exception {
        openGroup();
        GroupListActivity list = open(GroupListActivity.class);
        View all = ((ViewPager) list.findViewById(R.id.dataView)).getChildAt(0);
        String first = ((TextView) all.findViewById(R.id.desc)).getText().toString();
        // Idling the main looper for 30 virtual seconds runs the countdown's ticks, so the row's
        // desc text must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String ticked = ((TextView) all.findViewById(R.id.desc)).getText().toString();
        assertFalse(ticked.equals(first));

        RecyclerView rows = all.findViewById(R.id.groupView);
        rows.getAdapter().notifyDataSetChanged();        // as when the next page arrives
        Ui.laidOut(rows);
        // Rebinding must not reset the countdown to its start: desc still shows the ticked time.
        assertEquals(ticked, ((TextView) all.findViewById(R.id.desc)).getText().toString());
    }

    @Test
    public void aFullGroupIsShownAsSuccessAndLeavesTheRunningTab() throws Exception {
        String sn = openGroup();
        joinAsMember2(sn);

        GroupsDetailsActivity detail = open(GroupsDetailsActivity.class, "pintuan_sn", sn);
        // Once the second member has paid, the group is full: the detail shows success and hides
        // both the invite button and the countdown.
        assertEquals("恭喜您拼团成功！", ((TextView) detail.findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.inviteButton).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.timeCountLayout).getVisibility());

        GroupListActivity list = open(GroupListActivity.class);
        ViewPager pager = list.findViewById(R.id.dataView);
        assertFalse(texts(pager.getChildAt(1)).contains(GOODS));     // 进行中
        String success = texts(pager.getChildAt(2));                   // 成功
        assertTrue(success, success.contains(GOODS) && success.contains("拼团成功"));
    }

    @Test
    public void aGroupThatIsNotThereShowsTheServersAnswer() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // No group has the sn PT0, and the server's error message is shown as the toast.
        open(GroupsDetailsActivity.class, "pintuan_sn", "PT0");
        assertEquals("拼团不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldGroupOrdersOpenTheOldDetailWhichWaitsForOneMore() throws Exception {
        String sn = openGroup();
        FightGroupsActivity orders = open(FightGroupsActivity.class);
        View root = orders.getWindow().getDecorView();
        String shown = texts(root);
        // The old orders list shows the same group as waiting, one member short.
        assertTrue(shown, shown.contains(GOODS) && shown.contains("等待成团") && shown.contains("还差1人成团"));

        findText(root, "拉人拼团").performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(FightGroupsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The old detail receives the sn under pintuan_id instead of pintuan_sn.
        assertEquals(sn, intent.getStringExtra("pintuan_id"));

        FightGroupsDetailsActivity detail = Ui.open(FightGroupsDetailsActivity.class, intent);
        assertEquals("还差1人，赶快参团吧！", ((TextView) detail.findViewById(R.id.tv_pintuan_type)).getText().toString());
        assertEquals(GOODS, ((TextView) detail.findViewById(R.id.tv_fight_name)).getText().toString());
        assertEquals("邀请好友参团", ((TextView) detail.findViewById(R.id.tv_share)).getText().toString());

        // inviting opens the share board; WeChat (4th) shares through the share SDK's stand-in
        detail.findViewById(R.id.tv_share).performClick();
        // clickOnItem counts from zero, so 3 picks the board's fourth entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestServer.settle();
        assertEquals("微信分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelHasARecommendedTabAndOneTabPerClassListingItsGroupGoods() throws Exception {
        FightGroupsChannelActivity channel = open(FightGroupsChannelActivity.class);
        com.google.android.material.tabs.TabLayout tabs = channel.findViewById(R.id.tl_home);
        // The channel has one recommended tab plus one tab per seeded class, and the fixtures hold
        // a single class, 护肤.
        assertEquals(2, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("护肤", tabs.getTabAt(1).getText().toString());

        View page = ((ViewPager) channel.findViewById(R.id.rv_logestic)).getChildAt(0);
        String shown = texts(page);
        // The recommended page lists goods 10 with its group size and its price.
        assertTrue(shown, shown.contains(GOODS) && shown.contains("2人团") && shown.contains("59.00"));
        page.findViewById(R.id.content).performClick();
        Intent intent = shadowOf(channel).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The card opens the goods detail with goods_id 10.
        assertEquals("10", intent.getStringExtra("goods_id"));
        assertNotNull(intent);
    }
}
