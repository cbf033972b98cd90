/*
 * Exercises the voucher screens end to end against TestServer. Tests cover listing my vouchers by
 * tab, exchanging a code, giving a voucher to another member, using one through search into a
 * goods list, and claiming store vouchers from the goods page dialog. Each test signs in a seeded
 * member, opens a screen with Ui.open and clicks through it. After each action that reaches the
 * server, it calls TestServer.settle before reading the latest toast or the server's "vouchers"
 * table, which it treats as JSON text. The helpers page, rowOf and shownDialog find views by
 * walking the fragment list or view parents, because rows are located by their visible title text.
 */
package com.zalvora.easybeauty.coupe;

import static com.zalvora.easybeauty.Ui.clickAfterIdle;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.lastPopup;
import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.open;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.ui.home.SearchActivity;
import com.zalvora.easybeauty.ui.mine.VoucherListActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsListFragmentManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Vouchers: my vouchers by state, exchanging a code, giving one to another member, using one
 * (the goods it applies to), and claiming a store's voucher on a goods page.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest extends ScreenTest {

    /**
     * An explicit intent on the application context with no extras; callers add any extras, such
     * as goods_id.
     */
    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The list of a tab of my vouchers: tab index i shows CoupeFragment of type i + 1. */
    private static View page(VoucherListActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.contentView);
        // Switching without smooth scrolling and then idling the main looper lets the pager attach
        // the fragment for that position before the fragment list is searched.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Worked example: index 1 matches the CoupeFragment whose "type" argument is 2. Fragments
        // without a view are skipped, and if none match, null is returned and passed on to
        // findText.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoupeFragment && f.getArguments().getInt("type") == index + 1 && f.getView() != null) {
                page = f.getView();
            }
        }
        return page;
    }

    /**
     * Parses the whole table on each call and matches voucher_id as a string, such as "1". It
     * returns null when no row matches, so a caller's getString would then throw.
     */
    private static JSONObject voucher(String id) throws Exception {
        JSONArray rows = new JSONArray(TestServer.get().table("vouchers"));
        for (int i = 0; i < rows.length(); i++) {
            if (id.equals(rows.getJSONObject(i).getString("voucher_id"))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void myVouchersByState() throws Exception {
        TestServer.signIn("13800000001", "123456");
        VoucherListActivity activity = open(VoucherListActivity.class, intent(VoucherListActivity.class));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab 1 is the expired tab, whose label the test checks directly.
        assertEquals("已过期", tabs.getTabAt(1).getText().toString());
        View usable = page(activity, 0);
        assertNotNull(findText(usable, "满100减10"));
        assertNotNull(findText(usable, "去使用"));
        // The usable page must not show the expired voucher's title; page 1 is where that voucher
        // is expected.
        assertNull(findText(usable, "满200减30"));
        TestServer.settle();
        View expired = page(activity, 1);
        assertNotNull(findText(expired, "满200减30"));
        assertNotNull(findText(expired, "已过期"));
        // Page 2 is type 3, and it must not list the usable voucher.
        assertNull(findText(page(activity, 2), "满100减10"));     // none used
    }

    @Test
    public void exchangeACode() throws Exception {
        TestServer.signIn("13800000002", "654321");
        VoucherListActivity activity = open(VoucherListActivity.class, intent(VoucherListActivity.class));
        EditText code = activity.findViewById(R.id.exchangeInput);
        // With the box empty, the prompt toast appears with no settle, because no request is
        // needed.
        clickAfterIdle(activity.findViewById(R.id.exchange));
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        code.setText("NOSUCHCODE");
        clickAfterIdle(activity.findViewById(R.id.exchange));
        TestServer.settle();
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());

        code.setText("WELCOME10");
        clickAfterIdle(activity.findViewById(R.id.exchange));
        TestServer.settle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // A successful exchange clears the box and adds a row owned by member 2. The substring
        // check relies on the table text having no spaces around the colon.
        assertEquals("", code.getText().toString());
        assertTrue(TestServer.get().table("vouchers").contains("\"member_id\":\"2\""));
        assertNotNull(findText(page(activity, 0), "满100减10"));

        clickAfterIdle(activity.findViewById(R.id.exchange));       // the code again: once per member
        // The click above ran on the cleared box and only repeated the prompt; the code is then
        // entered again, for the once-per-member check.
        code.setText("WELCOME10");
        clickAfterIdle(activity.findViewById(R.id.exchange));
        TestServer.settle();
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giveAVoucherToAnotherMember() throws Exception {
        TestServer.signIn("13800000001", "123456");
        VoucherListActivity activity = open(VoucherListActivity.class, intent(VoucherListActivity.class));
        View usable = page(activity, 0);
        // The icon on the first usable row opens a popup sheet, and lastPopup returns that sheet's
        // content view.
        clickAfterIdle(usable.findViewById(R.id.icon));
        View sheet = lastPopup(activity);
        clickAfterIdle(sheet.findViewById(R.id.sure));
        // An empty target is rejected by the sheet itself, before any request is sent.
        assertEquals("请输入对方会员ID或手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.secondTitle)).setText("13900000000");
        clickAfterIdle(sheet.findViewById(R.id.sure));
        TestServer.settle();
        assertEquals("会员不存在", ShadowToast.getTextOfLatestToast());
        // After a failed gift to an unknown mobile, voucher 1 still belongs to member 1.
        assertEquals("1", voucher("1").getString("member_id"));

        ((EditText) sheet.findViewById(R.id.secondTitle)).setText("13800000002");
        clickAfterIdle(sheet.findViewById(R.id.sure));
        TestServer.settle();
        assertEquals("转赠成功", ShadowToast.getTextOfLatestToast());
        // A successful gift moves voucher 1 to member 2, and its row disappears from the same
        // usable view without the tab being reopened.
        assertEquals("2", voucher("1").getString("member_id"));
        assertNull(findText(usable, "满100减10"));
    }

    @Test
    public void useAVoucherShowsTheGoodsItAppliesTo() throws Exception {
        TestServer.signIn("13800000001", "123456");
        VoucherListActivity activity = open(VoucherListActivity.class, intent(VoucherListActivity.class));
        clickAfterIdle(findText(page(activity, 0), "去使用"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = open(SearchActivity.class, next);
        // After the search, voucher_id "1" is carried as an extra, and the goods list opened with
        // it must show the goods the voucher applies to.
        clickAfterIdle(search.findViewById(R.id.btnSearch));          // an empty box is allowed here
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListFragmentManager.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("voucher_id"));
        GoodsListFragmentManager list = open(GoodsListFragmentManager.class, next);
        assertNotNull(findText(list.findViewById(R.id.listViewID), "Lumen 保湿精华 30ml"));
    }

    @Test
    public void claimAStoreVoucherOnTheGoodsPage() throws Exception {
        TestServer.signIn("13800000002", "654321");
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, intent(GoodsDetailsActivity.class).putExtra("goods_id", "1"));
        clickAfterIdle(detail.findViewById(R.id.llStoreVoucher));
        // The store voucher row is then found by its title inside the dialog's decor view and
        // clicked to claim.
        Dialog dialog = shownDialog();
        clickAfterIdle(rowOf(dialog.getWindow().getDecorView(), "满200减30"));
        TestServer.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The substring check ties the new row to template 2 only if voucher_t_id is written
        // directly before voucher_code.
        assertTrue(TestServer.get().table("vouchers").contains("\"voucher_t_id\":\"2\",\"voucher_code\""));
        // The claimed voucher is listed too, ready to use.
        assertNotNull(findText(laidOut(dialog.findViewById(R.id.elv_couponlist)), "去使用"));
    }

    @Test
    public void theGoodsPageListsWhatTheMemberHoldsAndCanStillClaim() throws Exception {
        TestServer.signIn("13800000001", "123456");                  // holds one of each of the store's vouchers
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, intent(GoodsDetailsActivity.class).putExtra("goods_id", "6"));
        clickAfterIdle(detail.findViewById(R.id.llStoreVoucher));
        Dialog dialog = shownDialog();
        // laidOut forces a layout pass, so the list's rows exist before they are searched by text.
        View list = laidOut(dialog.findViewById(R.id.elv_couponlist));
        assertEquals("已领取", text(rowOf(list, "满100减10"), R.id.used));      // a member takes one of these
        assertEquals("立即领取", text(rowOf(list, "满200减30"), R.id.used));    // two of these
        assertNotNull(findText(list, "去使用"));                        // the one still valid
        clickAfterIdle(rowOf(list, "满200减30"));
        TestServer.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        list = laidOut(dialog.findViewById(R.id.elv_couponlist));
        // After the claim, the list is laid out again, and the same row now reads as claimed.
        assertEquals("已领取", text(rowOf(list, "满200减30"), R.id.used));
        // The table text is kept so the next click can be checked to change nothing at all.
        String before = TestServer.get().table("vouchers");
        clickAfterIdle(rowOf(list, "满200减30"));                      // held as many as a member may: claims nothing
        TestServer.settle();
        // String equality means no row was added or changed by the second click.
        assertEquals(before, TestServer.get().table("vouchers"));
    }

    @Test
    public void claimWhenSignedOutOpensLogin() throws Exception {
        // No signIn here, so the member is signed out when the claim is tried.
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, intent(GoodsDetailsActivity.class).putExtra("goods_id", "1"));
        clickAfterIdle(detail.findViewById(R.id.llStoreVoucher));
        clickAfterIdle(rowOf(shownDialog().getWindow().getDecorView(), "满200减30"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Only the class-name suffix is checked, so the package is not written out.
        assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** The voucher row holding this title. */
    private static View rowOf(View list, String title) {
        // Climbs from the title's view until it reaches the view that contains R.id.used, which is
        // the whole row. If the title is absent, row is null and the first findViewById throws,
        // failing the test.
        View row = findText(list, title);
        while (row.findViewById(R.id.used) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The dialog shown last, laid out. */
    private static Dialog shownDialog() {
        // Advances the main looper clock by 100 ms, so work posted up to then runs before the
        // latest dialog is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }
}
