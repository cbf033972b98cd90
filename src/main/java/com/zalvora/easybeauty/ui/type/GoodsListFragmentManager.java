/*
 * Builds one goods query from the intent extras and the current sort and layout, and shows it
 * through a new list or grid fragment in the content area. Each control that changes the query
 * updates the shared fields key, order or grid and then calls showGoods. These controls are the
 * sort drop-down, the sales and price buttons, the list/grid toggle and a regained connection.
 * showGoods reads those fields through goodsUrl. For a keyword search, a second tab swaps the sort
 * bar and goods for an article list, which is fetched on first selection.
 */
package com.zalvora.easybeauty.ui.type;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.FindRecyclerAdapter;
import com.zalvora.easybeauty.bean.FindListBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.NoNetworkView;
import com.google.android.material.tabs.TabLayout;
import com.louisgeek.dropdownviewlib.DropDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The goods list and search results: goods of the "keyword", brand or class ("b_id"), voucher
 * ("voucher_id") or time-limited offer ("xianshi"), sorted by the sort bar and shown as a list or a
 * grid. A search ("search" true) also offers the articles about the keyword in a second tab.
 */
public class GoodsListFragmentManager extends BaseActivity {
    private static final String API = "https://www.shop.example/app/v1.6/index.php";

    DropDownView btnSort;
    NoNetworkView no_network_view;
    TabLayout mTabLayout;
    ImageButton btnListType;
    RecyclerView articleDataView;
    View sortLayout;
    View content;

