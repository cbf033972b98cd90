/*
 * Checks offline verification of an activity code. Before each test, the second member is given
 * 100, signed in and registered for activity 2 through a direct server call, and the code stored
 * in the history row is kept. Most tests then sign in the first member, who holds the verification
 * right. Each lookup builds a fresh VerificationActivity, types a code, commits and settles. The
 * history row's usage_status goes from 1 to 2 on redemption, and the tests read it from the server
 * to see whether a code was spent.
 */
package com.zalvora.easybeauty.upgrade;

import static com.zalvora.easybeauty.Ui.click;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.bracode.ui.CaptureActivity;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.HttpHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Offline verification of an activity code by a member who runs activities: typed or scanned,
 * looked up, shown and redeemed; a wrong, used or empty code and a member without the right are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class VerificationTest extends ScreenTest {

    private String code;

    @Before
    public void setUp() throws Exception {
        // member 2 registers for the salon activity (exchange 2) and gets its code
        TestServer.get().setMember("13800000002", "yimei_value", "100");
        TestServer.signIn("13800000002", "654321");
        HttpHelper.get("https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_action&type=2&exchange_id=2"
                + "&register_name=Amy&register_phone=13912345678&key=" + MainApplication.getInstance().getLoginKey());
        code = new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0).getString("code");
    }

    /**
     * A lookup that finds the code starts the detail screen and clears the field; one that fails
     * shows a toast and starts nothing.
     */
    private static VerificationActivity lookUp(String typed) throws Exception {
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.codeInput)).setText(typed);
        click(screen.findViewById(R.id.commit));
        TestServer.settle();
        return screen;
    }

    private int usageStatus() throws Exception {
        return new JSONArray(TestServer.get().table("exchange_history")).getJSONObject(0).getInt("usage_status");
    }

    @Test
    public void typedCodeIsShownAndRedeemed() throws Exception {
        TestServer.signIn("13800000001", "123456");
        VerificationActivity screen = lookUp(code);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerificationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", text(screen, R.id.codeInput));

        // Robolectric does not start activities from intents by itself, so the detail is built
        // here from the intent the lookup started.
        VerificationDetailActivity detail = Robolectric.buildActivity(VerificationDetailActivity.class, next).setup().get();
        assertEquals("护肤沙龙体验名额", text(detail, R.id.name));
        assertEquals(code, text(detail, R.id.code));
        assertEquals("Amy", text(detail, R.id.user));
        assertEquals("13912345678", text(detail, R.id.mobile));
        click(detail.findViewById(R.id.perform));
        TestServer.settle();
        assertEquals(2, usageStatus());
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // The detail screen finishes only after a delay, so the main looper's clock is moved on
        // one second before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void managerReachesVerificationFromTheMineTab() throws Exception {
        TestServer.signIn("13800000001", "123456");
        MainFragmentManager main = Ui.mineTab();
        click(Ui.mineIcon(main, "线下核销"));
        // The icon is present for the first member, who holds the right; its click starts the
        // verification screen, which is opened from that intent.
        VerificationActivity screen = Ui.open(VerificationActivity.class, Ui.next(main, VerificationActivity.class));
        ((EditText) screen.findViewById(R.id.codeInput)).setText(code);
        click(screen.findViewById(R.id.commit));
        TestServer.settle();
        Ui.next(screen, VerificationDetailActivity.class);
    }

    @Test
    public void scannedCodeFillsTheField() throws Exception {
        TestServer.signIn("13800000001", "123456");
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        click(screen.findViewById(R.id.verification));
        // The scanner is started for a result, so its intent is taken from the for-result record.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(R.id.codeInput)).setText(code);
        click(capture.findViewById(R.id.confirm));
        assertTrue(capture.isFinishing());
        // Results are not passed between activities built separately, so the scanner's result code
        // and intent are handed back by hand.
        shadowOf(screen).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(code, text(screen, R.id.codeInput));
        assertEquals("扫描成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongUsedOrEmptyCodesAreRefused() throws Exception {
        TestServer.signIn("13800000001", "123456");
        VerificationActivity screen = lookUp("12345");
        assertEquals("核销码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An empty field gets a prompt for the code instead of a lookup result.
        screen = lookUp("");
        assertEquals("请输入核销码", ShadowToast.getTextOfLatestToast());

        // The code is redeemed once through a detail screen; looking it up again then reports it
        // as used.
        VerificationDetailActivity detail = Robolectric.buildActivity(VerificationDetailActivity.class,
                shadowOf(lookUp(code)).getNextStartedActivity()).setup().get();
        click(detail.findViewById(R.id.perform));
        TestServer.settle();
        lookUp(code);
        assertEquals("该核销码已使用", ShadowToast.getTextOfLatestToast());
        // redeeming the same code twice (a second open screen) is refused by the server
        click(detail.findViewById(R.id.perform));
        TestServer.settle();
        assertEquals("该核销码已使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberWithoutTheRightIsRefused() throws Exception {
        // Still signed in as member 2 from setUp: the mine tab has no verification icon, and a
        // lookup is refused by the right check, leaving usage_status at 1.
        assertNull(Ui.mineIcon(Ui.mineTab(), "线下核销"));
        VerificationActivity screen = lookUp(code);
        assertEquals("您没有核销权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, usageStatus());
    }
}
