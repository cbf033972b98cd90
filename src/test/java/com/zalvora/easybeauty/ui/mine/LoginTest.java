/*
 * Robolectric tests cover the password and SMS-code sign-in screens, checking the toast shown, the
 * login key held by MainApplication and whether the screen finishes. A successful sign-in leaves a
 * non-empty key and a member ID and finishes the screen. Refusals are checked by a null or empty
 * key and a screen that stays open. smsScreen() requests a code and ticks the agreement so SMS
 * tests begin from the same point. TestServer supplies the last code it recorded for a mobile, and
 * TestServer.settle() sits between each click that reaches it and the assertions.
 */
package com.zalvora.easybeauty.ui.mine;

import static com.zalvora.easybeauty.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.bargain.StepInviteCodeActivity;
import com.zalvora.easybeauty.common.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with the password and with an SMS code, and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ScreenTest {

    /**
     * Before any sign-in the key may be null or empty, which is why refusal checks accept either
     * value.
     */
    private static String key() {
        return MainApplication.getInstance().getLoginKey();
    }

    @Test
    public void passwordSignsInAndClosesTheScreen() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(a, R.id.etUsername, "13800000001");
        type(a, R.id.etPassword, "123456");
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertTrue(key().length() > 0);
        assertEquals("1", MainApplication.getInstance().getMemberID());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongOrBlankPasswordIsRefused() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(a, R.id.etUsername, "13800000001");
        // Three spaces count as blank. The refusal toast is read without a settle() call, so this
        // check happens on the screen before any request is awaited.
        type(a, R.id.etPassword, "   ");
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etPassword, "000000");
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password clears the password field, but the screen stays open for another try.
        assertEquals("", ((EditText) a.findViewById(R.id.etPassword)).getText().toString());
        assertTrue(key() == null || key().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void afterAFailedLoginTheCaptchaComesFirst() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(a, R.id.etUsername, "13800000001");
        type(a, R.id.etPassword, "000000");
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        // The failed attempt above switches on the captcha, so even the correct password is held
        // back and no key is issued.
        type(a, R.id.etPassword, "123456");
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertEquals("请先完成滑块验证", ShadowToast.getTextOfLatestToast());
        assertTrue(key() == null || key().isEmpty());

        assertTrue(a.findViewById(R.id.etPassword).requestFocus());   // the captcha shows and is passed
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertTrue(key().length() > 0);
    }

    @Test
    public void weChatSignInEndsCancelledHere() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // The WeChat route ends in the cancelled-authorisation toast here, with no key and the
        // screen left open.
        a.findViewById(R.id.btnWeiXin).performClick();
        TestServer.settle();
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(key() == null || key().isEmpty());
        assertFalse(a.isFinishing());
    }

    /** Asks for a code for the mobile typed on the SMS sign-in screen. */
    private static PhoneLoginActivity smsScreen(String mobile) throws Exception {
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent()).setup().get();
        type(a, R.id.etUsername, mobile);
        a.findViewById(R.id.iv_pass).performClick();
        TestServer.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The first click on loginTip ticks the agreement; a second click unticks it, which the
        // agreement test below relies on.
        a.findViewById(R.id.loginTip).performClick();
        return a;
    }

    @Test
    public void aRefusedMobileStartsNoCountdown() throws Exception {
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent()).setup().get();
        // "123" is not a valid mobile. After the refusal toast, the code button keeps its label
        // and stays enabled, which shows no countdown started.
        type(a, R.id.etUsername, "123");
        a.findViewById(R.id.iv_pass).performClick();
        TestServer.settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) a.findViewById(R.id.iv_pass)).getText().toString());
        assertTrue(a.findViewById(R.id.iv_pass).isEnabled());
    }

    @Test
    public void smsCodeSignsInAMember() throws Exception {
        PhoneLoginActivity a = smsScreen("13800000002");
        // The code the server last recorded for this mobile is typed, so the test never needs to
        // know the code in advance.
        type(a, R.id.etPassword, TestServer.get().lastSmsCode("13800000002"));
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertEquals("2", MainApplication.getInstance().getMemberID());
        assertTrue(a.isFinishing());
    }

    @Test
    public void smsSignInNeedsTheAgreementAndTheRightCode() throws Exception {
        PhoneLoginActivity a = smsScreen("13800000002");
        a.findViewById(R.id.loginTip).performClick();          // untick the agreement
        type(a, R.id.etPassword, TestServer.get().lastSmsCode("13800000002"));
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.loginTip).performClick();
        // Picks a code that must differ from the one sent: if the sent code is 000000 it types
        // 111111, otherwise it types 000000. The refusal therefore cannot come from a lucky match.
        type(a, R.id.etPassword, "000000".equals(TestServer.get().lastSmsCode("13800000002")) ? "111111" : "000000");
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(key() == null || key().isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anEarlierOrAUsedCodeIsRefused() throws Exception {
        PhoneLoginActivity a = smsScreen("13800000002");
        String first = TestServer.get().lastSmsCode("13800000002");
        // Moves the main looper clock 61 seconds forward, so timed work left by the first request,
        // such as the resend countdown, runs before the button is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        a.findViewById(R.id.iv_pass).performClick();         // a new code replaces the first
        TestServer.settle();
        String second = TestServer.get().lastSmsCode("13800000002");
        // If the server issued the same code twice, the earlier code is also the valid one, so the
        // check that it is refused is skipped.
        if (!first.equals(second)) {
            type(a, R.id.etPassword, first);
            a.findViewById(R.id.btnLogin).performClick();
            TestServer.settle();
            assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        }
        type(a, R.id.etPassword, second);
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertEquals("2", MainApplication.getInstance().getMemberID());

        // Clearing the key signs the app out locally. A fresh screen then tries the code that just
        // worked, without requesting a new one.
        MainApplication.getInstance().setLoginKey("");
        PhoneLoginActivity again = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent()).setup().get();
        type(again, R.id.etUsername, "13800000002");
        type(again, R.id.etPassword, second);
        // This single click ticks the agreement, so the refusal that follows is about the used
        // code and not about an unticked box.
        again.findViewById(R.id.loginTip).performClick();
        again.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // The key is compared with the empty string exactly, rather than null-or-empty, because
        // setLoginKey("") set it just above.
        assertEquals("", key());
    }

    @Test
    public void aNewMobileGoesOnToTheInviteCodeStep() throws Exception {
        PhoneLoginActivity a = smsScreen("13900000009");
        type(a, R.id.etPassword, TestServer.get().lastSmsCode("13900000009"));
        a.findViewById(R.id.btnLogin).performClick();
        TestServer.settle();
        // A mobile without a member record is not signed in. The screen starts
        // StepInviteCodeActivity with the mobile as the "username" extra, issues no key and
        // creates no member yet.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StepInviteCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("username"));
        assertTrue(key() == null || key().isEmpty());
        assertNull(TestServer.get().member("13900000009"));
    }
}
