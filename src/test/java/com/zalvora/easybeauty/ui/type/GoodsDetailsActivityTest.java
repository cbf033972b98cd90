/*
 * Opens the goods detail page for seeded goods ids and drives its buttons: favourite, cart, the
 * spec sheet, buying, and priority codes. Each test picks goods whose seeded data brings out one
 * branch: 2 is a plain goods, 3 has no specs and a limit of 5, 5 has no stock, 9 is a bargain
 * goods, 13 is a gift bag, 20 is sold before its sell time with a code, and 999 does not exist.
 * Tests that skip TestServer.signIn run signed out. Clicks go through clickAfterIdle, and server
 * changes are checked after TestServer.settle.
 */
package com.zalvora.easybeauty.ui.type;

import static com.zalvora.easybeauty.Ui.clickAfterIdle;
import static com.zalvora.easybeauty.Ui.clickAndSettle;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.lastPopup;
import static com.zalvora.easybeauty.Ui.next;
import static com.zalvora.easybeauty.Ui.popup;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods detail: a goods is loaded and shown; favourite it; add it to the cart; pick a spec and
 * buy it now; and the branches: goods not found, sold out, signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest extends ScreenTest {

    private GoodsDetailsActivity open(String goodsId) throws Exception {
        // The goods id goes in as a string extra under "goods_id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("goods_id", goodsId);
        return Ui.open(GoodsDetailsActivity.class, intent);
    }

    @Test
    public void showsTheGoods() throws Exception {
        GoodsDetailsActivity activity = open("2");
        // Name and price are read inside goodsInfoView; the price check needs only "179" to appear
        // in the text.
        assertEquals("Lumen 保湿精华 50ml", text(activity.findViewById(R.id.goodsInfoView), R.id.goodsNameID));
        assertTrue(text(activity.findViewById(R.id.goodsInfoView), R.id.goodsPriceID).contains("179"));
        assertTrue(activity.findViewById(R.id.addCartID).isEnabled());
        assertTrue(activity.findViewById(R.id.buyStepID).isEnabled());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        TestServer.signIn("13800000001", "123456");
        GoodsDetailsActivity activity = open("3");
        // The heart's activated state shows whether the goods is a favourite; the favorites table
        // is searched for the goods_id JSON fragment.
        View heart = activity.findViewById(R.id.favorate);
        assertFalse(heart.isActivated());
        clickAfterIdle(heart);
        TestServer.settle();
        assertTrue(heart.isActivated());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.get().table("favorites").contains("\"goods_id\":\"3\""));

        // A second click removes the favourite from both the heart and the table.
        clickAfterIdle(heart);
        TestServer.settle();
        assertFalse(heart.isActivated());
        assertFalse(TestServer.get().table("favorites").contains("\"goods_id\":\"3\""));
    }

    @Test
    public void signedOutIsSentToLogin() throws Exception {
        GoodsDetailsActivity activity = open("3");
        // Signed out, favouriting leads to PhoneLoginActivity while buying leads to LoginActivity,
        // and nothing is favourited.
        clickAfterIdle(activity.findViewById(R.id.favorate));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zalvora.easybeauty.ui.mine.PhoneLoginActivity", next.getComponent().getClassName());
        assertFalse(TestServer.get().table("favorites").contains("\"goods_id\":\"3\""));

        clickAfterIdle(activity.findViewById(R.id.buyStepID));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zalvora.easybeauty.ui.mine.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void orderLimitStopsBuyingMore() throws Exception {
        TestServer.signIn("13800000001", "123456");
        GoodsDetailsActivity activity = open("3");     // at most 5 an order
        clickAfterIdle(activity.findViewById(R.id.buyStepID));
        View sheet = lastPopup(activity);
        // The count starts at 1, so five taps on add make 6, one over the limit.
        for (int i = 0; i < 5; i++) {
            clickAfterIdle(sheet.findViewById(R.id.btnAppCommonAdd));
        }
        assertEquals("6", ((TextView) sheet.findViewById(R.id.tvAppCommonCount)).getText().toString());
        // Buying 6 is refused with the limit toast, and no screen is started.
        clickAfterIdle(sheet.findViewById(R.id.buyStepID));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("每单限购5件"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addToCart() throws Exception {
        TestServer.signIn("13800000001", "123456");
        GoodsDetailsActivity activity = open("3");     // no specs: straight into the cart
        clickAfterIdle(activity.findViewById(R.id.addCartID));
        TestServer.settle();
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.get().table("cart").contains("\"goods_id\":\"3\""));
    }

    @Test
    public void signedOutWithAnEmptyCartAddsAGiftBagToTheGiftList() throws Exception {
        // Global.cartnum is static, so it is set to 0 before the test and again after so other
        // tests start from an empty local cart.
        Global.cartnum = 0;                             // nothing in the local cart
        GoodsDetailsActivity activity = open("13");     // a gift bag, added to the gift list
        // Only the toast is checked; the gift list is not read back from the server.
        assertEquals("加入礼包清单", text(activity, R.id.gitToCart));
        clickAfterIdle(activity.findViewById(R.id.gitToCart));
        assertEquals("加入礼包清单成功", ShadowToast.getTextOfLatestToast());
        Global.cartnum = 0;
    }

    @Test
    public void pickSpecAndBuyNow() throws Exception {
        TestServer.signIn("13800000001", "123456");
        GoodsDetailsActivity activity = open("1");
        // Goods 1 shows its 30ml spec in the chosen-spec row.
        assertEquals("30ml", text(activity.findViewById(R.id.goodsInfoView), R.id.specNameID));    // the "已选" row
        clickAfterIdle(activity.findViewById(R.id.buyStepID));
        View sheet = lastPopup(activity);
        // the 50ml value switches the page to goods 2
        ViewGroup specs = (ViewGroup) sheet.findViewById(R.id.llGoodsSpec);
        // Picking the 50ml value in the spec sheet loads goods 2 into the same page, changing both
        // name and spec row.
        View value50 = findText(specs, "50ml");
        clickAfterIdle(value50);
        TestServer.settle();
        assertEquals("Lumen 保湿精华 50ml", text(activity.findViewById(R.id.goodsInfoView), R.id.goodsNameID));
        assertEquals("50ml", text(activity.findViewById(R.id.goodsInfoView), R.id.specNameID));
        clickAfterIdle(sheet.findViewById(R.id.buyStepID));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyStep1Activity.class.getName(), next.getComponent().getClassName());
        // cart_id joins goods id 2 and 1 with '|'; ifcart is 0 here, and the -1 default makes a
        // missing extra fail.
        assertEquals("2|1", next.getStringExtra("cart_id"));
        assertEquals("2", next.getStringExtra("goods_id"));
        assertEquals(0, next.getIntExtra("ifcart", -1));
    }

    @Test
    public void bargainGoodsShowTheBargainMenuWhicheverLoadAnswersLast() throws Exception {
        // Built with a controller so the page can be paused and resumed after the first loads have
        // answered.
        ActivityController<GoodsDetailsActivity> page = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", "9")).setup();
        TestServer.settle();
        page.pause().resume();      // back on the page: only the page's own load runs again
        TestServer.settle();
        GoodsDetailsActivity activity = page.get();
        // Whichever load answers last, the bargain menu shows, the buy menu is hidden and the
        // bargain button shows its lowest-price text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bargainMenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buyMenu).getVisibility());
        assertTrue(text(activity, R.id.bargainToBuy).startsWith("砍价购买 最低"));
    }

    @Test
    public void goodsNotFoundShowsTheEmptyPage() throws Exception {
        GoodsDetailsActivity activity = open("999");
        // A missing goods has no goodsInfoView; the page shows the not-found text instead.
        assertEquals(null, activity.findViewById(R.id.goodsInfoView));
        assertTrue(findText(activity.getWindow().getDecorView(), "商品不存在或已下架") != null);
    }

    @Test
    public void soldOutCannotBeBought() throws Exception {
        GoodsDetailsActivity activity = open("5");     // storage 0
        TextView add = activity.findViewById(R.id.addCartID);
        assertFalse(add.isEnabled());
        // The cart button reads "no stock" and both buttons are disabled.
        assertEquals("无货", add.getText().toString());
        assertFalse(activity.findViewById(R.id.buyStepID).isEnabled());
    }

    private static void enterCode(GoodsDetailsActivity goods, String code) throws Exception {
        // Taps buy, types the code into the popup's input and confirms, settling afterwards.
        clickAfterIdle(goods.findViewById(R.id.buyStepID));
        ((EditText) popup().findViewById(R.id.input)).setText(code);
        clickAndSettle(popup().findViewById(R.id.ok));
    }

    /** Goods before their sell time: bought with a priority code the member holds for that goods. */
    @Test
    public void onlyTheMembersCodeForTheGoodsLeadsToCheckout() throws Exception {
        TestServer.signIn("13800000001", "123456");
        GoodsDetailsActivity goods = open("20");
        // A made-up code is refused with a toast and starts no screen.
        enterCode(goods, "MADEUP1");
        assertNull(shadowOf(goods).getNextStartedActivity());
        assertEquals("优先购买券码无效", ShadowToast.getTextOfLatestToast());

        // The member's code for goods 20 leads to checkout carrying the code as voucher_sn, where
        // the total shows as ¥129.00.
        enterCode(goods, "YS20A1");
        Intent checkout = next(goods, BuyStep1Activity.class);
        assertEquals("YS20A1", checkout.getStringExtra("voucher_sn"));
        assertEquals("¥129.00", text(Ui.open(BuyStep1Activity.class, checkout), R.id.textviewAllPrice));

        // the code buys only its own goods
        ShadowToast.reset();
        // The same checkout intent, pointed at goods 1 through cart_id "1|1", must refuse the
        // code.
        Ui.open(BuyStep1Activity.class, new Intent(checkout).putExtra("cart_id", "1|1"));
        assertEquals("优先购买券码无效", ShadowToast.getTextOfLatestToast());
    }
}
