/*
 * Drives the find section's feed, detail and comments screens. Comments are posted through the
 * same cms_comment HTTP call an app makes and read back from the server's cms_comments table.
 * comment signs in the given member before posting, so whoever posted last stays signed in unless
 * a test signs in again. openDetail builds the intent a feed row sends for article 1, and send
 * fills the detail's input, taps its send button and settles the server.
 */
package com.zalvora.easybeauty.find;

import static com.zalvora.easybeauty.Ui.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.bean.FindClassBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.find.FindDetailsActivity;
import com.zalvora.easybeauty.ui.find.FindDetailsCommentActivity;
import com.zalvora.easybeauty.ui.find.FindFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The old CMS find section: the article feed, an article's detail, its like and its comments and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class FindArticleTest extends ScreenTest {

    /**
     * Title of article 1 as seeded.
     */
    private static final String TITLE = "秋冬补水指南";

    /** The detail as the feed's row opens it (article 1, not liked, no likes yet). */
    private static FindDetailsActivity openDetail() throws Exception {
        Intent intent = new Intent().putExtra("article_id", "1").putExtra("ifup", "0").putExtra("article_up", "0").putExtra("postion", "0");
        return Ui.open(FindDetailsActivity.class, intent);
    }

    /** A comment as a member's app posts it (a reply names the comment answered). */
    private static void comment(String mobile, String password, String message, String replyTo) throws Exception {
        TestServer.signIn(mobile, password);
        Map<String, String> p = new HashMap<>();
        p.put("key", MainApplication.getInstance().getLoginKey());
        p.put("comment_object_id", "1");
        p.put("comment_type", "article");
        p.put("comment_message", message);
        // Without comment_id the server saves a top-level comment; with it, the post joins that
        // comment's thread, as the reply tests check through comment_root_id.
        if (replyTo != null) {
            p.put("comment_id", replyTo);
        }
        HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_save", p);
    }

    private static void send(FindDetailsActivity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.tvcomment_top)).setText(text);
        // settle lets the post's answer reach the screen before the caller checks the result.
        a.findViewById(R.id.btnCameraD).performClick();
        TestServer.settle();
    }

    @Test
    public void theFeedListsTheArticlesAndARowOpensItsDetail() throws Exception {
        // The feed is a fragment, so it is hosted in a bare activity that has the app theme. It is
        // given its class (id 0, 推荐) before commitNow adds it synchronously.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        FindFragment feed = new FindFragment();
        feed.setOrderType(new FindClassBean("0", "推荐", "0"), "", host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        TestServer.settle();

        TextView title = findText(feed.getView(), TITLE);
        assertNotNull(title);
        // ll_all is the first row's container, and its click starts the detail with article_id and
        // ifup.
        feed.getView().findViewById(R.id.ll_all).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FindDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("article_id"));
        assertEquals("0", intent.getStringExtra("ifup"));
    }

    @Test
    public void aMemberLikesTheArticleOnceAndComments() throws Exception {
        TestServer.signIn("13800000001", "123456");
        FindDetailsActivity a = openDetail();
        assertEquals(TITLE, ((TextView) a.findViewById(R.id.tv_detail_wen_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_comment).getVisibility());

        a.findViewById(R.id.ll_find_zan).performClick();
        TestServer.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_zan_num)).getText().toString());
        // Idling the main looper between the two taps lets the first like finish on the screen;
        // the second tap is then refused with 赞过了.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_find_zan).performClick();
        TestServer.settle();
        assertEquals("赞过了", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_write_comment).performClick();
        // Tapping write shows the send bar, and send then fills its input.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_comment_send).getVisibility());
        send(a, "收藏了，很实用");
        JSONObject c = new JSONArray(TestServer.get().table("cms_comments")).getJSONObject(0);
        assertEquals("收藏了，很实用", c.getString("comment_message"));
        // comment_member_id 1 is member 1, who was signed in when posting.
        assertEquals("1", c.getString("comment_member_id"));
        assertEquals("(1条)", ((TextView) a.findViewById(R.id.tv_comment_numbers)).getText().toString());
        assertNotNull(findText(a.findViewById(R.id.rv_comment_recylerview), "收藏了，很实用"));
    }

    @Test
    public void aOneCharacterNameIsShownMasked() throws Exception {
        // Member 2 comments and then renames itself to a single character through the account API.
        // The comment list shows that name followed by four asterisks.
        comment("13800000002", "654321", "同问", null);
        Map<String, String> p = new HashMap<>();
        p.put("key", MainApplication.getInstance().getLoginKey());
        p.put("member_name", "花");
        HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=member_account&op=updateMemberName", p);
        // The detail opens with member 2 still signed in, because the calls above kept that
        // sign-in in place.
        FindDetailsActivity a = openDetail();
        assertNotNull(findText(a.findViewById(R.id.rv_comment_recylerview), "花****"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        TestServer.signIn("13800000001", "123456");
        FindDetailsActivity a = openDetail();
        a.findViewById(R.id.tv_write_comment).performClick();
        send(a, "   ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // An empty table serializes as [], so nothing was saved.
        assertEquals("[]", TestServer.get().table("cms_comments"));
    }

    @Test
    public void aReplyToAReplyHangsUnderItsCommentAndQuotesItsAuthor() throws Exception {
        comment("13800000001", "123456", "第一条", null);          // comment 1, by member 1
        comment("13800000001", "123456", "第二条", null);          // comment 2, by member 1
        comment("13800000002", "654321", "同问", "1");            // comment 3, member 2's reply to comment 1
        TestServer.signIn("13800000001", "123456");
        FindDetailsActivity a = openDetail();
        View comments = a.findViewById(R.id.rv_comment_recylerview);
        // Member 1's own comments carry the ·删除 label.
        assertNotNull(findText(comments, "·删除"));                    // the member's own comments

        findText(comments, "·回复").performClick();                    // member 2's reply
        shadowOf(Looper.getMainLooper()).idle();
        // The reply target appears in the input's hint as @ followed by the quoted author's name.
        assertTrue(((EditText) a.findViewById(R.id.tvcomment_top)).getHint().toString().endsWith("@阿花"));
        send(a, "谢谢");
        JSONObject reply = new JSONArray(TestServer.get().table("cms_comments")).getJSONObject(3);
        assertEquals("谢谢", reply.getString("comment_message"));
        // Replying to a reply keeps comment 1 as the root, and comment_quote 2 points at member 2,
        // the author of the quoted reply.
        assertEquals("1", reply.getString("comment_root_id"));
        assertEquals("2", reply.getString("comment_quote"));
    }

    @Test
    public void afterAReplyOnTheCommentsScreenTheInputNoLongerNamesItsTarget() throws Exception {
        comment("13800000002", "654321", "同问", null);
        TestServer.signIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("article_id", "1").putExtra("article_comment_count", "1");
        // The comments screen receives the article id and the comment count it shows.
        FindDetailsCommentActivity a = Ui.open(FindDetailsCommentActivity.class, intent);
        findText(a.findViewById(R.id.rv_comment_recylerview), "·回复").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = a.findViewById(R.id.tvSearchD);
        assertTrue(input.getHint().toString().endsWith("@阿花"));
        input.setText("谢谢");
        a.findViewById(R.id.tv_send).performClick();
        TestServer.settle();
        // The reply is saved with comment 1 as its root.
        assertEquals("1", new JSONArray(TestServer.get().table("cms_comments")).getJSONObject(1).getString("comment_root_id"));
        // After sending, the hint is cleared to null, so the next message no longer names the
        // former target.
        assertNull(input.getHint());
    }

    @Test
    public void viewingAllRepliesShowsEachReplyOnce() throws Exception {
        comment("13800000001", "123456", "第一条", null);          // comment 1
        comment("13800000002", "654321", "回复一", "1");
        comment("13800000002", "654321", "回复二", "1");
        comment("13800000002", "654321", "回复三", "1");
        FindDetailsActivity a = openDetail();
        View comments = a.findViewById(R.id.rv_comment_recylerview);
        RecyclerView replies = comments.findViewById(R.id.recylerview);
        // With three replies, the inline list shows two, and the link offers all three.
        assertEquals(2, replies.getAdapter().getItemCount());

        assertNotNull(findText(comments, "查看全部3条回复"));
        comments.findViewById(R.id.ll_subcomment).performClick();
        TestServer.settle();
        // The same adapter then holds exactly three, so the loaded replies replace the two shown
        // instead of being appended to them.
        assertEquals(3, replies.getAdapter().getItemCount());
    }
}
