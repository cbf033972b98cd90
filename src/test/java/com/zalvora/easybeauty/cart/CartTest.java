package com.zalvora.easybeauty.cart;

import static com.zalvora.easybeauty.Ui.clickAfterIdle;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.laidOut;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.Ui;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.cart.CartFragment;
import com.zalvora.easybeauty.ui.cart.GitListActivity;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.widght.BYBadgeView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart tab: its lines, quantity, selection, delete, checkout, the signed-out cart and the badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CartTest extends ScreenTest {

    /**
     * Both fields are set by openCartTab and stay null until it runs.
     */
    private MainFragmentManager main;
    private View cart;

    @Before
    public void setUp() {
        // Keeps a count left by another test from showing in the signed-out badge check.
        Global.cartnum = 0;
    }

    @After
    public void tearDown() {
        Global.cartnum = 0;
    }

    /** Starts the app and opens the cart tab as the user does. */
    private void openCartTab() throws Exception {
        // A bare intent with no component or extras.
        main = Ui.open(MainFragmentManager.class, new Intent());
        ((View) findText(main.getWindow().getDecorView(), "购物车").getParent()).performClick();
        TestServer.settle();
        // Keeps the view of the last CartFragment found. If there is none, cart stays null and the
        // tests fail when they read it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) {
                cart = f.getView();
            }
        }
    }

    /**
     * Returns the badge text only while the badge is visible. A hidden badge reads as the empty
     * string, which is what an empty or signed-out cart expects.
     */
    private String badge() {
        BYBadgeView b = badgeIn((View) findText(main.getWindow().getDecorView(), "购物车").getParent());
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /**
     * Depth-first, pre-order search that returns the first badge view under v, or null when there
     * is none.
     */
    private static BYBadgeView badgeIn(View v) {
        if (v instanceof BYBadgeView) {
            return (BYBadgeView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BYBadgeView b = badgeIn(((ViewGroup) v).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private String sum() {
        return ((TextView) cart.findViewById(R.id.tvSum)).getText().toString();
    }

    /**
     * Parses the cart table again on each call and matches cart_id as a string. An id that is not
     * there gives 0, which is the same result as a line deleted by the server.
     */
    private static int cartQty(String cartId) throws Exception {
        JSONArray rows = new JSONArray(TestServer.get().table("cart"));
        for (int i = 0; i < rows.length(); i++) {
            if (cartId.equals(rows.getJSONObject(i).getString("cart_id"))) {
                return rows.getJSONObject(i).getInt("goods_num");
            }
        }
        return 0;
    }

    /**
     * Taps confirm in the popup window shown last anywhere in the app.
     */
    private static void confirmPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void cartTabShowsTheLinesAndChangesAQuantity() throws Exception {
        TestServer.signIn("13800000001", "123456");
        openCartTab();
        assertNotNull(findText(cart, "Lumen 护手霜"));
        assertEquals("￥29.00", sum());
        assertEquals("1", badge());

        cart.findViewById(R.id.btnAppCommonAdd).performClick();
        TestServer.settle();
        assertEquals(2, cartQty("1"));
        assertEquals("￥58.00", sum());
        assertEquals("2", ((TextView) cart.findViewById(R.id.tvAppCommonCount)).getText().toString());
        // the store's button, off and on again, sums the store at the new quantity
        cart.findViewById(R.id.btnSelectStore).performClick();
        cart.findViewById(R.id.btnSelectStore).performClick();
        assertEquals("￥58.00", ((TextView) cart.findViewById(R.id.storeSum)).getText().toString());

        // the line's goods is in the store's 满减: its 去凑单 opens that promotion's gather page
        assertEquals("满减", ((TextView) cart.findViewById(R.id.lable)).getText().toString());
        // The gather link is a URI whose host is gather and whose promotion query names the
        // store's promotion.
        findText(cart, "去凑单").performClick();
        Uri link = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("gather", link.getHost());
        assertEquals("mj199", link.getQueryParameter("promotion"));
        assertEquals("2", badge());
    }

    @Test
    public void quantityOverTheStockIsRefused() throws Exception {
        TestServer.signIn("13800000001", "123456");
        openCartTab();
        // goods 6 has 200 in stock: the server refuses 201 and the cart keeps 200
        com.base.zalvora.widget.BYQuantityView q = cart.findViewById(R.id.quantityView);
        // Setting the quantity view directly sends the update the same way the buttons do.
        // Settling lets the server store 200 before add tries 201.
        q.setQuantity(200);
        TestServer.settle();
        assertEquals(200, cartQty("1"));
        cart.findViewById(R.id.btnAppCommonAdd).performClick();
        TestServer.settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(200, cartQty("1"));
    }

    @Test
    public void deletingTheLastLineEmptiesTheCart() throws Exception {
        TestServer.signIn("13800000001", "123456");
        openCartTab();
        // Delete takes effect only after the confirm popup. Then the cart table is empty, the
        // no-data view shows and the badge is hidden.
        cart.findViewById(R.id.tv_delete).performClick();
        confirmPopup();
        TestServer.settle();
        assertEquals("[]", TestServer.get().table("cart"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llNoData).getVisibility());
        assertEquals("", badge());
    }

    @Test
    public void checkoutTakesTheSelectedLines() throws Exception {
        TestServer.signIn("13800000001", "123456");
        openCartTab();
        View select = cart.findViewById(R.id.btnSelect);
        // The first tap clears every selection, so the sum is 0.00 and submit only toasts. The
        // second tap selects all again before the real submit.
        select.performClick();
        assertFalse(select.isSelected());
        assertEquals("￥0.00", sum());
        cart.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择想要购买的商品", ShadowToast.getTextOfLatestToast());

        select.performClick();
        cart.findViewById(R.id.btnSubmit).performClick();
        TestServer.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyStep1Activity.class.getName(), next.getComponent().getClassName());
        // The cart id extra uses the same id|count form that CheckoutTest passes, and ifcart 1
        // marks it as a cart order.
        assertEquals("1|1", next.getStringExtra("cart_id"));
        assertEquals(1, next.getIntExtra("ifcart", 0));
    }

    @Test
    public void storeVouchersAreListedFromTheCart() throws Exception {
        TestServer.signIn("13800000001", "123456");
        openCartTab();
        View vouchers = cart.findViewById(R.id.llVoucher);
        assertEquals(View.VISIBLE, vouchers.getVisibility());
        vouchers.performClick();
        TestServer.settle();
        // Ui.laidOut is used on the dialog's list because view holders are looked up by position
        // below. The list has three entries, as the comment under this line counts.
        RecyclerView list = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.elv_couponlist));
        // the store's two voucher kinds and the member's own 满100减10
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) first.findViewById(R.id.voucher_title)).getText().toString();
        assertTrue(title.startsWith("满"));
        assertEquals("立即领取", text(first, R.id.used));    // the store's 满200减30 still to claim
        first.findViewById(R.id.used).performClick();
        // The claim button on the first voucher starts the goods list screen, checked by its class
        // name as a string.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.zalvora.easybeauty.ui.type.GoodsListFragmentManager", next.getComponent().getClassName());
    }

    private static GoodsDetailsActivity goodsPage(String goodsId) throws Exception {
        // Opens the goods page for goodsId with the application context as the intent source.
        return Ui.open(GoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
                .putExtra("goods_id", goodsId));
    }

    /** The cart line view showing {@code name}. */
    private View line(String name) {
        // Walks up from the name text until a parent holds the line's promotion switch, which
        // marks the whole cart line.
        View v = findText(cart, name);
        while (v.findViewById(R.id.changeCoupe) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void aLineWithTwoPromotionsTakesTheOneChosen() throws Exception {
        TestServer.signIn("13800000001", "123456");
        clickAfterIdle(goodsPage("3").findViewById(R.id.addCartID));
        TestServer.settle();
        openCartTab();
        View line = line("Petala 氨基酸洁面乳");
        assertEquals("限时折扣", text(line, R.id.tv_jishisong));
        assertEquals("￥49.00", text(line, R.id.tvGoodsSpec));
        assertEquals(View.VISIBLE, line.findViewById(R.id.changeCoupe).getVisibility());

        line.findViewById(R.id.changeCoupe).performClick();
        RecyclerView promos = laidOut(Ui.popup().findViewById(R.id.coupeData));
        // Position 1 is the second promotion in the popup list. Choosing it and confirming stores
        // promo_id 2 on the cart line.
        promos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checked).performClick();
        Ui.popup().findViewById(R.id.ok).performClick();
        TestServer.settle();
        assertTrue(TestServer.get().table("cart").contains("\"promo_id\":\"2\""));
        // The line is looked up again after the change instead of reusing the old view. Its price
        // falls from 49.00 to 45.00, and the sum 74.00 is 29.00 + 45.00.
        line = line("Petala 氨基酸洁面乳");
        assertEquals("闪购", text(line, R.id.tv_jishisong));
        assertEquals("￥45.00", text(line, R.id.tvGoodsSpec));
        assertEquals("￥74.00", sum());
    }

    @Test
    public void giftBagListTellsWhatTheUpgradeStillNeeds() throws Exception {
        TestServer.signIn("13800000002", "654321");    // an ordinary member: the bag makes a VIP
        // Goods 13 is a gift-bag goods, so its button reads add-to-bag-list instead of
        // add-to-cart.
        GoodsDetailsActivity goods = goodsPage("13");
        assertEquals("加入礼包清单", text(goods, R.id.gitToCart));
        clickAfterIdle(goods.findViewById(R.id.gitToCart));
        TestServer.settle();
        clickAfterIdle(goods.findViewById(R.id.gitList));
        GitListActivity bags = Ui.open(GitListActivity.class, Ui.next(goods, GitListActivity.class));
        assertNotNull(findText(bags.getWindow().getDecorView(), "VIP升级礼包 自选款"));
        // The info line and the submit button both give the 200.00 still needed for the upgrade.
        assertEquals("再选购200.00元礼包商品即可升级VIP", text(bags, R.id.infoView));
        View all = bags.findViewById(R.id.btnSelectAll);
        if (!all.isSelected()) {    // the list loads twice (create, resume) and each answer toggles select-all
            clickAfterIdle(all);
        }
        assertEquals("差200.00元升级", text(bags, R.id.btnSubmit));
    }

    @Test
    public void signedOutCartAsksToSignInAndBadgeCountsLocalGoods() throws Exception {
        // Signed out, the tab shows the sign-in prompt and a hidden badge.
        openCartTab();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llNoLogin).getVisibility());
        assertEquals("", badge());

        // The static count is set directly, and the broadcast with action "22" is delivered when
        // the main looper idles. After that the badge shows 3.
        Global.cartnum = 3;
        main.sendBroadcast(new Intent("22"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", badge());

        // The sign-in button starts the phone login screen, checked by its class name as a string.
        cart.findViewById(R.id.btnLogin).performClick();
        assertEquals("com.zalvora.easybeauty.ui.mine.PhoneLoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
