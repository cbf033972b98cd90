/*
 * Checks the search screen and the goods list it leads to, working against the test server's
 * seeded goods and a local ORMLite history table. setUp empties that history before each test. A
 * search starts GoodsListFragmentManager with a keyword extra and the search flag set, and
 * results() opens the list the same way directly. names() reads goods titles only off rows a list
 * or grid has laid out, which is why the configuration gives the screen a tall height.
 */
package com.zalvora.easybeauty.search;

import static com.zalvora.easybeauty.Ui.clickAfterIdle;
import static com.zalvora.easybeauty.Ui.findText;
import static com.zalvora.easybeauty.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ScreenTest;
import com.zalvora.easybeauty.TestServer;
import com.zalvora.easybeauty.common.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalvora.easybeauty.ui.home.SearchActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsListFragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: a keyword leads to the goods list and is kept in the history; hot words and suggestions;
 * an empty box; the goods list sorted, as a grid, its articles tab and no results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")     // tall enough to lay out every row of a result page
public class SearchTest extends ScreenTest {

    @Before
    public void setUp() {
        // ORMLite keeps its open helper (and database) in a static while screens hold it: start
        // every test with an empty history.
        DatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // Deletes every saved search by querying all rows and deleting that collection.
        helper.getSearchDataDao().delete(helper.getSearchDataDao().queryForAll());
        // Balances the getHelper call above; ORMLite counts holders and closes the helper when the
        // count falls to zero.
        OpenHelperManager.releaseHelper();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Opens the results list as a search for the keyword would, with the search flag set.
     */
    private static GoodsListFragmentManager results(String keyword) throws Exception {
        return open(GoodsListFragmentManager.class, intent(GoodsListFragmentManager.class)
                .putExtra("keyword", keyword).putExtra("search", true));
    }

    @Test
    public void searchAKeywordAndKeepItInTheHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        // The history block stays hidden while nothing has been searched.
        assertEquals(View.GONE, search.findViewById(R.id.llHistory).getVisibility());
        ((EditText) search.findViewById(R.id.etSearchText)).setText("精华");
        clickAfterIdle(search.findViewById(R.id.btnSearch));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListFragmentManager.class.getName(), next.getComponent().getClassName());
        assertEquals("精华", next.getStringExtra("keyword"));
        // Searching closes the search screen once the list is started.
        assertTrue(search.isFinishing());

        GoodsListFragmentManager list = open(GoodsListFragmentManager.class, next);
        List<String> names = names(list.findViewById(R.id.listViewID), R.id.goodsName);
        // Only the two goods whose names contain the keyword are listed.
        assertEquals(2, names.size());
        assertTrue(names.contains("Lumen 保湿精华 30ml"));
        assertTrue(names.contains("Lumen 保湿精华 50ml"));

        search = open(SearchActivity.class, intent(SearchActivity.class));
        // A fresh search screen reads the stored history, so the keyword now shows as a word to
        // tap.
        assertEquals(View.VISIBLE, search.findViewById(R.id.llHistory).getVisibility());
        View word = findText(search.findViewById(R.id.historyLayout), "精华");
        clickAfterIdle(word);
        assertEquals("精华", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        search = open(SearchActivity.class, intent(SearchActivity.class));
        clickAfterIdle(search.findViewById(R.id.btnClearHistory));
        // Clearing asks for confirmation in a dialog, and tv_yes confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.llHistory).getVisibility());
        // Reopening proves the history was removed from storage, not only hidden on the current
        // screen.
        search = open(SearchActivity.class, intent(SearchActivity.class));
        assertEquals(View.GONE, search.findViewById(R.id.llHistory).getVisibility());
    }

    @Test
    public void emptyBoxIsRefused() throws Exception {
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        clickAfterIdle(search.findViewById(R.id.btnSearch));
        // An empty box shows a toast and starts nothing.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void hotWordsAndSuggestions() throws Exception {
        open(SearchActivity.class, intent(SearchActivity.class));      // the first visit loads the hot words
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        View hot = search.findViewById(R.id.hotLayout);
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSearchKeyList).getVisibility());
        clickAfterIdle(findText(hot, "口红"));
        assertEquals("口红", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        ((EditText) search.findViewById(R.id.etSearchText)).setText("护手");
        // Typing asks the server for suggestions; settle lets the answer arrive before the list is
        // read.
        TestServer.settle();
        View suggestions = search.findViewById(R.id.retrievalView);
        assertEquals(View.VISIBLE, search.findViewById(R.id.scrollRetrievalView).getVisibility());
        View goods = findText(suggestions, "Lumen 护手霜");
        // The click goes to the row holding the name, not the text itself, and opens goods 6's
        // detail.
        clickAfterIdle((View) goods.getParent());
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("goods_id"));
    }

    @Test
    public void resultsSortByPriceBothWaysAndShowAsGrid() throws Exception {
        GoodsListFragmentManager list = results("Lumen");
        TextView price = list.findViewById(R.id.priceSort);
        // The first price click puts the hand cream first and the second puts the 50ml serum
        // first, so the two clicks sort in opposite directions.
        clickAfterIdle(price);
        TestServer.settle();
        assertEquals("Lumen 护手霜", names(list.findViewById(R.id.listViewID), R.id.goodsName).get(0));
        clickAfterIdle(price);
        TestServer.settle();
        assertEquals("Lumen 保湿精华 50ml", names(list.findViewById(R.id.listViewID), R.id.goodsName).get(0));

        clickAfterIdle(list.findViewById(R.id.btnListType));
        TestServer.settle();
        RecyclerView grid = list.findViewById(R.id.goodsData);
        assertNotNull(grid);
        assertEquals("Lumen 保湿精华 50ml", names(grid, R.id.goodsName).get(0));     // same order as a grid
        clickAfterIdle(grid.getChildAt(0));
        // The first grid cell is the 50ml serum, goods 2.
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("goods_id"));
    }

    @Test
    public void articlesTabAndNoResults() throws Exception {
        GoodsListFragmentManager list = results("补水");
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // A keyword with matching articles shows the tab row; the second tab lists articles once
        // its request settles.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.getTabAt(1).select();
        TestServer.settle();
        assertNotNull(findText(list.findViewById(R.id.articleData), "秋冬补水指南"));

        list = results("不存在的商品");
        // A keyword matching nothing shows the empty message inside content.
        assertNotNull(findText(list.findViewById(R.id.content), "没有找到符合条件的商品~"));
    }

    /**
     * Reads the text view with the given id from each direct child of a list or grid, skipping
     * children without one; the view must be a ViewGroup, and children not yet laid out are not
     * seen.
     */
    static List<String> names(View list, int id) {
        List<String> names = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView t = group.getChildAt(i).findViewById(id);
            if (t != null) {
                names.add(t.getText().toString());
            }
        }
        return names;
    }
}
