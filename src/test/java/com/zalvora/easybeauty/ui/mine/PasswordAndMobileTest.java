/*
 * Robolectric tests cover resetting and changing the login password, setting the pay password and
 * moving the account to another mobile, each confirmed against the member record TestServer holds.
 * A flow goes from screen to screen: Ui.next gives the intent a screen started for the named
 * class, and Ui.open brings that screen up. Codes are read back with lastSmsCode after each
 * request. member() reads one field of a member's JSON, newPassword() finishes both password flows
 * on the same completion screen, and keypad() taps digits on the pay-password popup. Results of
 * screens started for a result are handed back with receiveResult so settings redraws its labels.
 */
package com.zalvora.easybeauty.ui.mine;

import static com.zalvora.easybeauty.Ui.next;
import static com.zalvora.easybeauty.Ui.open;
import static com.zalvora.easybeauty.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.upgrade.PayPwdSmsFloat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgotten and changed login password, the pay password, and changing the bound mobile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndMobileTest extends ScreenTest {

    /**
     * Parses the member's JSON text from TestServer and returns one field. getString throws
     * JSONException when the field is missing, which fails the test.
     */
    private static String member(String mobile, String field) throws Exception {
        return new JSONObject(TestServer.get().member(mobile)).getString(field);
    }

    /** The last step of both password jobs: the new password with the checked code. */
    private static void newPassword(Intent complete, String password) throws Exception {
        // On this completion screen, the etPhone field takes the new password.
        RetrievePasswordCompleteActivity a = open(RetrievePasswordCompleteActivity.class, complete);
        type(a, R.id.etPhone, password);
        a.findViewById(R.id.btnRegSubmit).performClick();
        TestServer.settle();
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        RetrievePasswordActivity a = open(RetrievePasswordActivity.class, new Intent());
        type(a, R.id.etCode, "13800000002");           // the mobile
        a.findViewById(R.id.tv_time).performClick();
        TestServer.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The received code goes into etPhone and is submitted together with the mobile typed
        // above.
        type(a, R.id.etPhone, TestServer.get().lastSmsCode("13800000002"));
        a.findViewById(R.id.btnRegSubmit).performClick();
        TestServer.settle();
        newPassword(next(a, RetrievePasswordCompleteActivity.class), "newpass88");
        assertEquals("newpass88", member("13800000002", "member_passwd"));
        // Besides storing the new password, the reset leaves member 2 signed in.
        assertEquals("2", MainApplication.getInstance().getMemberID());
    }

    @Test
    public void passwordResetRefusesAnUnknownMobileAndAWrongCode() throws Exception {
        RetrievePasswordActivity a = open(RetrievePasswordActivity.class, new Intent());
        type(a, R.id.etCode, "13900000001");
        a.findViewById(R.id.tv_time).performClick();
        TestServer.settle();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // An unregistered mobile gets the refusal toast, and no code is recorded for it.
        assertNull(TestServer.get().lastSmsCode("13900000001"));

        type(a, R.id.etCode, "13800000002");
        a.findViewById(R.id.tv_time).performClick();
        TestServer.settle();
        String sent = TestServer.get().lastSmsCode("13800000002");
        // Chooses a code that cannot match: 111111 when the sent code is 000000, otherwise 000000.
        type(a, R.id.etPhone, "000000".equals(sent) ? "111111" : "000000");
        a.findViewById(R.id.btnRegSubmit).performClick();
        TestServer.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A wrong code starts no next screen, and the stored password stays 654321, the one the
        // other tests sign in with.
        assertEquals("654321", member("13800000002", "member_passwd"));
    }

    @Test
    public void signedInMemberChangesThePasswordFromSettings() throws Exception {
        TestServer.signIn("13800000002", "654321");
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rlModifyPassword).performClick();
        ModifyPasswordStep1Activity a = open(ModifyPasswordStep1Activity.class, next(settings, ModifyPasswordStep1Activity.class));
        // No mobile is typed here; the code goes to the signed-in member's bound mobile, which is
        // where the test then reads it.
        a.findViewById(R.id.getCode).performClick();
        TestServer.settle();
        type(a, R.id.codeInput, TestServer.get().lastSmsCode("13800000002"));
        a.findViewById(R.id.commit).performClick();
        TestServer.settle();
        newPassword(next(a, RetrievePasswordCompleteActivity.class), "changed99");
        assertEquals("changed99", member("13800000002", "member_passwd"));
    }

    /** Types six digits on the pay-password keypad now on screen. */
    private static void keypad(String digits) throws Exception {
        // The latest popup is read on each call, so after a mismatch the second call reaches the
        // new keypad rather than the closed one.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // keys[d] holds the id of the key for digit d, and c - '0' turns a character into that
        // index: '2' - '0' is 2, which gives R.id.char2. A character outside 0 to 9 gives an index
        // outside the array, and the test fails with ArrayIndexOutOfBoundsException.
        int[] keys = {R.id.char0, R.id.char1, R.id.char2, R.id.char3, R.id.char4, R.id.char5, R.id.char6,
                R.id.char7, R.id.char8, R.id.char9};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
        TestServer.settle();
    }

    @Test
    public void payPasswordIsSetAfterAnSmsCheck() throws Exception {
        TestServer.signIn("13800000002", "654321");
        SettingActivity settings = open(SettingActivity.class, new Intent());
        assertEquals("未设置", ((TextView) settings.findViewById(R.id.tvPayPwd)).getText().toString());
        settings.findViewById(R.id.rlPayPassword).performClick();
        // The same intent that settings started for the float is later passed to receiveResult to
        // hand back its outcome.
        Intent intent = next(settings, PayPwdSmsFloat.class);
        PayPwdSmsFloat a = open(PayPwdSmsFloat.class, intent);
        a.findViewById(R.id.countDown).performClick();
        TestServer.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(a, R.id.code, TestServer.get().lastSmsCode("13800000002"));
        a.findViewById(R.id.commit).performClick();
        TestServer.settle();

        keypad("246810");
        keypad("246811");                               // the second entry differs
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // After a mismatch nothing is stored (member_paypwd stays empty), and the float stays open
        // for another try.
        assertEquals("", member("13800000002", "member_paypwd"));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.commit).performClick();     // the code is checked again; a new keypad
        TestServer.settle();
        keypad("246810");
        keypad("246810");
        assertEquals("246810", member("13800000002", "member_paypwd"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // receiveResult delivers RESULT_OK to settings for the request it made with this intent,
        // after which the label reads as set.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("已设置", ((TextView) settings.findViewById(R.id.tvPayPwd)).getText().toString());
    }

    @Test
    public void boundMobileIsChangedAfterCodesToBothNumbers() throws Exception {
        TestServer.signIn("13800000002", "654321");
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rlBindMobile).performClick();
        Intent unbind = next(settings, UnbindMobileActivity.class);
        UnbindMobileActivity old = open(UnbindMobileActivity.class, unbind);
        old.findViewById(R.id.getCode).performClick();
        TestServer.settle();
        type(old, R.id.codeInput, TestServer.get().lastSmsCode("13800000002"));
        old.findViewById(R.id.commit).performClick();
        TestServer.settle();

        BindMobileActivity a = open(BindMobileActivity.class, next(old, BindMobileActivity.class));
        type(a, R.id.mobileInput, "13800000001");      // another member's mobile
        a.findViewById(R.id.getCode).performClick();
        TestServer.settle();
        type(a, R.id.codeInput, TestServer.get().lastSmsCode("13800000001"));
        a.findViewById(R.id.commit).performClick();
        TestServer.settle();
        // 13800000001 belongs to member 1, so binding it is refused even though its SMS code was
        // correct.
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());

        type(a, R.id.mobileInput, "13900000012");
        // The new number is typed first, then the clock moves 61 seconds, so timed work from the
        // earlier request, such as its countdown, has run before a code is asked for this number.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        a.findViewById(R.id.getCode).performClick();
        TestServer.settle();
        type(a, R.id.codeInput, TestServer.get().lastSmsCode("13900000012"));
        a.findViewById(R.id.commit).performClick();
        TestServer.settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // member_id 2 under the new mobile shows that the same member was moved and no new member
        // was created.
        assertEquals("2", member("13900000012", "member_id"));
        assertEquals("13900000012", MainApplication.getInstance().getMobile());
        assertTrue(a.isFinishing());
        // the bind screen's result is forwarded to settings' request for the unbind screen
        shadowOf(settings).receiveResult(unbind, shadowOf(a).getResultCode(), null);
        TestServer.settle();
        // The settings row masks the middle four digits: 13900000012 shows as 139****0012, keeping
        // the first three and the last four.
        assertEquals("139****0012", ((TextView) settings.findViewById(R.id.tvMobile)).getText().toString());
    }
}
