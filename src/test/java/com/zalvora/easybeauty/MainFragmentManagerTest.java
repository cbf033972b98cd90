package com.zalvora.easybeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The program's start: MainFragmentManager, the launcher screen, against the shop server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentManagerTest extends ScreenTest {

    private static MainFragmentManager start() throws Exception {
        return Ui.open(MainFragmentManager.class, new Intent());
    }

    /**
     * Reads each tab's title from the R.id.main text of its custom view, in tab order; a tab
     * lacking that custom view would throw here.
     */
    private static List<String> tabs(MainFragmentManager screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = screen.mTabLayout.getTabAt(i);
            titles.add(((TextView) tab.getCustomView().findViewById(R.id.main)).getText().toString());
        }
        return titles;
    }

    /**
     * Looks the id up only in the application's latest popup, and only while it shows; null means
     * that popup lacks the view or is closed.
     */
    private static View latestPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().findViewById(id) : null;
    }

    @Test
    public void tabsFollowTheServerSwitches() throws Exception {
        assertEquals(Arrays.asList("首页", "分类", "品牌", "文章", "购物车", "我的"), tabs(start()));

        // With all three switches at 0 the three middle tabs drop out, leaving 首页, 购物车 and 我的; a
        // new screen is started so it reads the changed settings.
        TestServer.get().setConfig("is_open_ct", "0");
        TestServer.get().setConfig("if_brand_setting", "0");
        TestServer.get().setConfig("if_news_setting", "0");
        assertEquals(Arrays.asList("首页", "购物车", "我的"), tabs(start()));
    }

    @Test
    public void launchAdShowsAndOpensItsTarget() throws Exception {
        MainFragmentManager screen = start();
        View picture = latestPopup(R.id.image);
        assertNotNull("the launch ad is showing", picture);
        picture.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("GoodsDetailsActivity"));
    }

    @Test
    public void cartBadgeShowsTheLocalCountSignedOutAndTheServerCountSignedIn() throws Exception {
        Global.cartnum = 3;
        MainFragmentManager screen = start();
        assertEquals(View.VISIBLE, screen.mBadgeView.getVisibility());
        assertEquals("3", screen.mBadgeView.getText().toString());

        // After sign-in, broadcast "22" and settle() make the badge show the server's count for
        // this seeded member, 1, in place of the local 3.
        TestServer.signIn("13800000001", "123456");
        screen.sendBroadcast(new Intent("22"));
        TestServer.settle();
        assertEquals("1", screen.mBadgeView.getText().toString());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() throws Exception {
        start();
        assertNull(latestPopup(R.id.updateButton));

        // The first start() uses the seed's version settings and offers no update; after these two
        // settings change, a new start shows the prompt with the version name 2.9.0.
        TestServer.get().setConfig("apk_version_code", "50");
        TestServer.get().setConfig("apk_version", "2.9.0");
        start();
        View button = latestPopup(R.id.updateButton);
        assertNotNull("the update prompt is showing", button);
        assertTrue(((TextView) latestPopup(R.id.updateVersion)).getText().toString().contains("2.9.0"));
    }

    @Test
    public void memberWithoutInviteCodeIsSentToFillItIn() throws Exception {
        TestServer.get().setMember("13800000001", "invite_checked", "0");
        TestServer.signIn("13800000001", "123456");
        MainFragmentManager screen = start();
        // Advances the main looper's clock by three seconds so work posted with a delay runs, then
        // lets the requests it sends come back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TestServer.settle();
        Intent next;
        // getNextStartedActivity removes one intent per call, so the loop skips screens started
        // earlier and stops at the invite screen or, with null, at the queue's end.
        do {
            next = shadowOf(screen).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().endsWith("StepInviteCodeActivity"));
        assertNotNull("StepInviteCodeActivity is opened", next);
        assertEquals("13800000001", next.getStringExtra("username"));
    }

    @Test
    public void broadcastsSwitchTabs() throws Exception {
        MainFragmentManager screen = start();
        screen.sendBroadcast(new Intent("3"));
        TestServer.settle();
        // Broadcast "3" selects the tab at position 2 and "9" the first tab; each is settled
        // before the selection is read.
        assertEquals(2, screen.mTabLayout.getSelectedTabPosition());
        screen.sendBroadcast(new Intent("9"));
        TestServer.settle();
        assertEquals(0, screen.mTabLayout.getSelectedTabPosition());
    }

    @Test
    public void tappingTabsShowsTheirPagesAndSendsSignedOutUsersToLogIn() throws Exception {
        MainFragmentManager screen = start();
        screen.mTabLayout.getTabAt(4).getCustomView().performClick();
        TestServer.settle();
        assertEquals(4, screen.mContent.getCurrentItem());

        // In the six-tab layout tab 4 is 购物车 and tab 5 is 我的; signed out, 我的 leaves the page at 4
        // and starts the login screen, and the empty login key confirms no sign-in.
        screen.mTabLayout.getTabAt(5).getCustomView().performClick();
        TestServer.settle();
        assertEquals(4, screen.mContent.getCurrentItem());
        Intent next;
        do {
            next = shadowOf(screen).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().endsWith("PhoneLoginActivity"));
        assertNotNull("the login screen is opened", next);
        assertTrue(MainApplication.getInstance().getLoginKey().isEmpty());
    }
}
