/*
 * Shows one brand's page: a header with the brand's image, logo, name, origin, goods count and
 * description, above a two-column grid of that brand's goods. onCreate reads the brand id, builds
 * the views in init, then starts two independent GET requests: loadData fills the header and
 * loadGoodsData fills the grid. The sort buttons, the sort dropdown, the search box and the filter
 * popup write shared query fields (key, order, keyword and the filter values), then call
 * loadGoodsData, which rebuilds the whole query from those fields. A request sequence number makes
 * sure that only the newest goods response is shown in the grid.
 */
package com.zalvora.easybeauty.brand;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.google.android.material.appbar.AppBarLayout;
import com.louisgeek.dropdownviewlib.DropDownView;
import com.louisgeek.dropdownviewlib.tools.KeyBoardTool;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_LEFT;
import static android.widget.RelativeLayout.RIGHT_OF;

public class BrandDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.topFrame)
    FrameLayout topFrame;
    @BindView(R.id.goodsContent)
    RecyclerView goodsContent;
    @BindView(R.id.brandCountry)
    TextView brandCountry;
    @BindView(R.id.goodsCount)
    TextView goodsCount;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.brandImage)
    ImageView brandImage;
    @BindView(R.id.brandIcon)
    ImageView brandIcon;
    @BindView(R.id.brandCountryIcon)
    ImageView brandCountryIcon;
    @BindView(R.id.brandName)
    TextView brandName;
    @BindView(R.id.brandDesc)
    TextView brandDesc;
    @BindView(R.id.brandExpand)
    TextView brandExpand;
    @BindView(R.id.priceFilter)
    TextView priceFilter;
    @BindView(R.id.priceLayout)
    FrameLayout priceLayout;
    @BindView(R.id.amountFilter)
    TextView amountFilter;
    @BindView(R.id.amountLayout)
    FrameLayout amountLayout;
    @BindView(R.id.compositeFilter)
    DropDownView compositeFilter;
    @BindView(R.id.compositeLayout)
    FrameLayout compositeLayout;
    @BindView(R.id.countryDivider)
    View countryDivider;
    @BindView(R.id.filterLayout)
    FrameLayout filterLayout;
    @BindView(R.id.filterlayout)
    LinearLayout filterlayout;
    @BindView(R.id.filterText)
    TextView filterText;

    /**
     * Built and bound in init, which must run before any goods response arrives, because
     * loadGoodsData's callback writes into it.
     */
    BrandDetailGoodsAdapter mGoodsAdapter;
    /**
     * The filter most recently applied from the popup, or null when none is set. It is passed back
     * into each new popup so that earlier choices are shown again.
     */
    GoodsFilterFloat.Filter mFilter;

    /**
     * Filter-panel query values. Null or empty means the parameter is left out of the goods URL;
     * done() and reset() set them to "" rather than null.
     */
    private String price_to;
    private String price_from;
    private String gc_name;
    private String gc_id;
    private String area_id;
    private String barcode;
    private String ci;
    private String gift;
    private String groupbuy;
    private String xianshi;
    private String own_shop;
    private String b_id;
    private String keyword;

    //排序方式
    private String key = "";
    /**
     * Goes out with the sort key. Sort choices other than price set it back to "2"; the price
     * button flips it between "1" and "2".
     */
    private String order = "2";
    //	商品交易模式	1常规商品 2保税商品 3海外直邮
    private String maoyi_type = "";
    private String goods_crosstype = "";
    /**
     * Sent as curpage. Only a value of 1 makes a response replace the grid instead of appending to
     * it; nothing here changes it.
     */
    private int pageno = 1;
    /**
     * Goes up by one for each goods request. A response is used only if its captured number still
     * equals this field.
     */
    private int goodsRequestSeq = 0;
    /**
     * Set from the size of the latest page: true when it had 10 or more items.
     */
    boolean hasmore = false;

    /**
     * May be null or empty. loadData then does nothing, and loadGoodsData asks for goods with no
     * brand limit.
     */
    String brand_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        ButterKnife.bind(this);
        fullScreen(this);

        String action = getIntent().getAction();
        // A deep link (ACTION_VIEW) carries the id as the brand_id query parameter of the data
        // URI. Any other launch passes it as a string extra.
        if (action != null && Intent.ACTION_VIEW.equals(action)) {
            brand_id = getIntent().getData().getQueryParameter("brand_id");
        } else {
            brand_id = getIntent().getStringExtra("brand_id");
        }

        // The order matters: init binds the adapter and listeners before the two requests go out.
        init();
        loadData();
        loadGoodsData();
    }

    private void init() {
        // Dropdown entries: "key" is copied into the sort key, "value" becomes the dropdown label,
        // and "name" is the entry's list text.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> popularSort = new ArrayMap<>();
        popularSort.put("key", "2");
        popularSort.put("name", "人气排序");
        popularSort.put("value", "人气");
        list.add(popularSort);
        Map<String, Object> compositeSort = new ArrayMap<>();
        compositeSort.put("key", "null");
        compositeSort.put("name", "综合排序");
        compositeSort.put("value", "综合");
        list.add(compositeSort);
        compositeFilter.setupDataList(list);
        compositeFilter.setOnItemClickListener(new DropDownView.OnItemClickListener() {
            @Override
            public void onItemClick(@Nullable Map<String, Object> map, int position, int subPosition) {
                // A null map takes the clear path: the key is emptied and the label returns to its
                // default, but order keeps its current value. Choosing an entry also turns off the
                // highlight on the price and amount buttons.
                if (map == null) {
                    key = "";
                    compositeFilter.setText("综合");
                    compositeFilter.setTextColor(ContextCompat.getColor(BrandDetailActivity.this, R.color.cl_333333));
                    loadGoodsData();
                } else {
                    key = map.get("key").toString();
                    order = "2";
                    compositeFilter.setText(map.get("value").toString());
                    compositeFilter.setTextColor(ContextCompat.getColor(BrandDetailActivity.this, R.color.baiyanghong));
                    loadGoodsData();
                    resetPrice();
                    resetAmount();
                }
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        goodsContent.setLayoutManager(layoutManager);

        mGoodsAdapter = new BrandDetailGoodsAdapter(new ArrayList<JSONObject>());
        goodsContent.setAdapter(mGoodsAdapter);

        // A footer view is added so the end of the list is marked. Load-more is switched off when
        // the first page does not fill the screen.
        mGoodsAdapter.bindToRecyclerView(goodsContent);
        mGoodsAdapter.addFooterView(footer());
        mGoodsAdapter.disableLoadMoreIfNotFullPage();

        // Activated means the next tap on the toggle runs the expand branch of
        // onBrandExpandClicked.
        brandExpand.setActivated(true);
        brandExpand.setText(R.string.brandClose);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int appBarHeight = appBarLayout.getHeight();
                // The search bar becomes dark and semi-opaque once the part of the app bar still
                // showing is no more than 100dp. Example: height 900px, offset -700 gives 200px
                // still showing; at density 3 the limit is 300px, so the dark style is used.
                if (appBarHeight - Math.abs(verticalOffset) <= ShopHelper.dp2px(100f)) {
                    search.setBackgroundResource(R.drawable.gray_line_border);
                    searchLayout.setBackgroundColor(0xcc333333);
                } else {
                    search.setBackgroundResource(R.drawable.white_line_border);
                    searchLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                Log.i("transform", appBarHeight + "," + verticalOffset + "," + ShopHelper.dp2px(50f));
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query. Returning true consumes the action so
                // it is not handled again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = search.getText().toString();
                    loadGoodsData();
                    KeyBoardTool.hideKeyboard(search);
                    return true;
                }
                return false;
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is kept in sync on every edit, so a later sort or filter reload also
                // uses the typed text, even if search was never pressed.
                keyword = s.toString();
            }
        });
    }

    private void loadData() {
        if (ShopHelper.isEmpty(brand_id)) {
            return;
        }
        // Only an HTTP 200 body is parsed. Missing JSON fields come back from optString as "",
        // which leads into the no-country branch below.
        String url = "https://www.shop.example/app/v1.6/index.php?act=brand&op=detail&b_id=" + brand_id;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == HttpURLConnection.HTTP_OK) {
                    String json = data.getJson();
                    try {
                        JSONObject object = new JSONObject(json);
                        ShopHelper.loadImage(BrandDetailActivity.this, brandImage, object.optString("brand_image"));
                        ShopHelper.loadImage(BrandDetailActivity.this, brandIcon, object.optString("brand_pic"));
                        brandName.setText(object.optString("brand_name"));
                        // With no origin, the three origin views are hidden. goodsCount is then
                        // anchored to the logo and aligned under the brand name, so it does not
                        // hang off the hidden divider.
                        if (ShopHelper.isEmpty(object.optString("brand_country"))) {
                            //无品牌产地
                            brandCountry.setVisibility(View.GONE);
                            brandCountryIcon.setVisibility(View.GONE);
                            countryDivider.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsCount.getLayoutParams();
                            params.removeRule(RIGHT_OF);
                            params.addRule(RIGHT_OF, R.id.brandIcon);
                            params.addRule(ALIGN_LEFT, R.id.brandName);
                            params.topMargin = ShopHelper.dp2px(7f);
                            goodsCount.setLayoutParams(params);
                        } else {
                            brandCountry.setVisibility(View.VISIBLE);
                            brandCountryIcon.setVisibility(View.VISIBLE);
                            countryDivider.setVisibility(View.VISIBLE);
                            brandCountry.setText(object.optString("brand_country"));
                            ShopHelper.loadImage(BrandDetailActivity.this, brandCountryIcon, object.optString("brand_country_pic"));
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) goodsCount.getLayoutParams();
                            params.addRule(RIGHT_OF, R.id.countryDivider);
                            goodsCount.setLayoutParams(params);
                        }
                        brandDesc.setText(ShopHelper.isEmpty(object.optString("brand_intro")) ? "" : object.optString("brand_intro"));
                        goodsCount.setText(goodsCount(object.optInt("goods_count")));
                        // The expand toggle is shown only when the description is longer than
                        // three lines.
                        if (brandDesc.getLineCount() > 3) {
                            brandExpand.setVisibility(View.VISIBLE);
                        } else {
                            brandExpand.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadGoodsData() {

        // Every sort or filter field that is not empty is added as a query parameter. Only the
        // keyword is URI-encoded.
        String url = ShopHelper.isEmpty(brand_id) ? "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_list" :
                "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_list&b_id=" + brand_id;

        if (!ShopHelper.isEmpty(key)) {
            url = url + "&key=" + key;
        }
        if (!ShopHelper.isEmpty(order)) {
            url = url + "&order=" + order;
        }
        if (!ShopHelper.isEmpty(price_from)) {
            url = url + "&price_from=" + price_from;
        }
        if (!ShopHelper.isEmpty(price_to)) {
            url = url + "&price_to=" + price_to;
        }
        if (!ShopHelper.isEmpty(area_id)) {
            url = url + "&area_id=" + area_id;
        }
        if (!ShopHelper.isEmpty(gift)) {
            url = url + "&gift=" + gift;
        }
        if (!ShopHelper.isEmpty(groupbuy)) {
            url = url + "&groupbuy=" + groupbuy;
        }
        if (!ShopHelper.isEmpty(xianshi)) {
            url = url + "&xianshi=" + xianshi;
        }
        if (!ShopHelper.isEmpty(own_shop)) {
            url = url + "&own_shop=" + own_shop;
        }
        if (!ShopHelper.isEmpty(maoyi_type)) {
            url = url + "&maoyi_type=" + maoyi_type;
        }
        if (!ShopHelper.isEmpty(ci)) {
            url = url + "&ci=" + ci;
        }
        if (!ShopHelper.isEmpty(keyword)) {
            url = url + "&keyword=" + Uri.encode(keyword);
        }

        // page=100 asks for up to 100 items per request.
        url = url + "&curpage=" + pageno + "&page=100";
        // Each request captures its own number. Example: tapping price and then amount quickly
        // sends requests 1 and 2; if response 1 comes back last, 1 != 2 and it is dropped, so the
        // grid always matches the newest settings.
        final int requestSeq = ++goodsRequestSeq;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == HttpURLConnection.HTTP_OK) {
                    String json = data.getJson();
                    try {
                        JSONObject object = new JSONObject(json);
                        JSONArray array = object.optJSONArray("goods_list");
                        // Only the latest request may update the grid.
                        if (requestSeq != goodsRequestSeq || array == null) {
                            return;
                        }
                        if (array.length() < 10) {
                            hasmore = false;
                        } else {
                            hasmore = true;
                        }
                        // Page 1 replaces the grid contents, and any later page is appended.
                        if (pageno == 1) {
                            mGoodsAdapter.setNewData(ShopHelper.jsonArray2List(array));
                        } else {
                            mGoodsAdapter.addData(ShopHelper.jsonArray2List(array));
                        }
                        mGoodsAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A centered 10sp label with 10px padding that spans the full width, used as the grid's end
     * marker.
     */
    private TextView footer() {
        TextView footer = new TextView(this);
        footer.setText("已经到底咯~");
        footer.setTextColor(0xff999999);
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(COMPLEX_UNIT_SP, 10f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        footer.setPadding(10, 10, 10, 10);
        footer.setLayoutParams(params);
        return footer;
    }

    /**
     * Formats the count into the string resource, then colors the first place where the number's
     * digits appear. Example: count 25 colors the two characters starting at the first "25" in the
     * text. The formatted text must contain those digits.
     */
    private SpannableString goodsCount(int count) {
        String countText = String.format(getString(R.string.brandGoodsCount), count);
        SpannableString span = new SpannableString(countText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff333333);
        int start = countText.indexOf(String.valueOf(count));
        span.setSpan(colorSpan, start, start + String.valueOf(count).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @OnClick(R.id.brandExpand)
    public void onBrandExpandClicked() {
        // Switches between 99 and 3 lines for the description and updates the label, then flips
        // the activated state so the next tap does the other one.
        if (brandExpand.isActivated()) {
            brandExpand.setText(R.string.brandOpen);
            brandDesc.setMaxLines(99);
        } else {
            brandExpand.setText(R.string.brandClose);
            brandDesc.setMaxLines(3);
        }
        brandExpand.setActivated(!brandExpand.isActivated());
    }

    @OnClick(R.id.amountLayout)
    public void onAmountLayoutClicked() {
        amountFilter.setTextColor(ContextCompat.getColor(this, R.color.baiyanghong));
        key = "1";
        order = "2";
        loadGoodsData();
        resetComposite();
        resetPrice();
    }

    @OnClick(R.id.priceLayout)
    public void onPriceLayoutClicked() {
        // The first tap after a reset (not activated) sends order "1" with the reverse icon. The
        // next tap sends "2" with the normal icon, and so on. resetPrice clears the activated
        // state, so coming back from another sort starts again at "1".
        key = "3";
        if (priceFilter.isActivated()) {
            priceFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order, 0);
            order = "2";
        } else {
            priceFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reverse_order, 0);
            order = "1";
        }
        priceFilter.setTextColor(ContextCompat.getColor(this, R.color.baiyanghong));
        loadGoodsData();
        priceFilter.setActivated(!priceFilter.isActivated());
        resetAmount();
        resetComposite();
    }

    /**
     * The reset helpers only change how the controls look. The sort key and order are left as they
     * are.
     */
    private void resetPrice() {
        priceFilter.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
        priceFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.default_sort, 0);
        priceFilter.setActivated(false);
    }

    private void resetAmount() {
        amountFilter.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
    }

    private void resetComposite() {
        compositeFilter.setText("综合");
        compositeFilter.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
    }

    @OnClick(R.id.filterLayout)
    public void onFilterLayoutClicked() {
        // A new popup is built on every tap. Passing the saved filter in restores the earlier
        // selections.
        GoodsFilterFloat gff = new GoodsFilterFloat(this);
        if (mFilter != null) {
            gff.filter = mFilter;
        }
        gff.setFilterCallback(new GoodsFilterFloat.FilterCallback() {
            @Override
            public void reset() {
                // Clears only the filter fields and the indicator; the grid is not reloaded here.
                // The outer reset must be named through BrandDetailActivity.this because this
                // callback's own reset() would otherwise call itself.
                mFilter = null;
                filterText.setActivated(false);
                BrandDetailActivity.this.reset();
            }

            @Override
            public void done(GoodsFilterFloat.Filter filter) {
                // Applying a filter turns off the highlight on all three sort controls, but the
                // sort key and order still go out with the query.
                if (filter == null) return;
                mFilter = filter;
                resetAmount();
                resetPrice();
                resetComposite();
                filterText.setActivated(true);
                // A bound of zero or below means no limit and leaves the parameter out.
                if (filter.priceFrom > 0) {
                    price_from = String.valueOf(filter.priceFrom);
                } else {
                    price_from = "";
                }
                if (filter.priceTo > 0) {
                    price_to = String.valueOf(filter.priceTo);
                } else {
                    price_to = "";
                }
                area_id = filter.area;
                if (filter.isGift) {
                    gift = "1";
                } else {
                    gift = "";
                }
                if (filter.isGroup) {
                    groupbuy = "1";
                } else {
                    groupbuy = "";
                }
                if (filter.isLimit) {
                    xianshi = "1";
                } else {
                    xianshi = "";
                }
                if (filter.isOwn) {
                    own_shop = "1";
                } else {
                    own_shop = "";
                }
                // When more than one trade mode is chosen, the later checks win: cross-nation over
                // bonded over common. Example: isCommonTrade and isBonded both true give "2".
                // Choosing none clears it.
                if (filter.isCommonTrade) {
                    maoyi_type = "1";
                }
                if (filter.isBonded) {
                    maoyi_type = "2";
                }
                if (filter.isCrossNation) {
                    maoyi_type = "3";
                }
                if (!filter.isCommonTrade && !filter.isBonded && !filter.isCrossNation) {
                    maoyi_type = "";
                }
                // A null or empty ci clears the parameter, so an earlier value does not carry
                // over.
                if (!ShopHelper.isEmpty(filter.ci)) {
                    ci = filter.ci;
                } else {
                    ci = "";
                }
                loadGoodsData();
            }
        });
        gff.init();
        gff.showPopupWindow();
    }

    /**
     * Clears only the values set from the filter panel. The keyword, sort key and order stay as
     * they are.
     */
    private void reset() {
        price_to = "";
        price_from = "";
        area_id = "";
        gift = "";
        groupbuy = "";
        xianshi = "";
        own_shop = "";
        ci = "";
        maoyi_type = "";
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        // Treated the same as the system back action.
        onBackPressed();
    }

    @OnClick(R.id.menu)
    public void onMenuClicked() {

    }

    @OnClick(R.id.more)
    public void onMoreClicked() {

    }
}
