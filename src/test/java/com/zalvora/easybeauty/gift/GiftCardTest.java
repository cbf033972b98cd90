/*
 * Exercises binding gift cards through GiftBindFloat, which is hosted in a bare AppCompatActivity,
 * and then reading the bound card back through GiftFragment's list and its detail popup. setUp
 * signs in as "13800000001" before every test, so a bind runs as that member unless a test signs
 * in again. The bind helper drives the popup in the same steps as the first test: init, show, type
 * the password, tap sure, then settle. The assertions then read the popup's error view, its
 * showing state or the promo_cards table as the server's answer left them.
 */
package com.zalvora.easybeauty.gift;

import static com.zalvora.easybeauty.Ui.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.mine.GiftFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Gift cards (their host screen is not in the code, so a plain screen hosts them): binding a card by
 * its password, the member's card list and a card's use detail; a short, wrong or taken password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class GiftCardTest extends ScreenTest {

    /**
     * A fresh activity per test; it is the popup's context and the container the fragment is added
     * to.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("13800000001", "123456");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The order matters: init builds the content before showPopupWindow, and both run before the
     * input and sure views are looked up. The popup is returned so callers can read its error text
     * and whether it is still showing.
     */
    private GiftBindFloat bind(String password) throws Exception {
        GiftBindFloat bind = new GiftBindFloat(host);
        bind.init();
        bind.showPopupWindow();
        bind.getInputView().setText(password);
        bind.getContentView().findViewById(R.id.sure).performClick();
        TestServer.settle();
        return bind;
    }

    /**
     * Reads the popup's error line, where each refused password leaves its message.
     */
    private static String error(GiftBindFloat bind) {
        return ((TextView) bind.getContentView().findViewById(R.id.error)).getText().toString();
    }

    @Test
    public void boundCardIsListedWithItsUseDetail() throws Exception {
        // A one-element array, because the anonymous callback can only capture an effectively
        // final local but still has to record that it ran.
        final boolean[] done = new boolean[1];
        GiftBindFloat bind = new GiftBindFloat(host);
        bind.setCallback(new GiftBindFloat.Callback() {
            @Override
            public void done() {
                done[0] = true;
            }
        });
        bind.init();
        bind.showPopupWindow();
        ((EditText) bind.getContentView().findViewById(R.id.input)).setText("GIFT000188881234");
        bind.getContentView().findViewById(R.id.sure).performClick();
        TestServer.settle();
        // On success three things hold together: the toast says the card is bound, the popup has
        // closed, and the callback has fired.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isShowing());
        assertTrue(done[0]);
        // The first promo_cards row now carries member_id "1", which is the id the table holds for
        // the signed-in member.
        assertEquals("1", new JSONArray(TestServer.get().table("promo_cards")).getJSONObject(0).getString("member_id"));

        GiftFragment available = new GiftFragment();
        Bundle args = new Bundle();
        // Argument "type" 0 selects the list the newly bound card is expected to appear in.
        args.putInt("type", 0);
        available.setArguments(args);
        // commitNow attaches the fragment at once, so its list request is already pending when
        // settle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, available).commitNow();
        TestServer.settle();
        RecyclerView list = laidOut(available.getRecyclerView());
        View row = list.getChildAt(0);
        assertEquals("新春礼品卡", ((TextView) row.findViewById(R.id.giftName)).getText().toString());
        assertEquals("面值：100.00", ((TextView) row.findViewById(R.id.giftCost)).getText().toString());

        row.findViewById(R.id.giftDetail).performClick();
        TestServer.settle();
        // The fragment gives no handle to the detail popup, so it is taken as the latest popup
        // Robolectric recorded for the application.
        PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(detail.isShowing());
        assertEquals("卡号:GC10000001", ((TextView) detail.getContentView().findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void shortWrongOrTakenPasswordsAreRefused() throws Exception {
        // An 8-character password is refused with the message asking for a 16-character password.
        GiftBindFloat bind = bind("GIFT0001");
        assertEquals("请输入16位卡密码", error(bind));

        // Sixteen characters pass the length check, but no card has this password, so the server's
        // error is shown.
        bind = bind("GIFT000000000000");
        assertEquals("卡密错误", error(bind));
        // Unlike a successful bind, a refused one leaves the popup open so the member can retry.
        assertTrue(bind.isShowing());

        // Member 2 binds the card first. Member 1 then tries the same password and is told it is
        // taken, and the row keeps member_id "2", so a refused bind never moves ownership.
        TestServer.signIn("13800000002", "654321");
        bind("GIFT000188881234");
        TestServer.signIn("13800000001", "123456");
        bind = bind("GIFT000188881234");
        assertEquals("该卡已被绑定", error(bind));
        assertEquals("2", new JSONArray(TestServer.get().table("promo_cards")).getJSONObject(0).getString("member_id"));
    }
}
