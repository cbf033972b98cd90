/*
 * Robolectric tests for the message centre: the per-category list with unread counts and last
 * messages, the detail list of one category, and the mute settings. Tests that need a session sign
 * in first. Each action on a screen is followed by TestServer.settle, and its effect is checked
 * both on the views and in the TestServer messages table or member record. Views in the detail
 * screen are found by text inside a laid-out content view.
 */
package com.zalvora.easybeauty.msg;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.findContaining;
import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message centre: counts and last messages, a category's list, read, delete and mute. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ScreenTest {

    /**
     * A linear scan of the messages table by message_id, returning null when no row matches. It is
     * used both to read is_read and to prove that a message was deleted.
     */
    private static JSONObject message(String id) throws Exception {
        JSONArray all = new JSONArray(TestServer.get().table("messages"));
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).getString("message_id"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Lays out the whole decor view so that lists inside contentView have child views before they
     * are searched by text.
     */
    private static View content(Activity a) {
        laidOut(a.getWindow().getDecorView());
        return a.findViewById(R.id.contentView);
    }

    /**
     * Checks that the intent targets the detail screen before opening it, so a wrong target fails
     * here rather than in a later view lookup.
     */
    private static MessageDetailActivity open(Intent intent) throws Exception {
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Ui.open(MessageDetailActivity.class, intent);
    }

    @Test
    public void centreShowsUnreadCountsAndACategoryIsReadWhenOpened() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // The controller is kept so that the test can later pause and resume the same activity.
        ActivityController<MessageListActivity> centre = Robolectric.buildActivity(MessageListActivity.class, new Intent()).setup();
        TestServer.settle();
        MessageListActivity a = centre.get();
        // The activity category has one unread message, so its badge shows 1. The account category
        // has none, so its badge is gone. The logistics category has no messages and shows its
        // empty text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.activityMsgCount).getVisibility());
        assertEquals("1", text(a, R.id.activityMsgCount));
        assertEquals("双十二活动即将开始", text(a, R.id.activityMsg));
        assertEquals("您有一张优惠券已到账", text(a, R.id.accountMsg));
        assertEquals(View.GONE, a.findViewById(R.id.accountMsgCount).getVisibility());
        assertEquals("您暂时没有物流通知", text(a, R.id.wuliuMsg));

        click(a.findViewById(R.id.activityLayout));
        MessageDetailActivity detail = open(shadowOf(a).getNextStartedActivity());
        assertEquals("活动通知", text(detail, R.id.title));
        assertNotNull(findContaining(content(detail), "双十二"));
        // Opening the category marks message 1 as read on the server.
        assertEquals("1", message("1").getString("is_read"));

        // Pausing and resuming makes the centre reload, and after settle the activity badge is
        // gone.
        centre.pause().resume();
        TestServer.settle();
        assertEquals(View.GONE, a.findViewById(R.id.activityMsgCount).getVisibility());
        click(a.findViewById(R.id.title));
        // With nothing unread, clicking the title only shows a toast.
        assertEquals("没有可清除的消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allMessagesAreMarkedReadFromTheTitle() throws Exception {
        TestServer.signIn("13800000001", "123456");
        MessageListActivity a = Ui.open(MessageListActivity.class, new Intent());
        // Clicking the title marks every message as read. The activity category then shows its
        // empty text and no badge.
        click(a.findViewById(R.id.title));
        TestServer.settle();
        assertEquals("1", message("1").getString("is_read"));
        assertEquals(View.GONE, a.findViewById(R.id.activityMsgCount).getVisibility());
        assertEquals("您暂时没有消息", text(a, R.id.activityMsg));
    }

    @Test
    public void longPressDeletesAMessage() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // The detail list of the "account" category, with type 0.
        MessageDetailActivity a = open(new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("data", "account").putExtra("type", 0));
        View list = content(a);
        View row = findContaining(list, "您有一张优惠券已到账");
        // Climbs from the matched text view up to the direct child of the list, the row that takes
        // the long press.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long press opens a popup menu, found through the application shadow.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.viewDelete));
        TestServer.settle();
        // Only message 2 is removed, from both the table and the list.
        assertNull(message("2"));
        assertNull(findContaining(content(a), "您有一张优惠券已到账"));
        assertNotNull(message("1"));
        assertNotNull(message("3"));                              // the other message of the category stays
        assertNotNull(findContaining(content(a), "您的积分已到账"));
    }

    @Test
    public void aMutedCategoryIsMarkedInItsList() throws Exception {
        TestServer.signIn("13800000001", "123456");
        MessageSettingActivity settings = Ui.open(MessageSettingActivity.class, new Intent());
        CheckedTextView account = settings.findViewById(R.id.accountSwitch);
        // The account switch starts on. One click turns it off, the switch stays enabled, and the
        // member record stores msg_off_account as "2".
        assertTrue(account.isChecked());
        click(account);
        TestServer.settle();
        assertEquals(false, account.isChecked());
        assertTrue(account.isEnabled());
        assertEquals("2", new JSONObject(TestServer.get().member("13800000001")).getString("msg_off_account"));

        MessageDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("data", "account").putExtra("type", 0));
        // Index 2 of getCompoundDrawables is the right drawable. It is set on the muted category's
        // title and left null on the other category's title.
        assertNotNull(((TextView) detail.findViewById(R.id.title)).getCompoundDrawables()[2]);
        MessageDetailActivity other = open(new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("data", "activity").putExtra("type", 2));
        assertNull(((TextView) other.findViewById(R.id.title)).getCompoundDrawables()[2]);
    }

    @Test
    public void signedOutCentreClosesWithTheServerAnswer() throws Exception {
        // No sign-in here, so the server's answer is shown as a toast and the centre finishes.
        MessageListActivity a = Ui.open(MessageListActivity.class, new Intent());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