    /**
     * Search text from the intent. It is the goods query's keyword, the article search term and
     * the second choice for the title.
     */
    private String keyword;
    /**
     * True when opened as a search. The article tab is shown only then, and only with a non-empty
     * keyword; the flag is also passed to each goods fragment.
     */
    private boolean search;
    /** key: "" default, 1 sales, 2 popularity, 3 price; order: 1 ascending, 2 descending. */
    private String key = "";
    private String order = "2";
    /**
     * False shows the list fragment and true the grid; only the layout button flips it.
     */
    private boolean grid;
    private TextView priceSort;
    private FindRecyclerAdapter articleAdapter;
    /**
     * Set when the article request answers 200, so later returns to the article tab don't request
     * again.
     */
    private boolean articlesLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_manager);
        ButterKnife.bind(this);
        fullScreen(this);
        keyword = getIntent().getStringExtra("keyword");
        search = getIntent().getBooleanExtra("search", false);
        String title = getIntent().getStringExtra("gc_name");
        // The title falls back from the class name to the keyword, then to the fixed default.
        setCommonHeader(!ShopHelper.isEmpty(title) ? title : !ShopHelper.isEmpty(keyword) ? keyword : "商品列表");

        // Each drop-down entry holds a key, which goes into goodsUrl, and a value, which becomes
        // the button label once chosen.
        List<Map<String, Object>> sorts = new ArrayList<>();
        sorts.add(sortItem("", "综合排序", "综合"));
        sorts.add(sortItem("2", "人气排序", "人气"));
        btnSort.setupDataList(sorts);
        btnSort.setOnItemClickListener(new DropDownView.OnItemClickListener() {
            @Override
            public void onItemClick(Map<String, Object> map, int position, int subPosition) {
                // A null choice resets to the default sort. Every choice from the drop-down sorts
                // descending.
                btnSort.setText(map == null ? "综合" : map.get("value").toString());
                sort(map == null ? "" : map.get("key").toString(), "2");
            }
        });
        findViewById(R.id.salesSort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sales always sorts descending.
                sort("1", "2");
            }
        });
        priceSort = (TextView) findViewById(R.id.priceSort);
        priceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sorts by rising price, the next by falling price, and so on.
                sort("3", "3".equals(key) && "1".equals(order) ? "2" : "1");
            }
        });
        btnListType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the layout and rebuilds the fragment with the same query. The activated
                // state lets the button reflect which layout is on.
                grid = !grid;
                btnListType.setActivated(grid);
                showGoods();
            }
        });

        // Both tabs are added even when the bar is hidden, so the article tab can only be reached
        // in a keyword search.
        mTabLayout.setVisibility(search && !ShopHelper.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        mTabLayout.addTab(mTabLayout.newTab().setText("商品"));
        mTabLayout.addTab(mTabLayout.newTab().setText("文章"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the article tab added above; any other tab shows the sort bar and
                // goods again.
                boolean articles = tab.getPosition() == 1;
                sortLayout.setVisibility(articles ? View.GONE : View.VISIBLE);
                content.setVisibility(articles ? View.GONE : View.VISIBLE);
                articleDataView.setVisibility(articles ? View.VISIBLE : View.GONE);
                if (articles && !articlesLoaded) {
                    loadArticles();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        articleDataView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the screen width in pixels, read once here.
        articleAdapter = new FindRecyclerAdapter(this, getWindowManager().getDefaultDisplay().getWidth(), new Handler());
        articleDataView.setAdapter(articleAdapter);

        // A regained connection reloads the goods from the first page with the current sort.
        no_network_view.refresh();
        no_network_view.setNetworkCallback(new NoNetworkView.NetworkCallback() {
            @Override
            public void onConnected() {
                showGoods();
            }
        });
        // The first load uses the default sort: key empty, order descending.
        showGoods();
    }

    /**
     * Builds one drop-down entry as a small ArrayMap with the keys key, name and value.
     */
    private static Map<String, Object> sortItem(String key, String name, String value) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("key", key);
        map.put("name", name);
        map.put("value", value);
        return map;
    }

    /**
     * Only this method writes key and order. It also updates the price label: key "3" with order
     * "1" reads 价格↑, and any other key resets it to 价格.
     */
    private void sort(String key, String order) {
        this.key = key;
        this.order = order;
        priceSort.setActivated("3".equals(key));
        priceSort.setText("3".equals(key) ? ("1".equals(order) ? "价格↑" : "价格↓") : "价格");
        showGoods();
    }

    /**
     * Rebuilt on each call from the intent and the current sort, leaving out empty values. With
     * keyword "lip", key "3", order "1" and no other extras it gives
     * API?act=goods&op=goods_list&keyword=lip&key=3&order=1. Here key is the sort key, not the
     * login key sent with the article request.
     */
    private String goodsUrl() {
        StringBuilder url = new StringBuilder(API + "?act=goods&op=goods_list");
        append(url, "keyword", keyword);
        append(url, "b_id", getIntent().getStringExtra("b_id"));
        append(url, "voucher_id", getIntent().getStringExtra("voucher_id"));
        append(url, "xianshi", getIntent().getStringExtra("xianshi"));
        append(url, "key", key);
        append(url, "order", order);
        return url.toString();
    }

    /**
     * Appends &name=value with the value percent-encoded by Uri.encode, so a space or & in a
     * keyword stays inside its parameter. A null or empty value adds nothing.
     */
    private static void append(StringBuilder url, String name, String value) {
        if (!ShopHelper.isEmpty(value)) {
            url.append('&').append(name).append('=').append(Uri.encode(value));
        }
    }

    /** Puts a new list or grid of the goods, from the first page, into the content area. */
    private void showGoods() {
        // A new fragment is made on each call, so scrolling and loaded pages start over; replace
        // removes the fragment shown before.
        Fragment fragment;
        if (grid) {
            GoodsGridFragment gridFragment = new GoodsGridFragment();
            gridFragment.url = goodsUrl();
            gridFragment.fromSearch = search;
            gridFragment.keyword = keyword;
            fragment = gridFragment;
        } else {
            GoodsListFragment listFragment = new GoodsListFragment();
            listFragment.url = goodsUrl();
            listFragment.fromSearch = search;
            listFragment.keyword = keyword;
            fragment = listFragment;
        }
        // commitAllowingStateLoss lets this run from a click or network callback even after the
        // state was saved, though the change can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    private void loadArticles() {
        // Asks for the articles matching the keyword, sending a null keyword as empty, along with
        // the login key. page=20 is passed as given.
        String url = API + "?act=cms_article&op=list&page=20&keyword=" + Uri.encode(keyword == null ? "" : keyword)
                + "&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // On an error the server's message is shown and articlesLoaded stays false, so
                // selecting the tab again retries.
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(GoodsListFragmentManager.this, data.getJson());
                    return;
                }
                try {
                    articlesLoaded = true;
                    // The response's list field is parsed into beans that replace all rows; a
                    // parse failure is only logged.
                    articleAdapter.replaceAll(FindListBean.newInstanceList(new JSONObject(data.getJson()).optString("list")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
