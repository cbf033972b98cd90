/*
 * Robolectric tests drive the agreement, help and about screens the way a user reaches them and
 * read what those screens show. Small helpers get the HTML last handed to a screen's WebView, the
 * shared title text, and a single row found by its text. protocol() checks that a started intent
 * targets ProtocolActivity before opening it. Each test starts from a real screen, either sign-in
 * or settings, clicks, takes the intent Robolectric recorded and opens the screen that intent
 * names.
 */
package com.zalvora.easybeauty.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvora.easybeauty.ProtocolActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.upgrade.FeedbackFloat;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The agreement pages, help and about. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest extends ScreenTest {

    /**
     * Reads the markup given to loadDataWithBaseURL on the screen's WebView, so checks see the
     * text the screen loaded. If no such load was recorded, the shadow returns null and the .data
     * access throws, failing the test.
     */
    private static String page(android.app.Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tvCommonTitle)).getText().toString();
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the string,
     * ignoring case. The size check therefore fails both when the row is absent and when the text
     * appears in more than one view.
     */
    private static View row(android.app.Activity a, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static ProtocolActivity protocol(Intent intent) throws Exception {
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        return Ui.open(ProtocolActivity.class, intent);
    }

    @Test
    public void agreementLinksOfTheSignInScreenShowTheirTexts() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent()).setup().get();
        TextView tip = login.findViewById(R.id.loginTip);
        // Collects every clickable span across the whole tip text. The test relies on exactly two
        // spans: the first opens the registration agreement and the second the privacy policy.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(tip);
        // getNextStartedActivity returns and removes the oldest recorded start, so each link's
        // intent is read right after its own click.
        ProtocolActivity a = protocol(shadowOf(login).getNextStartedActivity());
        assertEquals("注册协议", title(a));
        assertTrue(page(a).contains("注册即表示同意本协议"));
        // On a plain agreement page the sign button stays hidden, unlike the member document in
        // the next test, where it is visible before signing.
        assertEquals(View.GONE, a.findViewById(R.id.sign).getVisibility());

        links[1].onClick(tip);
        a = protocol(shadowOf(login).getNextStartedActivity());
        assertEquals("隐私政策", title(a));
        assertTrue(page(a).contains("收集必要的信息"));
    }

    @Test
    public void aMemberDocumentIsSignedOnce() throws Exception {
        TestServer.signIn("13800000001", "123456");
        // Type 9 with status "0" and doc_id "1" is how this test asks for an unsigned member
        // document; the title check confirms which page was chosen.
        ProtocolActivity a = protocol(new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class)
                .putExtra("type", 9).putExtra("status", "0").putExtra("doc_id", "1"));
        assertEquals("会员协议", title(a));
        View sign = a.findViewById(R.id.sign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        TestServer.settle();
        assertEquals("签署成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sign.getVisibility());
        // One row in document_signs after one click, plus the now hidden button, shows the
        // document is signed once and cannot be signed again from this screen.
        assertEquals(1, new JSONArray(TestServer.get().table("document_signs")).length());
    }

    @Test
    public void helpAndAboutAreReachedFromSettings() throws Exception {
        TestServer.signIn("13800000001", "123456");
        SettingActivity settings = Ui.open(SettingActivity.class, new Intent());
        row(settings, "帮助中心").performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity h = Ui.open(HelpActivity.class, help);
        assertTrue(page(h).contains("常见问题"));
        h.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackFloat.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());

        // The help intent was already taken off the queue when it was read, so the next started
        // activity here is the one for the about screen.
        row(settings, "关于我们").performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("关于我们", title(a));
        assertEquals("版本 2.8.0", ((TextView) a.findViewById(R.id.version)).getText().toString());
    }
}
