/*
 * Drives the evaluation screens through Ui.open and Robolectric's record of started activities.
 * Each navigation is checked by the class name of the next started intent, and then that intent is
 * opened for real. openFromDetail reaches GoodsEvaluateActivity the way a user does, by tapping
 * the rating line on the goods detail page, and it asserts the evaluation count on the way, so
 * each test that uses it starts from goods "1" with a single evaluation. The remaining tests cover
 * the evaluation centre's hand-off to EvaluateNewActivity and the invoice picture viewer's two
 * cases.
 */
package com.zalvora.easybeauty.goods;

import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.lastPopup;
import static com.zalvora.easybeauty.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.ui.type.EvaluateListActivity;
import com.zalvora.easybeauty.ui.type.EvaluateNewActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.ImageSwitchActivity;
import com.zalvora.easybeauty.ui.type.ImageVoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Evaluations: a goods' evaluations reached from its detail page, by tab, with the pictures
 * opened large and an evaluation reported; the member's evaluation centre; the picture viewers.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateTest extends ScreenTest {

    /** The evaluations screen as the goods detail page opens it. */
    private GoodsEvaluateActivity openFromDetail(String goodsId) throws Exception {
        // The goods id travels as a String extra under "goods_id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", goodsId);
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, intent);
        TextView rate = detail.findViewById(R.id.evaluateRate);
        // Guards the precondition the later assertions rely on: goods 1 has exactly one
        // evaluation.
        assertEquals("商品评价(1)", rate.getText().toString());
        rate.performClick();
        // Under Robolectric, the click only records the started intent. It is popped here and
        // checked, and the test then opens it itself.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsEvaluateActivity.class.getName(), next.getComponent().getClassName());
        return open(GoodsEvaluateActivity.class, next);
    }

    @Test
    public void readEvaluationsAndOpenThePicture() throws Exception {
        GoodsEvaluateActivity activity = openFromDetail("1");
        // With one evaluation on record, the rate line reads 100%.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.commentRateId)).getText().toString());
        View root = activity.findViewById(R.id.lvEvaluateList);
        assertNotNull(findText(root, "很好用，补水效果明显"));
        assertNotNull(findText(root, "商家回复：谢谢支持"));

        // The first picture in the image strip opens ImageSwitchActivity. Its index "1/1" shows
        // position 1 of the single picture passed.
        ViewGroup images = (ViewGroup) root.findViewById(R.id.llImage);
        images.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSwitchActivity.class.getName(), next.getComponent().getClassName());
        ImageSwitchActivity viewer = open(ImageSwitchActivity.class, next);
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.indexText)).getText().toString());
    }

    @Test
    public void tabsFilterTheEvaluations() throws Exception {
        GoodsEvaluateActivity activity = openFromDetail("1");
        View bad = activity.findViewById(R.id.btnEvaluateBad);
        // Tapping the tab issues a new request, hence settle. The tapped tab becomes activated,
        // the one evaluation drops out of the list, and the empty-list text takes its place.
        bad.performClick();
        TestServer.settle();
        assertTrue(bad.isActivated());
        View root = activity.findViewById(R.id.lvEvaluateList);
        // findText returns null when no view shows the text, which is why null is compared here.
        assertEquals(null, findText(root, "很好用，补水效果明显"));
        assertNotNull(findText(root, "暂时还没有相关评论哦~"));
    }

    @Test
    public void reportAnEvaluation() throws Exception {
        TestServer.signIn("13800000001", "123456");
        GoodsEvaluateActivity activity = openFromDetail("1");
        // Opens the row's more menu. Signed in, this shows a popup rather than the sign-in toast.
        activity.findViewById(R.id.lvEvaluateList).findViewById(R.id.more).performClick();
        // The option entry loads the report reasons from the server, so settle must run before a
        // reason's text can be found and tapped.
        lastPopup(activity).findViewById(R.id.option).performClick();
        TestServer.settle();
        findText(lastPopup(activity), "不实内容").performClick();
        TestServer.settle();
        assertEquals("举报成功，平台将在24小时内处理该内容", ShadowToast.getTextOfLatestToast());
        // The table comes back as a JSON string, so this checks the serialized pair; the chosen
        // reason is stored as report_type_id "2".
        assertTrue(TestServer.get().table("reports").contains("\"report_type_id\":\"2\""));
    }

    @Test
    public void reportWhenSignedOutAsksToSignIn() throws Exception {
        // No sign-in here, so tapping more only shows the sign-in toast and the reports table
        // stays "[]".
        GoodsEvaluateActivity activity = openFromDetail("1");
        activity.findViewById(R.id.lvEvaluateList).findViewById(R.id.more).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", TestServer.get().table("reports"));
    }

    @Test
    public void evaluationCentreListsBoughtGoodsToEvaluate() throws Exception {
        TestServer.signIn("13800000001", "123456");
        EvaluateListActivity activity = open(EvaluateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class));
        View page = activity.findViewById(R.id.viewPager);
        // Finds the bought goods by its name, inside the pager's current page.
        View name = findText(page, "Petala 氨基酸洁面乳");
        assertNotNull(name);
        // The operation button is looked up in the name's parent, that is, the same row, so the
        // button belongs to this goods.
        View operation = ((View) name.getParent()).findViewById(R.id.operation);
        assertEquals("评价晒单", ((TextView) operation).getText().toString());
        operation.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateNewActivity.class.getName(), next.getComponent().getClassName());
        // The extras EvaluateNewActivity receives: order "1", goods "3" and status 1. The default
        // 0 in getIntExtra would show up as a mismatch if status were missing.
        assertEquals("1", next.getStringExtra("order_id"));
        assertEquals("3", next.getStringExtra("goods_id"));
        assertEquals(1, next.getIntExtra("status", 0));
    }

    @Test
    public void invoicePictureViewer() throws Exception {
        // image_list is one comma-separated string of URLs. Two entries give the index "1/2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVoActivity.class)
                .putExtra("image_list", TestServer.get().url() + "/img/a.png," + TestServer.get().url() + "/img/b.png");
        ImageVoActivity viewer = open(ImageVoActivity.class, intent);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.indexText)).getText().toString());

        // An empty list opens nothing to page through; the screen shows a toast saying there is no
        // electronic invoice.
        intent = new Intent(RuntimeEnvironment.getApplication(), ImageVoActivity.class).putExtra("image_list", "");
        open(ImageVoActivity.class, intent);
        assertEquals("暂无电子发票", ShadowToast.getTextOfLatestToast());
    }
}
