/*
 * Robolectric tests for evaluating the goods of a finished order, covering the first evaluation
 * with a photo, a photo removed before its upload answers, an empty submission, and a follow-up.
 * openFromCentre opens the evaluation centre for order 1, clicks its first goods row and opens the
 * evaluation screen that click starts; the same helper yields the new, follow-up or read-only
 * screen depending on what is already stored. A photo is added by delivering a picker result by
 * hand, and TestServer.settle lets its upload and the submit answer arrive. Stored evaluations are
 * read from the newest row of the evaluations table.
 */
package com.zalvora.easybeauty.order;

import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.zalvora.easybeauty.ui.type.EvaluateGoodsActivity;
import com.zalvora.easybeauty.ui.type.EvaluateNewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

/** Evaluating the goods of a finished order, with a photo, and the follow-up evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class EvaluateTest extends ScreenTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");   // order 1: finished, Petala 氨基酸洁面乳 (rec 1)
    }

    /** The evaluation centre of order 1 and its first goods row's button. */
    private static TextView evaluationRow(EvaluateGoodsActivity centre) {
        // Lays out the list and takes the view holder at adapter position 0, not child 0, then
        // returns that row's operation button.
        RecyclerView list = laidOut(centre.findViewById(R.id.evaluateData));
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.operation);
    }

    /**
     * Opens the centre for order 1 and follows the first row's button. The screen it returns
     * depends on the evaluations already stored for that goods row.
     */
    private static EvaluateNewActivity openFromCentre() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateGoodsActivity.class);
        intent.putExtra("order_id", "1");
        EvaluateGoodsActivity centre = open(EvaluateGoodsActivity.class, intent);
        evaluationRow(centre).performClick();
        return open(EvaluateNewActivity.class, shadowOf(centre).getNextStartedActivity());
    }

    /**
     * The newest row of the evaluations table. With an empty table, index -1 makes getJSONObject
     * throw.
     */
    private static JSONObject lastEvaluation() throws Exception {
        JSONArray list = new JSONArray(TestServer.get().table("evaluations"));
        return list.getJSONObject(list.length() - 1);
    }

    @Test
    public void finishedOrderIsEvaluatedWithAPhoto() throws Exception {
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        toDetail.putExtra("order_id", "1");
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, toDetail);
        // A finished order that has not been evaluated shows 评价晒单 on its order-detail button.
        assertEquals("评价晒单", ((TextView) detail.findViewById(R.id.textOrderSure)).getText().toString());
        detail.findViewById(R.id.textOrderSure).performClick();
        EvaluateGoodsActivity centre = open(EvaluateGoodsActivity.class, shadowOf(detail).getNextStartedActivity());
        TextView operation = evaluationRow(centre);
        assertEquals("评价晒单", operation.getText().toString());
        operation.performClick();
        EvaluateNewActivity evaluate = open(EvaluateNewActivity.class, shadowOf(centre).getNextStartedActivity());
        assertEquals("Petala 氨基酸洁面乳", ((TextView) evaluate.findViewById(R.id.goodsName)).getText().toString());

        // a photo from the picker, uploaded at once
        RecyclerView pictures = laidOut(evaluate.findViewById(R.id.evaluatePictures));
        // While the strip holds no photo, position 0 is the add tile, and clicking it starts the
        // picker for a result.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(evaluate).getNextStartedActivityForResult();
        // Only the file's path is passed on. Four bytes are written so that the upload has content
        // to send.
        File photo = File.createTempFile("skin", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picker result is delivered by hand, with the paths under "picker_result". The settle
        // lets the upload answer arrive.
        shadowOf(evaluate).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        TestServer.settle();

        ((RatingBar) evaluate.findViewById(R.id.goodsScore)).setRating(4);
        evaluate.findViewById(R.id.anonymousPublish).performClick();
        shadowOf(Looper.getMainLooper()).idle();                      // ButterKnife takes the next click after this
        ((EditText) evaluate.findViewById(R.id.evaluateInput)).setText("温和不紧绷");
        // A rating of 4, anonymous on and some text are given before commit.
        evaluate.findViewById(R.id.btnCommit).performClick();
        TestServer.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluate.isFinishing());
        // The stored row ties the evaluation to order-goods id 1 and keeps the score, text,
        // anonymous flag and an uploaded image path. The order's evaluation_state becomes 1.
        JSONObject e = lastEvaluation();
        assertEquals("1", e.getString("geval_ordergoodsid"));
        assertEquals("4", e.getString("geval_scores"));
        assertEquals("温和不紧绷", e.getString("geval_content"));
        assertEquals("1", e.getString("geval_isanonymous"));
        assertTrue(e.getString("geval_image").contains("/upload/"));
        assertEquals("1", new JSONArray(TestServer.get().table("orders")).getJSONObject(0).getString("evaluation_state"));
    }

    @Test
    public void photoDeletedBeforeItsUploadAnswersIsNotSent() throws Exception {
        EvaluateNewActivity evaluate = openFromCentre();
        RecyclerView pictures = laidOut(evaluate.findViewById(R.id.evaluatePictures));
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(evaluate).getNextStartedActivityForResult();
        File photo = File.createTempFile("skin", ".jpg");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);   // the strip decodes it
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(evaluate).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        pictures.scrollToPosition(0);                                 // back from the add tile to the photo
        // deleted at once: its upload's answer waits on the main looper until the settle below
        laidOut(pictures).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // The upload answer comes only after the delete, and the commit that follows still sends
        // an empty image field.
        TestServer.settle();

        ((EditText) evaluate.findViewById(R.id.evaluateInput)).setText("温和不紧绷");
        evaluate.findViewById(R.id.btnCommit).performClick();
        TestServer.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", lastEvaluation().getString("geval_image"));
    }

    @Test
    public void emptyEvaluationIsNotSent() throws Exception {
        EvaluateNewActivity evaluate = openFromCentre();
        // The row count is taken before the attempt, so that the count afterwards can prove
        // nothing was stored.
        int before = new JSONArray(TestServer.get().table("evaluations")).length();
        // Commit with no text is refused with a toast, and the screen stays open.
        evaluate.findViewById(R.id.btnCommit).performClick();
        TestServer.settle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());
        assertEquals(before, new JSONArray(TestServer.get().table("evaluations")).length());
    }

    @Test
    public void followUpEvaluationIsAddedOnceThenShown() throws Exception {
        // the first evaluation, as the evaluation screen sends it
        HashMap<String, String> params = new HashMap<>();
        // The first evaluation is posted directly through HttpHelper with the login key. The
        // goods[1][...] keys carry order-goods id 1, the same row the centre opens.
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("order_id", "1");
        params.put("goods[1][score]", "5.0");
        params.put("goods[1][comment]", "好用");
        params.put("goods[1][anony]", "0");
        HttpHelper.post("https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=save", params);

        EvaluateNewActivity again = openFromCentre();                  // "追加评价"
        // The follow-up screen shows the first comment in evaluateMessage and takes new text in
        // evaluateAgainInput.
        assertEquals("好用", ((TextView) again.findViewById(R.id.evaluateMessage)).getText().toString());
        ((EditText) again.findViewById(R.id.evaluateAgainInput)).setText("用了一个月，依然推荐");
        again.findViewById(R.id.btnCommit).performClick();
        TestServer.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The follow-up text is stored on the newest row as geval_content_again.
        assertEquals("用了一个月，依然推荐", lastEvaluation().getString("geval_content_again"));

        EvaluateNewActivity done = openFromCentre();                   // "已评价": shown, not editable
        // A third open shows the evaluation read-only: commit is hidden, and the follow-up text is
        // shown in a disabled field.
        assertEquals(View.GONE, done.findViewById(R.id.btnCommit).getVisibility());
        assertEquals("用了一个月，依然推荐", ((TextView) done.findViewById(R.id.evaluateAgainInput)).getText().toString());
        assertFalse(done.findViewById(R.id.evaluateAgainInput).isEnabled());
    }
}
