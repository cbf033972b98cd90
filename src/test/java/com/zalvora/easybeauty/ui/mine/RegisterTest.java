/*
 * Robolectric tests cover both registration routes and their refusals. The direct route runs
 * firstStep(), which fills in the mobile and the image code TestServer holds for the screen's
 * secKey, ticks the agreement and returns the intent for the password screen, where the SMS code
 * and password are submitted. The other route begins with an SMS sign-in of an unknown mobile in
 * inviteStep(), then either enters an invite code or opens the profile screen, which is filled
 * through pick() on successive popups. Outcomes are checked on TestServer's member records, on
 * MainApplication's member ID and login key, and on which screens start or finish.
 */
package com.zalvora.easybeauty.ui.mine;

import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.bargain.NoInviteCodeActivity;
import com.zalvora.easybeauty.bargain.StepInviteCodeActivity;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.utils.IOSDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration: with an image code, an SMS code and a password; and after an SMS sign-in of a new
 * mobile, with an invite code or with a profile instead of one.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ScreenTest {

    /** The first screen: mobile and image code, agreement ticked; returns the next screen's intent. */
    private static Intent firstStep(String mobile) throws Exception {
        RegisteredtoPhoneActivity a = Ui.open(RegisteredtoPhoneActivity.class, new Intent());
        type(a, R.id.etPhone, mobile);
        // secKey ties the image code to this screen, and asking TestServer for that code lets the
        // test type the value the check expects.
        type(a, R.id.etyanzheng, TestServer.get().seccode(a.secKey));
        a.findViewById(R.id.btnAgree).performClick();
        // The started intent is read with no settle() in between, so the next screen must be
        // started by the click itself.
        a.findViewById(R.id.btnRegSubmit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisteredActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void registersWithImageCodeSmsCodeAndPassword() throws Exception {
        RegisteredActivity a = Ui.open(RegisteredActivity.class, firstStep("13900000005"));
        // The code is read right after the password screen opens, with no separate request
        // clicked, and must already exist for the new mobile.
        String code = TestServer.get().lastSmsCode("13900000005");
        assertNotNull(code);
        // On this screen, etPhone takes the SMS code and etCode takes the password.
        type(a, R.id.etPhone, code);
        type(a, R.id.etCode, "abc12345");
        a.findViewById(R.id.btnRegSubmit).performClick();
        TestServer.settle();

        JSONObject member = new JSONObject(TestServer.get().member("13900000005"));
        assertEquals("abc12345", member.getString("member_passwd"));
        assertEquals(member.getString("member_id"), MainApplication.getInstance().getMemberID());
        // A successful registration signs the new member in and moves on to the voucher list.
        assertTrue(MainApplication.getInstance().getLoginKey().length() > 0);
        assertEquals(VoucherListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationRefusesAShortPasswordAndARegisteredMobile() throws Exception {
        RegisteredActivity a = Ui.open(RegisteredActivity.class, firstStep("13900000006"));
        type(a, R.id.etPhone, TestServer.get().lastSmsCode("13900000006"));
        // Five characters is one below the six-to-twenty range the toast asks for, so the request
        // is refused and no member is created.
        type(a, R.id.etCode, "12345");
        a.findViewById(R.id.btnRegSubmit).performClick();
        TestServer.settle();
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.get().member("13900000006"));

        // A registered mobile gets no code; the answer offers the sign-in screen with the mobile.
        a = Ui.open(RegisteredActivity.class, firstStep("13800000002"));
        assertNull(TestServer.get().lastSmsCode("13800000002"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该手机号已被注册", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mobile is handed to LoginActivity under the "userName" extra.
        assertEquals("13800000002", login.getStringExtra("userName"));
    }

    @Test
    public void restartLinkGoesBackToTheMobileStep() throws Exception {
        RegisteredActivity a = Ui.open(RegisteredActivity.class, firstStep("13900000011"));
        // findText searches the whole window for the restart link's text. Clicking it starts the
        // mobile step and finishes this screen.
        findText(a.getWindow().getDecorView(), "重新注册").performClick();
        Ui.next(a, RegisteredtoPhoneActivity.class);
        assertTrue(a.isFinishing());
    }

    /** Signs in a new mobile with an SMS code, which leads to the invite-code step. */
    private static StepInviteCodeActivity inviteStep(String mobile) throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent()).setup().get();
        type(login, R.id.etUsername, mobile);
        login.findViewById(R.id.iv_pass).performClick();
        TestServer.settle();
        // Ticks the agreement before the code is typed, as smsScreen() does in LoginTest.
        login.findViewById(R.id.loginTip).performClick();
        type(login, R.id.etPassword, TestServer.get().lastSmsCode(mobile));
        login.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        // Signing in an unknown mobile leads to the invite-code step, and its intent is opened
        // here.
        Intent next = shadowOf(login).getNextStartedActivity();
        return Ui.open(StepInviteCodeActivity.class, next);
    }

    @Test
    public void inviteCodeRegistersTheNewMobileUnderTheInviter() throws Exception {
        StepInviteCodeActivity a = inviteStep("13900000007");
        type(a, R.id.inviteCode, "AB12CD");
        // checked is this step's agreement box; next submits the invite code.
        a.findViewById(R.id.checked).performClick();
        a.findViewById(R.id.next).performClick();
        TestServer.settle();
        JSONObject member = new JSONObject(TestServer.get().member("13900000007"));
        // AB12CD is member 1's invite code, so the new member is stored with inviter_id 1 and
        // signed in.
        assertEquals("1", member.getString("inviter_id"));
        assertEquals(member.getString("member_id"), MainApplication.getInstance().getMemberID());
        assertTrue(a.isFinishing());
    }

    @Test
    public void inviteCodeStepNeedsTheAgreementAndAKnownCode() throws Exception {
        StepInviteCodeActivity a = inviteStep("13900000008");
        type(a, R.id.inviteCode, "AB12CD");
        a.findViewById(R.id.next).performClick();
        // With the box unticked, the refusal toast is read without a settle() call, so the step
        // never waits on a server reply.
        assertEquals("请勾选示例商城隐私协议", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.checked).performClick();
        // ZZ99ZZ matches no member's code. The not-found toast comes back and no member is created
        // for the mobile.
        type(a, R.id.inviteCode, "ZZ99ZZ");
        a.findViewById(R.id.next).performClick();
        TestServer.settle();
        assertEquals("优惠码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.get().member("13900000008"));

        // With registration without a code closed, the way there is hidden.
        TestServer.get().setConfig("open_register", "0");
        // Reopening with the same intent makes a new screen read the changed open_register
        // setting; at "0" the no-code link is hidden.
        a = Ui.open(StepInviteCodeActivity.class, a.getIntent());
        assertEquals(View.GONE, a.findViewById(R.id.nocode).getVisibility());
    }

    @Test
    public void signedInMemberAddsAnInviteCodeOrLeavesSignedOut() throws Exception {
        TestServer.signIn("13800000002", "654321");
        // type "check" opens this step for an already signed-in member, with the mobile passed as
        // "username".
        Intent check = new Intent(RuntimeEnvironment.getApplication(), StepInviteCodeActivity.class)
                .putExtra("type", "check").putExtra("username", "13800000002");
        StepInviteCodeActivity a = Ui.open(StepInviteCodeActivity.class, check);
        a.findViewById(R.id.checked).performClick();
        type(a, R.id.inviteCode, "EF34GH");                    // the member's own code
        a.findViewById(R.id.next).performClick();
        TestServer.settle();
        assertEquals("不能填写自己的优惠码", ShadowToast.getTextOfLatestToast());
        // Lower-case ab12cd is accepted as member 1's AB12CD, so the code match ignores case.
        type(a, R.id.inviteCode, "ab12cd");
        a.findViewById(R.id.next).performClick();
        TestServer.settle();
        assertTrue(a.isFinishing());
        assertEquals("1", new JSONObject(TestServer.get().member("13800000002")).getString("inviter_id"));

        // leaving the check step signs the member out
        a = Robolectric.buildActivity(StepInviteCodeActivity.class, check).setup().get();
        a.onBackPressed();
        assertEquals("", MainApplication.getInstance().getLoginKey());
        assertTrue(a.isFinishing());
    }

    /** Taps the row showing this text in the popup now on screen. */
    private static void pick(String text) throws Exception {
        // Reads the most recent popup, so each pick() acts on the list opened by the step just
        // before it. A missing row fails the test with the text in the message.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View row = findText(content, text);
        assertNotNull("no row " + text, row);
        row.performClick();
        TestServer.settle();
    }

    @Test
    public void profileWithoutAnInviteCodeRegistersTheMobile() throws Exception {
        StepInviteCodeActivity step = inviteStep("13900000010");
        step.findViewById(R.id.checked).performClick();
        step.findViewById(R.id.nocode).performClick();
        Intent next = shadowOf(step).getNextStartedActivity();
        NoInviteCodeActivity a = Ui.open(NoInviteCodeActivity.class, next);

        EditText nick = a.findViewById(R.id.nickname);
        // The nickname is set while its field has focus, so the later move of focus to the
        // identity field runs the nickname check.
        nick.requestFocus();
        nick.setText("小新");
        type(a, R.id.identity, "11010519491231002X");
        a.findViewById(R.id.identity).requestFocus();   // leaving the nickname checks it
        // The birthday comes from the ID number: characters 7 to 14 of 11010519491231002X are
        // 19491231, which is shown as 1949-12-31.
        assertEquals("1949-12-31", ((TextView) a.findViewById(R.id.birthday)).getText().toString());
        a.findViewById(R.id.sexLayout).performClick();
        // The row picked here is stored as member_sex 2, as checked below.
        pick("女");
        a.findViewById(R.id.cityLayout).performClick();
        // settle() runs between the click and the first pick; the province is picked first, then
        // the city from the next popup.
        TestServer.settle();
        pick("广东省");
        pick("广州市");
        a.findViewById(R.id.skinLayout).performClick();
        pick("油性");
        a.findViewById(R.id.brandLayout).performClick();
        pick("Lumen");
        View commit = a.findViewById(R.id.commit);
        // With nickname, identity, sex, city, skin type and brand all filled, commit is enabled.
        assertTrue(commit.isEnabled());
        commit.performClick();
        IOSDialog dialog = (IOSDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog gets window focus before its sure button is looked up and
        // clicked.
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.sure).performClick();
        TestServer.settle();

        JSONObject member = new JSONObject(TestServer.get().member("13900000010"));
        assertEquals("小新", member.getString("member_name"));
        assertEquals("2", member.getString("member_sex"));
        assertEquals("1949-12-31", member.getString("member_birthday"));
        assertEquals(member.getString("member_id"), MainApplication.getInstance().getMemberID());
        // The profile step ends with RESULT_OK and finishes, after the member is created and
        // signed in.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
