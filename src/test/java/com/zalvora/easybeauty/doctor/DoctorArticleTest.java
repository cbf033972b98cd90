/*
 * Drives the doctor article screens through Robolectric against the in-process TestServer, then
 * reads the server's tables back to check what the screens sent. setUp signs member 1 in before
 * each test, so each screen opens as that member unless a test signs in another account. open
 * passes the "id" extra that the detail screens read, table parses one server table as a JSON
 * array, and comment works the float the article screen pops up: tap the input, type into the
 * popup, tap send. To act on a list row, tests climb from a matched text view up to the list's
 * direct child, because that child is the view that owns the row's buttons and click listener.
 */
package com.zalvora.easybeauty.doctor;

import static com.zalvora.easybeauty.Ui.clickAndSettle;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.popup;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.utils.IOSDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The doctor articles: an article's detail with like, favourite and follow, comments (text, with a
 * photo through the object store, a reply), the doctor's profile, my follows and my favourites; an
 * empty comment is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w360dp-h1500dp")
public class DoctorArticleTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts signed in as member 1. The tests that need the doctor account switch to
        // it and, where needed, switch back before reading member 1's view.
        TestServer.signIn("13800000001", "123456");
    }

    /**
     * A null id, as in the favourites test, still adds the "id" key, but with a null value.
     */
    private static <T extends Activity> T open(Class<T> cls, String id) throws Exception {
        return Ui.open(cls, new Intent().putExtra("id", id));
    }

    /**
     * Tests index rows by position, so they rely on the order in which the server returns a
     * table's rows.
     */
    private static JSONArray table(String name) throws Exception {
        return new JSONArray(TestServer.get().table(name));
    }

    /** Opens the comment float of the article screen, types and sends. */
    private static void comment(ArticleDetailsActivity a, String text) throws Exception {
        // Tapping the screen's input view opens the float, so popup() is looked up again for each
        // step after that tap instead of being kept.
        clickAndSettle(a.findViewById(R.id.messageInput));
        ((EditText) popup().findViewById(R.id.input)).setText(text);
        clickAndSettle(popup().findViewById(R.id.send));
    }

    @Test
    public void anArticleIsLikedFavouredItsDoctorFollowedAndThoseListsShowThem() throws Exception {
        // Article 1 is seeded with 13 reads, and the like and favourite counts below start from 0.
        ArticleDetailsActivity a = open(ArticleDetailsActivity.class, "1");
        assertEquals("敏感肌如何护理", text(a, R.id.articleTitle));
        assertEquals("王医生", text(a, R.id.name));
        assertEquals("阅读 13", text(a, R.id.read));

        clickAndSettle(a.findViewById(R.id.zan));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.zan));
        clickAndSettle(a.findViewById(R.id.favBottom));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.favBottom));
        clickAndSettle(a.findViewById(R.id.attention));
        assertEquals("已关注", text(a, R.id.attention));
        // After a like, a favourite and a follow, doctor_appraise holds one row, and taking back
        // the like empties it. So this table holds only the like, and favourites and follows are
        // stored elsewhere.
        assertEquals(1, table("doctor_appraise").length());

        // liking again takes the like back
        clickAndSettle(a.findViewById(R.id.zan));
        assertEquals("0", text(a, R.id.zan));
        assertEquals(0, table("doctor_appraise").length());

        clickAndSettle(a.findViewById(R.id.userLayout));
        // Robolectric only records the started intent, so the profile screen is built from that
        // captured intent with whatever extras the article screen set.
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorDetailsActivity.class.getName(), profile.getComponent().getClassName());
        DoctorDetailsActivity d = Ui.open(DoctorDetailsActivity.class, profile);
        assertEquals("从事皮肤科临床工作十年。", text(d, R.id.doctorInfoView));
        // The one follower comes from the follow made above; the label is the count, a newline,
        // then 粉丝.
        assertEquals("1\n粉丝", text(d, R.id.funs));

        // The follow list and the favourites open with empty intents, so they list items for the
        // signed-in member rather than for an id.
        AttentionListActivity follows = Ui.open(AttentionListActivity.class, new Intent());
        assertNotNull(findText(follows.getWindow().getDecorView(), "王医生"));

        MyFavAvtivity favs = Ui.open(MyFavAvtivity.class, new Intent());
        assertNotNull(findText(favs.getWindow().getDecorView(), "敏感肌如何护理"));
    }

    @Test
    public void aFavouredBigEventIsListedUnderTheSecondTabOfMyFavourites() throws Exception {
        // Big event 2 is favoured from its own detail screen. It shows the same toast as an
        // article favourite, but it is listed under the second tab.
        clickAndSettle(open(StagererDetailsActivity.class, "2").findViewById(R.id.favBottom));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        MyFavAvtivity favs = open(MyFavAvtivity.class, null);
        TabLayout tabs = favs.findViewById(R.id.tabLayout);
        assertEquals("文章", tabs.getTabAt(0).getText().toString());
        assertEquals("大事件", tabs.getTabAt(1).getText().toString());
        // The first tab is active when the screen opens: the big-event list is hidden, and the
        // article list does not contain the favoured event.
        assertEquals(View.GONE, favs.findViewById(R.id.staggererData).getVisibility());
        assertNull(findText(favs.findViewById(R.id.articleData), "年度皮肤健康大事记"));

        tabs.getTabAt(1).select();
        // settle lets the tab's reload reach the screen before the two lists' visibility is
        // checked.
        TestServer.settle();
        assertEquals(View.GONE, favs.findViewById(R.id.articleData).getVisibility());
        assertNotNull(findText(favs.findViewById(R.id.staggererData), "年度皮肤健康大事记"));
    }

    @Test
    public void aTextCommentIsPostedAndAnsweredInItsDetail() throws Exception {
        ArticleDetailsActivity a = open(ArticleDetailsActivity.class, "1");
        comment(a, "请问每天都要涂吗");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("共1条评论", text(a, R.id.commentsTitle));
        JSONObject c = table("doctor_comments").getJSONObject(0);
        assertEquals("请问每天都要涂吗", c.getString("comment"));
        // commentType 0 marks a text-only comment; the photo test expects 1.
        assertEquals(0, c.getInt("commentType"));

        // the comment's row opens its detail, where it is answered
        View row = findText(a.findViewById(R.id.commentsData), "请问每天都要涂吗");
        // The matched view is a text inside a row. Climbing parents until reaching the comment
        // list's direct child gives the row whose click opens the comment's detail.
        View item = row;
        while (item.getParent() != a.findViewById(R.id.commentsData)) {
            item = (View) item.getParent();
        }
        clickAndSettle(item);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleCommentDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is keyed by the server's id for the comment.
        assertEquals(c.getString("id"), intent.getStringExtra("id"));

        ArticleCommentDetailsActivity detail = Ui.open(ArticleCommentDetailsActivity.class, intent);
        assertEquals("请问每天都要涂吗", text(detail, R.id.content));
        clickAndSettle(detail.findViewById(R.id.messageInput));
        ((EditText) popup().findViewById(R.id.input)).setText("早晚各一次");
        clickAndSettle(popup().findViewById(R.id.send));
        assertEquals("全部回复(1)", text(detail, R.id.allComment));
        assertEquals("1", text(detail, R.id.cmt));
        JSONObject reply = table("doctor_comments").getJSONObject(1);
        // The reply is the table's second row. belongType "1" with belongId ties it to the comment
        // rather than to the article.
        assertEquals("1", reply.getString("belongType"));
        assertEquals(c.getString("id"), reply.getString("belongId"));
        // The reply is shown as 回复, the commenter's name, a colon, then the text.
        assertNotNull(findText(detail.findViewById(R.id.commentData), "回复小美:早晚各一次"));
    }

    @Test
    public void aTappedReplyIsAnsweredToItsAuthor() throws Exception {
        comment(open(ArticleDetailsActivity.class, "1"), "请问每天都要涂吗");
        String id = table("doctor_comments").getJSONObject(0).getString("id");
        // The third account is the certified doctor (QualificationTest uses it the same way). It
        // answers first, so there is a reply for member 1 to tap.
        TestServer.signIn("13800000003", "123456");
        ArticleCommentDetailsActivity doctor = open(ArticleCommentDetailsActivity.class, id);
        clickAndSettle(doctor.findViewById(R.id.messageInput));
        ((EditText) popup().findViewById(R.id.input)).setText("早晚各一次");
        clickAndSettle(popup().findViewById(R.id.send));

        TestServer.signIn("13800000001", "123456");
        ArticleCommentDetailsActivity detail = open(ArticleCommentDetailsActivity.class, id);
        // The doctor's reply is found by its author's name and then climbed to its row. Tapping
        // that row opens the float addressed to that reply's author.
        View item = findText(detail.findViewById(R.id.commentData), "王医生");
        while (item.getParent() != detail.findViewById(R.id.commentData)) {
            item = (View) item.getParent();
        }
        clickAndSettle(item);
        ((EditText) popup().findViewById(R.id.input)).setText("谢谢医生");
        clickAndSettle(popup().findViewById(R.id.send));
        JSONObject answer = table("doctor_comments").getJSONObject(2);
        // The answer targets the author of the tapped reply (user 1, the doctor), not the author
        // of the original comment.
        assertEquals("1", answer.getString("toUserId"));
        assertEquals("王医生", answer.getString("toUserName"));
    }

    @Test
    public void aDeletedCommentStaysMarkedWhenItsRowIsBoundAgain() throws Exception {
        ArticleDetailsActivity a = open(ArticleDetailsActivity.class, "1");
        comment(a, "请问每天都要涂吗");
        View list = a.findViewById(R.id.commentsData);
        View item = findText(list, "请问每天都要涂吗");
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.del).performClick();
        // Deleting asks for confirmation. The dialog is given window focus by hand before its
        // confirm button is clicked.
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        dialog.onWindowFocusChanged(true);
        clickAndSettle(dialog.findViewById(R.id.sure));
        // The row is gone from the server table, while the list still holds a row for it.
        assertEquals(0, table("doctor_comments").length());

        // Rebinding every row shows that the deleted state lives in the adapter's data and not
        // only in the view the delete touched: after binding, the row must show 该评论已经被删除 instead
        // of the text.
        a.articleCommentAdapter.notifyDataSetChanged();
        Ui.laidOut(list);
        assertNotNull(findText(list, "该评论已经被删除"));
        assertNull(findText(list, "请问每天都要涂吗"));
    }

    @Test
    public void aCommentIsLikedAndUnliked() throws Exception {
        ArticleDetailsActivity a = open(ArticleDetailsActivity.class, "1");
        comment(a, "请问每天都要涂吗");
        View list = a.findViewById(R.id.commentsData);
        // Two passes: the first tap raises the count to 1 and activates the icon, and the second
        // takes it back to 0 and deactivates it.
        for (String count : new String[]{"1", "0"}) {
            View item = findText(list, "请问每天都要涂吗");
            while (item.getParent() != list) {
                item = (View) item.getParent();
            }
            clickAndSettle(item.findViewById(R.id.fav));
            Ui.laidOut(list);
            item = findText(list, "请问每天都要涂吗");          // the row is bound again
            while (item.getParent() != list) {
                item = (View) item.getParent();
            }
            // Both the count and the activated state are read from the freshly found row, so they
            // must survive the rebind.
            assertEquals(count, ((TextView) item.findViewById(R.id.fav)).getText().toString());
            assertEquals("1".equals(count), item.findViewById(R.id.fav).isActivated());
        }
    }

    @Test
    public void aCommentWithAPhotoIsUploadedToTheObjectStoreFirst() throws Exception {
        ArticleDetailsActivity a = open(ArticleDetailsActivity.class, "1");
        clickAndSettle(a.findViewById(R.id.messageInput));
        // The picture button starts a photo picker; the picker's result is delivered to the screen
        // below.
        clickAndSettle(popup().findViewById(R.id.picture));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertTrue(pick.getComponent().getClassName().endsWith("PhotoPickerActivity"));

        // A 40 by 30 JPEG in the cache directory gives a real file whose length the stored object
        // must match.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "skin.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Picked paths come back under the picker_result extra. Receiving them shows the image
        // preview in the float, which is still open.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        assertEquals(View.VISIBLE, popup().findViewById(R.id.imageLayout).getVisibility());

        ((EditText) popup().findViewById(R.id.input)).setText("用了一周的样子");
        clickAndSettle(popup().findViewById(R.id.send));
        // A further settle drains the work left after send, so the table holds the comment when it
        // is read.
        TestServer.settle();

        JSONObject c = table("doctor_comments").getJSONObject(0);
        assertEquals(1, c.getInt("commentType"));
        String path = c.getString("fileUrl");
        // The row stores the object key, a /files/ path ending in .jpg, not the local file path.
        assertTrue(path, path.startsWith("/files/") && path.endsWith(".jpg"));
        // The object is read back from the client's object-store service by bucket and key. Equal
        // lengths show that the photo reached the store.
        File stored = DoctorManager.getInstance(a).getCosXmlService().getObjectFile("doctor-YOUR_APP_ID", path);
        assertEquals(photo.length(), stored.length());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArticleIsReportedFromItsReportSheet() throws Exception {
        ArticleDetailsActivity a = open(ArticleDetailsActivity.class, "1");
        // the binding ties the report sheet to the keywords line ("#敏感肌#"), not to the more icon
        assertEquals("#敏感肌# ", text(a, R.id.keywords));
        clickAndSettle(a.findViewById(R.id.keywords));
        // Choosing the sheet's option files the report.
        clickAndSettle(popup().findViewById(R.id.option));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JSONObject inform = table("doctor_informs").getJSONObject(0);
        // The inform row records the kind, the article id and the phone number of the signed-in
        // reporter.
        assertEquals("article", inform.getString("type"));
        assertEquals("1", inform.getString("id"));
        assertEquals("13800000001", inform.getString("tel"));
    }

    @Test
    public void aMemberWhoIsNoDoctorHasNoCertificates() throws Exception {
        // The screen is built without an intent while member 1, who is not a certified doctor, is
        // signed in; the refusal arrives as a toast once the request settles.
        Robolectric.buildActivity(QualificationActivity.class).setup();
        TestServer.settle();
        assertEquals("您还不是认证医生", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentWithoutTextIsNotSent() throws Exception {
        ArticleDetailsActivity a = open(ArticleDetailsActivity.class, "1");
        comment(a, "  ");
        // Text of only spaces counts as empty: it is refused with a toast, and nothing reaches the
        // comments table.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, table("doctor_comments").length());
    }
}
