package com.zalvora.easybeauty.bargain;

import static com.zalvora.easybeauty.Ui.clickAndSettle;
import static com.zalvora.easybeauty.Ui.popup;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.mine.LoginActivity;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The bargain: the bargain goods list, starting a bargain, the member's own cut and the extra cut for
 * sharing, my bargains and buying at the price reached; a cut made twice, a signed-out member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BargainTest extends ScreenTest {

    private static final String GOODS = "Petala 玫瑰身体乳 砍价款";
    /**
     * Set by each page() call to the newly opened screen, so started-activity checks read the
     * latest one.
     */
    private BargainActivity activity;

    /**
     * Opens a new bargain screen for act_id 1 on every call; for page 1 it selects the second tab
     * and settles, then returns the pager's child at that index, relying on children being in page
     * order.
     */
    private View page(int i) throws Exception {
        activity = Ui.open(BargainActivity.class, new Intent().putExtra("act_id", "1"));
        if (i == 1) {
            ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
            TestServer.settle();
        }
        return ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(i);
    }

    /**
     * The first row of the server's bargains table; it throws when no bargain exists.
     */
    private static JSONObject bargain() throws Exception {
        return new JSONArray(TestServer.get().table("bargains")).getJSONObject(0);
    }

    @Test
    public void startABargainCutOnceThenShareForTheLastCutAndBuyAtTheFloorPrice() throws Exception {
        TestServer.signIn("13800000001", "123456");
        View list = page(0);
        assertEquals(GOODS, text(list, R.id.title));
        assertEquals(ShopHelper.getSymbol() + "59.00", text(list, R.id.price));
        assertEquals("去砍价", text(list, R.id.option));

        clickAndSettle(list.findViewById(R.id.option));                      // makeBargain
        View f = popup();
        assertEquals("砍价已发起，快去体验吧", text(f, R.id.content));
        // Starting the bargain stores a row with share_status 0 and left_able_num 2.
        assertEquals(0, bargain().getInt("share_status"));
        assertEquals(2, bargain().getInt("left_able_num"));

        clickAndSettle(f.findViewById(R.id.experience));                     // the member's own cut
        // The own cut moves share_status to 1 and left_able_num to 1, and the popup names the
        // amount cut, the row's real_interval_price.
        JSONObject b = bargain();
        assertEquals(1, b.getInt("share_status"));
        assertEquals(1, b.getInt("left_able_num"));
        assertEquals("已砍掉" + ShopHelper.getSymbol() + b.getString("real_interval_price"), text(f, R.id.content));
        assertEquals(View.VISIBLE, f.findViewById(R.id.shareLayout).getVisibility());

        clickAndSettle(f.findViewById(R.id.wechat));                         // share: the extra, last cut
        // Sharing makes the last cut: share_status becomes 2 and real_time_price reaches 59.00,
        // the price the list row showed.
        b = bargain();
        assertEquals(2, b.getInt("share_status"));
        assertEquals("59.00", b.getString("real_time_price"));
        assertEquals("分享成功", text(f, R.id.statusTitle));

        View mine = page(1);
        // Page 1 lists the bargain as 砍价成功 at 59.00; buying opens BuyStep1Activity with the row's
        // bargain_goods_id and cart_id 9|1.
        assertEquals("砍价成功", text(mine, R.id.label));
        assertEquals(ShopHelper.getSymbol() + "59.00", text(mine, R.id.nowPrice));
        clickAndSettle(mine.findViewById(R.id.statusOption));                // 去购买
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyStep1Activity.class.getName(), buy.getComponent().getClassName());
        assertEquals(b.getString("bargain_goods_id"), buy.getStringExtra("bargain_goods_id"));
        assertEquals("9|1", buy.getStringExtra("cart_id"));
    }

    @Test
    public void aCutAlreadyMadeIsRefused() throws Exception {
        TestServer.signIn("13800000001", "123456");
        View list = page(0);
        clickAndSettle(list.findViewById(R.id.option));
        popup().findViewById(R.id.close).performClick();
        // the row now continues the bargain; the member cuts from there
        assertEquals("继续砍价", text(list, R.id.option));
        clickAndSettle(list.findViewById(R.id.option));
        clickAndSettle(popup().findViewById(R.id.experience));
        assertEquals(1, bargain().getInt("share_status"));
        // The price after the single own cut, compared after the refused second cut.
        String price = bargain().getString("real_time_price");

        // the row still holds the bargain as it was: a second own cut is refused and changes nothing
        popup().findViewById(R.id.close).performClick();
        clickAndSettle(list.findViewById(R.id.option));
        clickAndSettle(popup().findViewById(R.id.experience));
        assertEquals("您已经砍过一刀了", ShadowToast.getTextOfLatestToast());
        assertEquals(price, bargain().getString("real_time_price"));
    }

    @Test
    public void aSignedOutMemberIsSentToLogin() throws Exception {
        // Signed out, the row still lists the goods, but its button starts LoginActivity and the
        // bargains table stays an empty array.
        View list = page(0);
        assertTrue(text(list, R.id.title).contains("砍价款"));
        clickAndSettle(list.findViewById(R.id.option));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[]", TestServer.get().table("bargains"));
    }
}
