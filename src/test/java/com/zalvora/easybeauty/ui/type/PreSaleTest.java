package com.zalvora.easybeauty.ui.type;

import static com.zalvora.easybeauty.Ui.clickAfterIdle;
import static com.zalvora.easybeauty.Ui.clickAndSettle;
import static com.zalvora.easybeauty.Ui.next;
import static com.zalvora.easybeauty.Ui.open;
import static com.zalvora.easybeauty.Ui.popup;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Goods before their sell time: bought with a priority code the member holds for that goods. */
@RunWith(RobolectricTestRunner.class)
public class PreSaleTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterCode(GoodsDetailsActivity goods, String code) throws Exception {
        clickAfterIdle(goods.findViewById(R.id.buyStepID));
        View dialog = popup();
        ((EditText) dialog.findViewById(R.id.input)).setText(code);
        clickAndSettle(dialog.findViewById(R.id.ok));
    }

    @Test
    public void onlyTheMembersCodeForTheGoodsLeadsToCheckout() throws Exception {
        TestServer.signIn("13800000001", "123456");
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", "20"));
        enterCode(goods, "MADEUP1");
        assertNull(shadowOf(goods).getNextStartedActivity());
        assertEquals("优先购买券码无效", ShadowToast.getTextOfLatestToast());

        enterCode(goods, "YS20A1");
        Intent checkout = next(goods, BuyStep1Activity.class);
        assertEquals("YS20A1", checkout.getStringExtra("voucher_sn"));
        assertEquals("¥129.00", text(open(BuyStep1Activity.class, checkout), R.id.textviewAllPrice));

        // the code buys only its own goods
        ShadowToast.reset();
        open(BuyStep1Activity.class, new Intent(checkout).putExtra("cart_id", "1|1"));
        assertEquals("优先购买券码无效", ShadowToast.getTextOfLatestToast());
    }
}
