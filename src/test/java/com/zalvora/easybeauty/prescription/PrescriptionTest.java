/*
 * Exercises the prescription form that checkout opens for a prescription drug, checking what it
 * saves on the test server. fill sets the three text fields, pickPrescriptionPhoto answers the
 * image picker with a freshly written JPEG, and save presses the button then settles the server
 * and the main looper. A successful save adds a row to the sicks table and closes the form with
 * result code 111 and the new sick_id as its data; failed checks show a toast instead.
 */
package com.zalvora.easybeauty.prescription;

import static com.zalvora.easybeauty.Ui.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.prescription.ui.PrescriptionActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The prescription form checkout opens for a prescription drug: the user, the confirmed disease and
 * the uploaded prescription are saved for the order; the form's checks and the inquiry choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w360dp-h1500dp")
public class PrescriptionTest extends ScreenTest {

    /**
     * The form under test, opened afresh before each test.
     */
    private PrescriptionActivity a;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // as checkout opens it for goods 8 of store 55
        Intent intent = new Intent().putExtra("data", "8").putExtra("is_inquiry", "55");
        a = Ui.open(PrescriptionActivity.class, intent);
    }

    private void fill(String name, String card, String mobile) {
        ((EditText) a.findViewById(R.id.nameInput)).setText(name);
        ((EditText) a.findViewById(R.id.cardInput)).setText(card);
        ((EditText) a.findViewById(R.id.mobileInput)).setText(mobile);
    }

    private void save() throws Exception {
        a.findViewById(R.id.save).performClick();
        // settle lets the save request finish, and idling the main looper then runs what its
        // answer posted, such as finishing the form.
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickPrescriptionPhoto() throws Exception {
        // The add button starts the picker; the test answers that exact request instead of a real
        // picker.
        a.findViewById(R.id.addImg).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recipe.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 60 by 80 image compressed as JPEG at quality 90 gives the form a real file
            // to read.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The path goes back under picker_result as a one-item list, matched to the request the
        // form started.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        // settle lets any request the pick triggers finish, so the photo is ready before save.
        TestServer.settle();
    }

    @Test
    public void aFilledFormWithItsPrescriptionIsSavedForTheOrder() throws Exception {
        fill("小美", "11010519491231002X", "13800000001");
        findText(a.findViewById(R.id.diseaseLayout), "痤疮").performClick();
        pickPrescriptionPhoto();
        save();

        JSONObject sick = new JSONArray(TestServer.get().table("sicks")).getJSONObject(0);
        assertEquals("小美", sick.getString("sick_user_name"));
        assertEquals("痤疮", sick.getString("adaptation_disease"));
        assertEquals("1", sick.getString("is_recipe"));
        // One photo picked, one entry in recipe_img.
        assertEquals(1, sick.getJSONArray("recipe_img").length());
        assertTrue(a.isFinishing());
        // Result code 111 with the saved row's sick_id as data is what the opening screen
        // receives.
        assertEquals(111, shadowOf(a).getResultCode());
        assertEquals(sick.getString("sick_id"), shadowOf(a).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() throws Exception {
        // With nothing entered save stops at the first failing check; each later step fixes one
        // field so the next check speaks, in order: name, ID number format, disease, prescription.
        save();
        assertEquals("用药人姓名不能为空", ShadowToast.getTextOfLatestToast());
        fill("小美", "1101051949", "13800000001");
        save();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        fill("小美", "11010519491231002X", "13800000001");
        save();
        assertEquals("请选择已确认疾病", ShadowToast.getTextOfLatestToast());
        findText(a.findViewById(R.id.diseaseLayout), "痤疮").performClick();
        save();
        assertEquals("请上传处方", ShadowToast.getTextOfLatestToast());

        // an 18-character number that is no ID number is refused by the shop
        fill("小美", "110105194912310021", "13800000001");
        pickPrescriptionPhoto();
        // This time every local check passes, so the refusal comes from the server's answer, and
        // no row is saved.
        save();
        assertEquals("身份证号码无效", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", TestServer.get().table("sicks"));
    }

    @Test
    public void withoutAPrescriptionTheStoreInquiresInstead() throws Exception {
        assertEquals(View.VISIBLE, a.findViewById(R.id.noPrescription).getVisibility());
        // Choosing no prescription relabels the save button and lets the form save without a
        // photo.
        a.findViewById(R.id.noPrescription).performClick();
        assertEquals("保存并同意问诊", ((TextView) a.findViewById(R.id.save)).getText().toString());
        fill("小美", "11010519491231002X", "13800000001");
        findText(a.findViewById(R.id.diseaseLayout), "扁平疣").performClick();
        save();
        JSONObject sick = new JSONArray(TestServer.get().table("sicks")).getJSONObject(0);
        // is_recipe is 0 for a save without a prescription, against 1 when a photo was uploaded.
        assertEquals("0", sick.getString("is_recipe"));
        assertEquals(111, shadowOf(a).getResultCode());
    }

    @Test
    public void anAbnormalLiverIsKeptAsAbnormal() throws Exception {
        // diaeaseLayout is a separate view from diseaseLayout; it opens the health popup that
        // Ui.popup returns.
        Ui.click(a.findViewById(R.id.diaeaseLayout));
        View form = Ui.popup();
        assertTrue(((RadioButton) form.findViewById(R.id.liverNone)).isChecked());
        form.findViewById(R.id.liverHave).performClick();
        Ui.click(form.findViewById(R.id.finish));
        // After finish the disease text gains the abnormal-liver entry; contains is used because
        // the field may hold other entries too.
        assertTrue(Ui.text(a, R.id.diseaseInput).contains("肝功能异常"));
    }
}
