/*
 * Robolectric screen tests for browsing, where each test opens a screen from an explicit intent,
 * taps its views, calls TestServer.settle() after each tap that needs a server answer, and then
 * checks views, started intents, toasts or server tables. Screens that need a member call
 * TestServer.signIn first, because footprints, favourites and fan footprints are read for the
 * signed-in member. Two tests hold the TestServer monitor so that the server answers only after a
 * later step. The static intent helper is shared with SpecialPagesTest. The names helpers read row
 * titles either from laid-out rows or from adapter data.
 */
package com.zalvora.easybeauty.browse;

import static com.zalvora.easybeauty.Ui.clickAfterIdle;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.next;
import static com.zalvora.easybeauty.Ui.open;
import static com.zalvora.easybeauty.Ui.popup;
import static com.zalvora.easybeauty.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.brand.BrandDetailActivity;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.CollectActivity;
import com.zalvora.easybeauty.ui.FooterActivity;
import com.zalvora.easybeauty.ui.store.StoreGoodsListFragmentManager;
import com.zalvora.easybeauty.ui.type.GoodsBrowseActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsMatchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browsing: the goods classes tab, a brand's page, a store's goods, the member's footprints and
 * favourites, and a fan's footprints.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ScreenTest {

    /**
     * Targets cls from the Robolectric application context, so no activity is needed to build it.
     * Callers chain putExtra onto the result because putExtra returns the same intent.
     */
    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void classesTabShowsTheGoodsOfTheChosenClass() throws Exception {
        // The left slide lists the classes and the right content shows the goods of the chosen
        // one. At start the first class is shown, so one of its goods is present and a goods of
        // the second class is absent.
        MainFragmentManager main = open(MainFragmentManager.class, intent(MainFragmentManager.class));
        View left = main.findViewById(R.id.leftSlide);
        View right = main.findViewById(R.id.rightContent);
        assertNotNull(findText(left, "护肤"));
        assertNotNull(findText(right, "深层补水"));              // Lumen 保湿精华
        assertNull(findText(right, "持久显色"));                 // Petala 丝绒口红

        // The tap goes to the label's parent row, not the label itself. The settle lets the second
        // class's goods arrive before the right side is searched again, and after it the first
        // class's goods must be gone.
        clickAfterIdle((View) findText(left, "彩妆").getParent());
        TestServer.settle();
        View lipstick = findText(right, "持久显色");
        assertNotNull(lipstick);
        assertNull(findText(right, "深层补水"));
        // Climbs two parents from the selling-point text to the goods cell and taps its picture.
        // The goods page must then be the next activity started by the main screen.
        clickAfterIdle(((View) lipstick.getParent().getParent()).findViewById(R.id.ImageViewImagePic01));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // String.matches needs the whole id to match, so only "4" or "5" passes, which are the
        // second class's two goods, whichever the cell shows.
        assertTrue(next.getStringExtra("goods_id").matches("4|5"));
    }

    @Test
    public void brandPageListsTheBrandsGoodsSorted() throws Exception {
        // Brand 1's page fills its name, country and on-sale count from the server on open.
        BrandDetailActivity brand = open(BrandDetailActivity.class, intent(BrandDetailActivity.class).putExtra("brand_id", "1"));
        assertEquals("Lumen", ((TextView) brand.findViewById(R.id.brandName)).getText().toString());
        assertEquals("法国", ((TextView) brand.findViewById(R.id.brandCountry)).getText().toString());
        assertTrue(((TextView) brand.findViewById(R.id.goodsCount)).getText().toString().contains("6"));  // on sale
        RecyclerView grid = brand.findViewById(R.id.goodsContent);
        // A goods of the other brand is absent, so the grid holds only brand 1's goods.
        assertNull(findText(grid, "Petala 氨基酸洁面乳"));

        clickAfterIdle(brand.findViewById(R.id.priceLayout));      // rising price
        TestServer.settle();
        // names reads the grid's laid-out child rows in screen order, so after the rising-price
        // sort the two cheapest goods come first.
        List<String> names = names(grid, R.id.goodsTitle);
        assertEquals("Lumen 护手霜", names.get(0));
        assertEquals("维A酸乳膏 20g", names.get(1));
    }

    @Test
    public void aPriceBoundSetInTheBrandFilterIsClearedAgain() throws Exception {
        BrandDetailActivity brand = open(BrandDetailActivity.class, intent(BrandDetailActivity.class).putExtra("brand_id", "1"));
        // The adapter is taken once and its data is read after each filter, so these counts depend
        // on the screen refilling that same adapter.
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) ((RecyclerView) brand.findViewById(R.id.goodsContent)).getAdapter();
        assertEquals(6, goods.getData().size());
        // A lower bound of 100 leaves 2 of the 6 goods. Saving an empty bound must bring back all
        // 6, which shows that the bound is dropped rather than kept from the last save.
        filterFrom(brand, "100");
        assertEquals(2, goods.getData().size());
        filterFrom(brand, "");
        assertEquals(6, goods.getData().size());
    }

    /**
     * Opens the filter popup, writes price into its lower-price field and saves. Each step
     * settles, so the popup is read only after the filter tap's answers, and the list is read only
     * after the save's answer.
     */
    private static void filterFrom(BrandDetailActivity brand, String price) throws Exception {
        clickAfterIdle(brand.findViewById(R.id.filterLayout));
        TestServer.settle();
        ((EditText) popup().findViewById(R.id.etPriceFrom)).setText(price);
        clickAfterIdle(popup().findViewById(R.id.btnScreenSave));
        TestServer.settle();
    }

    @Test
    public void goodsPageShowsItsBrandWhichOpensTheBrandPage() throws Exception {
        // Goods 3's brand row is visible with the brand name and the brand's other goods. A tap on
        // the row must start the brand page for that same brand.
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, intent(GoodsDetailsActivity.class).putExtra("goods_id", "3"));
        View brandRow = goods.findViewById(R.id.brandLayout);
        assertEquals(View.VISIBLE, brandRow.getVisibility());
        assertEquals("Petala", text(brandRow, R.id.brandName));
        assertNotNull(findText(brandRow, "Petala 丝绒口红 正红"));    // the brand's other goods

        clickAfterIdle(brandRow);
        BrandDetailActivity brand = open(BrandDetailActivity.class, next(goods, BrandDetailActivity.class));
        assertEquals("Petala", text(brand, R.id.brandName));
    }

    @Test
    public void gatherPageListsTheGoodsOfItsPromotion() throws Exception {
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, intent(GoodsDetailsActivity.class).putExtra("goods_id", "1"));
        // The gather page's intent is read from the application's shadow, not the goods
        // activity's, and the gather screen is then built from it.
        clickAfterIdle(goods.findViewById(R.id.ll_goodsmenu_desc));   // the promotions, each with its gather button
        clickAfterIdle(popup().findViewById(R.id.coudan));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GoodsMatchActivity gather = open(GoodsMatchActivity.class, link);
        // names(gather) reads the adapter data, so the order here is the list's order before any
        // sort.
        assertEquals(Arrays.asList("Lumen 保湿精华 30ml", "Petala 氨基酸洁面乳", "Lumen 护手霜"), names(gather));
        assertEquals("满199减20\n满299减40", text(gather, R.id.coupeInfo));

        // Two taps on the price button give descending and then ascending order. The looper idle
        // after the last settle runs main-thread work from that answer before the data is read,
        // and the result is the list reversed by price.
        clickAfterIdle(gather.findViewById(R.id.btnPrice));   // price, descending
        TestServer.settle();
        clickAfterIdle(gather.findViewById(R.id.btnPrice));   // price, ascending
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Lumen 护手霜", "Petala 氨基酸洁面乳", "Lumen 保湿精华 30ml"), names(gather));
    }

    /**
     * Reads the adapter's JSON rows rather than views, so every row counts whether laid out or
     * not. A row without goods_name adds an empty string.
     */
    private static List<String> names(GoodsMatchActivity gather) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) gather.findViewById(R.id.dataView)).getAdapter()).getData()) {
            names.add(((JSONObject) row).optString("goods_name"));
        }
        return names;
    }

    @Test
    public void storeGoodsList() throws Exception {
        // Store 55's pager shows only its on-sale goods.
        StoreGoodsListFragmentManager store = open(StoreGoodsListFragmentManager.class,
                intent(StoreGoodsListFragmentManager.class).putExtra("store_id", "55"));
        ViewPager pager = store.findViewById(R.id.viewPager);
        assertNotNull(findText(pager, "Lumen 护手霜"));
        assertNull(findText(pager, "Lumen 清爽防晒乳"));       // off sale
    }

    @Test
    public void leavingTheStoreBeforeItsNewGoodsArriveDropsThem() throws Exception {
        // The whole activity lifecycle, from setup to destroy, runs while the server monitor is
        // held. The screen's request is therefore answered only after destroy, and no toast
        // afterwards means that late answer produced none.
        synchronized (TestServer.get()) {       // the server answers only after the user has left
            Robolectric.buildActivity(StoreGoodsListFragmentManager.class,
                    intent(StoreGoodsListFragmentManager.class).putExtra("store_id", "55")).setup().pause().stop().destroy();
        }
        TestServer.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footprintsListTheGoodsLookedAtAndClear() throws Exception {
        // Footprints belong to the signed-in member, so the sign-in comes first. Opening goods 3
        // then records the visit that the footprint list shows.
        TestServer.signIn("13800000001", "123456");
        open(GoodsDetailsActivity.class, intent(GoodsDetailsActivity.class).putExtra("goods_id", "3"));
        FooterActivity footer = open(FooterActivity.class, intent(FooterActivity.class));
        View list = footer.findViewById(R.id.dataView);
        assertNotNull(findText(list, "Petala 氨基酸洁面乳"));

        // Clearing must empty the visible list, show the empty-footprints text and leave the
        // server's browse table as an empty JSON array.
        clickAfterIdle(footer.findViewById(R.id.clear));
        TestServer.settle();
        assertNull(findText(list, "Petala 氨基酸洁面乳"));
        assertNotNull(findText(list, "您还没有足迹哦，快去看看吧"));
        assertEquals("[]", TestServer.get().table("browse"));
    }

    @Test
    public void favouritesListRemoveAndAddToCart() throws Exception {
        TestServer.signIn("13800000001", "123456");
        CollectActivity collect = open(CollectActivity.class, intent(CollectActivity.class));
        View list = collect.findViewById(R.id.dataView);
        View name = findText(list, "Lumen 保湿精华 30ml");
        assertNotNull(name);
        // Walks up from the name text until a parent contains the add-to-cart button, which gives
        // the favourite's row.
        View row = (View) name.getParent();
        while (row.findViewById(R.id.addToCart) == null) {
            row = (View) row.getParent();
        }
        clickAfterIdle(row.findViewById(R.id.addToCart));
        TestServer.settle();
        // The cart table is JSON text, so a goods_id of "1" in it proves the favourite went into
        // the cart.
        assertTrue(TestServer.get().table("cart").contains("\"goods_id\":\"1\""));

        // In edit mode, removing with nothing checked only toasts. list.findViewById returns the
        // first check box in the list, which here is the only favourite, as the empty favourites
        // table afterwards confirms.
        clickAfterIdle(collect.findViewById(R.id.edit));
        clickAfterIdle(collect.findViewById(R.id.collect));
        assertEquals("请选择要取消收藏的商品", ShadowToast.getTextOfLatestToast());
        clickAfterIdle(list.findViewById(R.id.checked));
        clickAfterIdle(collect.findViewById(R.id.collect));
        TestServer.settle();
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", TestServer.get().table("favorites"));
        assertNull(findText(list, "Lumen 保湿精华 30ml"));
    }

    @Test
    public void fansFootprintsShowWhatTheFanLookedAt() throws Exception {
        // Member 2 looks at goods 4 first, and then member 1 signs in and opens fan 2's
        // footprints, which must show that goods.
        TestServer.signIn("13800000002", "654321");     // member 2, a fan of member 1
        open(GoodsDetailsActivity.class, intent(GoodsDetailsActivity.class).putExtra("goods_id", "4"));
        TestServer.signIn("13800000001", "123456");
        GoodsBrowseActivity browse = open(GoodsBrowseActivity.class, intent(GoodsBrowseActivity.class).putExtra("fans_id", "2"));
        assertNotNull(findText(browse.findViewById(R.id.listViewID), "Petala 丝绒口红 正红"));
    }

    /**
     * Reads the text view with the given id from each laid-out child, in child order, and skips
     * children without one. Rows scrolled out of view are not counted.
     */
    static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                names.add(t.getText().toString());
            }
        }
        return names;
    }
}
