/*
 * Lists goods that match a keyword, sort order and promotion, filled page by page from a remote
 * goods-list request. The request parameters come either from the query string of a view-intent
 * link or from intent extras. The search box, the sort buttons and the list/grid toggle each
 * change the shared fields sort, order, keyword and pageno, then call loadData. loadData builds
 * the request and, in its callback, replaces or appends rows in whichever of the two adapters the
 * RecyclerView currently shows. The adapter's load-more callback advances pageno, and a failed
 * page rolls it back.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.goods.GatherGoodsGridAdapter;
import com.zalvora.easybeauty.goods.GatherGoodsListAdapter;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SoftKeyboardUtil;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsMatchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.tvSearch)
    EditText tvSearch;
    @BindView(R.id.btnModel)
    ImageView btnModel;
    @BindView(R.id.btnSort)
    View btnSort;
    @BindView(R.id.btnSale)
    View btnSale;
    @BindView(R.id.info_go)
    TypefaceTextView info_go;
    @BindView(R.id.btnPrice)
    TextView btnPrice;
    @BindView(R.id.coupeInfo)
    TextView coupeInfo;
    @BindView(R.id.dataView)
    RecyclerView dataView;
    @BindView(R.id.coupeLayout)
    LinearLayout coupeLayout;

    /**
     * Sort code sent as the sort parameter: "" after btnSort, "1" after btnSale, "3" after
     * btnPrice.
     */
    String sort = "";
    /**
     * Price direction; each price click toggles it between "1" and "2", and it is sent with every
     * request whatever the sort.
     */
    String order = "1";
    /**
     * One-based page sent as curpage; every new search, sort or layout change resets it to 1, so
     * the response replaces the rows instead of appending.
     */
    int pageno = 1;
    /**
     * Set from each successful response; onLoadMoreRequested advances only while it is true.
     */
    boolean hasMore = false;
    String keyword = "";
    /**
     * These three are filled in init from the link or the extras and may be null; loadData then
     * sends an empty value for promotion and business_id.
     */
    String info;
    String promo_flag;
    String store_business_id;
    /**
     * Set only when the screen is opened by a view link; loadData forwards that link's query
     * parameters that the URL does not already carry.
     */
    Uri mUri;
    Set<String> mParams;

    @OnClick(R.id.btnBack)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * A selected btnModel means grid mode. Each switch attaches the other adapter and reloads from
     * page 1, because each adapter keeps its own rows.
     */
    @OnClick(R.id.btnModel)
    public void btnModelClicked() {
        if (!btnModel.isSelected()) {
            btnModel.setSelected(true);
            setGrid();
        } else {
            btnModel.setSelected(false);
            setList();
        }
    }


    /**
     * Each sort button marks itself active and the other two inactive, then updatePriceIcon
     * refreshes the price icon and reloads from page 1.
     */
    @OnClick(R.id.btnSort)
    public void btnSortClicked() {
        sort = "";
        btnSort.setActivated(true);
        btnSale.setActivated(false);
        btnPrice.setActivated(false);
        updatePriceIcon();
    }

    @OnClick(R.id.btnSale)
    public void btnSaleClicked() {
        sort = "1";
        btnSort.setActivated(false);
        btnSale.setActivated(true);
        btnPrice.setActivated(false);
        updatePriceIcon();
    }

    /**
     * Every price click flips the direction, including the first click after another sort: from
     * the initial "1" it becomes "2".
     */
    @OnClick(R.id.btnPrice)
    public void btnPriceClicked() {
        sort = "3";
        if ("1".equals(order)) {
            order = "2";
        } else {
            order = "1";
        }
        btnSort.setActivated(false);
        btnSale.setActivated(false);
        btnPrice.setActivated(true);
        updatePriceIcon();
    }

    @OnClick(R.id.info_go)
    public void btnInfoGoClicked() {
        // Activated shows every promotion line; inactive limits the text to its first line.
        info_go.setActivated(!info_go.isActivated());
        if (info_go.isActivated()) {
            coupeInfo.setMaxLines(Integer.MAX_VALUE);
        } else {
            coupeInfo.setMaxLines(1);
        }
    }

    GatherGoodsListAdapter gatherGoodsListAdapter;
    GatherGoodsGridAdapter gatherGoodsGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_match);
        ButterKnife.bind(this);
        // init must run before initAdapter, because the adapters copy promo_flag, which init reads
        // from the intent.
        init();
        initAdapter();
        // Attaches the list adapter and sends the first request, so initAdapter must already have
        // built the adapters.
        setList();
        fullScreen(this);
    }

    private void init() {

        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a new query from page 1. Other editor actions
                // return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    pageno = 1;
                    loadData();
                    SoftKeyboardUtil.hideSoftKeyboard(GoodsMatchActivity.this, tvSearch);
                    return true;
                }
                return false;
            }
        });
        Intent intent = getIntent();
        // From a view link, values come from the query string and all of its parameter names are
        // kept for loadData; otherwise they come from extras and mUri stays null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            mUri = uri;
            info = uri.getQueryParameter("info");
            coupeInfo.setMaxLines(1);
            coupeInfo.setText(info);
            promo_flag = uri.getQueryParameter("promotion");
            store_business_id = uri.getQueryParameter("business_id");
            mParams = uri.getQueryParameterNames();
        } else {
            info = intent.getStringExtra("info");
            coupeInfo.setText(info);
            coupeInfo.setMaxLines(1);
            promo_flag = intent.getStringExtra("promotion");
            store_business_id = intent.getStringExtra("business_id");
        }
        // The expand toggle shows only for multi-line info; empty info leaves the toggle as the
        // layout set it.
        if (!ShopHelper.isEmpty(info)) {
            if (info.contains("\n")) {
                info_go.setVisibility(View.VISIBLE);
            } else {
                info_go.setVisibility(View.GONE);
            }
        }
    }


    private void initAdapter() {
        // One footer serves both adapters, and its loading, failure and end states all point at
        // the same view id.
        LoadMoreView loadMoreView = new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadingEm;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadingEm;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadingEm;
            }
        };
        this.gatherGoodsListAdapter = new GatherGoodsListAdapter(new ArrayList<>());
        this.gatherGoodsGridAdapter = new GatherGoodsGridAdapter(new ArrayList<>());
        // Each adapter also gets a fixed footer built by ShopHelper with this text.
        this.gatherGoodsListAdapter.setFooterView(ShopHelper.headerNoloadingView(this, "已经到底咯~"));
        this.gatherGoodsGridAdapter.setFooterView(ShopHelper.headerNoloadingView(this, "已经到底咯~"));
        this.gatherGoodsListAdapter.setPromo_flag(promo_flag);
        this.gatherGoodsGridAdapter.setPromo_flag(promo_flag);
        // hasMore is still false here, so load-more starts disabled until a response reports more
        // pages.
        this.gatherGoodsListAdapter.setEnableLoadMore(hasMore);
        this.gatherGoodsListAdapter.setLoadMoreView(loadMoreView);
        this.gatherGoodsGridAdapter.setLoadMoreView(loadMoreView);
        this.gatherGoodsGridAdapter.setEnableLoadMore(hasMore);
        // Both adapters report load-more requests to this activity for dataView.
        this.gatherGoodsListAdapter.setOnLoadMoreListener(this, dataView);
        this.gatherGoodsGridAdapter.setOnLoadMoreListener(this, dataView);
    }

    private void setList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.dataView.setLayoutManager(manager);
        this.dataView.setAdapter(this.gatherGoodsListAdapter);
        pageno = 1;
        loadData();
    }

    private void setGrid() {
        // Grid mode shows two columns.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        this.dataView.setLayoutManager(manager);
        this.dataView.setAdapter(this.gatherGoodsGridAdapter);
        pageno = 1;
        loadData();

    }

    /**
     * Builds the query from the shared fields. For keyword "lip", order "1" and no promotion, sort
     * or business id, the tail reads
     * "&keyword=lip&order=1&promotion=&sort=&business_id=&curpage=1&page=10&client=app". The
     * callback works on whatever adapter dataView holds when the answer arrives.
     */
    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_list";
        if (!ShopHelper.isEmpty(keyword)) {
            url = url + "&keyword=" + Uri.encode(keyword);
        }
        if (!ShopHelper.isEmpty(order)) {
            url = url + "&order=" + Uri.encode(order);
        }

        url = url + "&promotion=" + Uri.encode(promo_flag == null ? "" : promo_flag);
        url = url + "&sort=" + Uri.encode(sort);
        url = url + "&business_id=" + Uri.encode(store_business_id == null ? "" : store_business_id);
        // Pass on any extra query parameters from the opening link that are not already set
        if (mParams != null && mUri != null) {
            for (String param : mParams) {
                String encodedParam = Uri.encode(param);
                // This is a plain substring test on the URL built so far, so a link parameter is
                // skipped whenever its encoded name followed by "=" already appears anywhere in
                // it.
                if (!url.contains(encodedParam + "=")) {
                    url += "&" + encodedParam + "=" + Uri.encode(mUri.getQueryParameter(param));
                }
            }
        }
        // The page size is fixed at 10 rows, and curpage carries pageno.
        url += "&curpage=" + pageno + "&page=" + 10 + "&client=app";

        // This local key is the login key.
        String key = MainApplication.getInstance().getLoginKey();
        // The key parameter is added only when a login key exists.
        if (ShopHelper.isEmpty(key)) {
            url += "";
        } else {
            url += "&key=" + key;
        }
        Logger.d(url);


        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // dataView becomes null once the bindings are cleared, so a response that arrives
                // after that is ignored.
                if (dataView == null) {
                    return;
                }
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    // Both branches set hasMore and the current adapter's load-more switch to
                    // match the response's more-pages flag.
                    if (!data.isHasMore()) {
                        hasMore = false;
                        BaseQuickAdapter adapter = (BaseQuickAdapter) dataView.getAdapter();
                        adapter.setEnableLoadMore(false);
                    } else {
                        hasMore = true;
                        BaseQuickAdapter adapter = (BaseQuickAdapter) dataView.getAdapter();
                        adapter.setEnableLoadMore(true);
                    }
                    ((BaseQuickAdapter) dataView.getAdapter()).loadMoreComplete();
                    if (!hasMore) {
                        ((BaseQuickAdapter) dataView.getAdapter()).loadMoreEnd(true);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);

                        // Promotion lines are joined with "\n" and no trailing newline: ["A","B"]
                        // becomes "A\nB", which shows the expand toggle, while a single entry
                        // hides it. This text replaces the info set in init, and a missing array
                        // hides the whole block.
                        JSONArray coupeArray = jsonObject.optJSONArray("promotion");
                        if (coupeArray != null) {
                            coupeLayout.setVisibility(View.VISIBLE);
                            String coupe;
                            int length = coupeArray.length();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < length; i++) {
                                coupe = coupeArray.optString(i);
                                if (i < (length - 1)) {
                                    sb.append(coupe);
                                    sb.append("\n");
                                } else {
                                    sb.append(coupe);
                                }
                            }
                            coupeInfo.setText(sb.toString());
                            if (sb.toString().contains("\n")) {
                                info_go.setVisibility(View.VISIBLE);
                            } else {
                                info_go.setVisibility(View.GONE);
                            }
                        } else {
                            coupeLayout.setVisibility(View.GONE);
                        }


                        JSONArray dataArray = jsonObject.optJSONArray("goods_list");
                        if (dataArray != null) {
                            // Page 1 replaces the adapter's rows and later pages append; if
                            // goods_list is missing, the rows stay as they were.
                            if (pageno == 1) {
                                ((BaseQuickAdapter) dataView.getAdapter()).setNewData(ShopHelper.jsonArray2List(dataArray));
                                ((BaseQuickAdapter) dataView.getAdapter()).notifyDataSetChanged();
                            } else {
                                ((BaseQuickAdapter) dataView.getAdapter()).addData(ShopHelper.jsonArray2List(dataArray));
                                ((BaseQuickAdapter) dataView.getAdapter()).notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; the load-more state set above stays as it
                        // is.
                        e.printStackTrace();
                    }
                } else {
                    // A failed page steps pageno back so that the next load-more asks for the same
                    // page again: a failure on page 3 leaves pageno at 2, and the retry requests
                    // 3. Page 1 is never stepped below 1.
                    if (pageno > 1) {
                        pageno--;
                    }
                    ((BaseQuickAdapter) dataView.getAdapter()).loadMoreFail();
                    Toast.makeText(GoodsMatchActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * For a price sort, order "1" shows reverse_order and "2" shows order; any other sort shows
     * default_sort. It then reloads from page 1, so every sort click also sends a request.
     */
    private void updatePriceIcon() {
        if ("3".equals(sort)) {
            setCorner(btnPrice, "1".equals(order) ? R.drawable.reverse_order : R.drawable.order);
        } else {
            setCorner(btnPrice, R.drawable.default_sort);
        }
        pageno = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list reaches its end; it does nothing while hasMore is
        // false.
        if (hasMore) {
            pageno++;
            loadData();
        }
    }


    /**
     * Shows originText in full when isExpand is set. Otherwise it cuts the text to about maxLine
     * lines and appends endText in the colour resource endTextColor. The work waits for a global
     * layout so that the view's width is known, and empty text returns at once.
     */
    public void toggleEllipsize(final Context context, final TextView textView, final int maxLine, final String originText, final String endText, final int endTextColor, final boolean isExpand) {
        if (ShopHelper.isEmpty(originText)) {
            return;
        }
        ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(originText);
                } else {
                    int width = textView.getWidth();
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint textPaint = textView.getPaint();
                    // The width reserved for endText is estimated as character count times text
                    // size, not measured: 3 characters at size 30 reserve 90.
                    float endLen = endText.length() * textView.getTextSize();
                    float availWidth = width - paddingLeft - paddingRight;
                    // The lines are treated as one long line: width 400, padding 20 on each side
                    // and maxLine 2 give 360 × 2 − 90 = 630.
                    availWidth = availWidth * maxLine - endLen;

                    CharSequence ellipsizeText = TextUtils.ellipsize(originText, textPaint, availWidth, TextUtils.TruncateAt.END);
                    // Only when ellipsize shortened the text is endText appended, and the colour
                    // span covers just those last characters.
                    if (ellipsizeText.length() < originText.length()) {
                        String finalText = ellipsizeText + endText;
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalText);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(endTextColor));
                        spannableStringBuilder.setSpan(fcs, finalText.length() - endText.length(), finalText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableStringBuilder);
                    } else {
                        textView.setText(originText);
                    }
                }

                // The listener removes itself after its first run, so later layouts don't redo the
                // cut; older API levels use the older method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
}
