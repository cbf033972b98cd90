/*
 * Shows the member's points header and two paged lists from the same exchange endpoint: goods
 * (type=1) in a two-column grid and activities (type=2) in a single column. A tab picks which list
 * is visible and active. Each list keeps its own page counter and has-more flag. loadData and
 * loadActivityData read these together with the shared sort string. Tab changes, sort clicks and
 * load-more requests reset or advance the active list's counter before calling its load. Every
 * successful response refreshes the header and overwrites page_id, which the title and points
 * clicks forward.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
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
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.DisplayUtil;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.avator)
    SimpleDraweeView avator;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.duihuan)
    TypefaceTextView duihuan;
    @BindView(R.id.yimeiValue)
    TypefaceTextView yimeiValue;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.defaultSort)
    TypefaceTextView defaultSort;
    @BindView(R.id.lowToHighSort)
    TypefaceTextView lowToHighSort;
    @BindView(R.id.highToLowSort)
    TypefaceTextView highToLowSort;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.content)
    RecyclerView content;
    /**
     * Set from page_count after each goods response. The goods load-more listener only advances a
     * page while this is true.
     */
    boolean goodsHasmore = false;
    boolean activityHasmore = false;
    /**
     * Page counters start at 1. A response for page 1 replaces the adapter's data; any later page
     * appends to it.
     */
    int activityCurrentPage = 1;
    GoodsAdapter goodsAdapter;
    ActivityAdapter activityAdapter;
    /**
     * Empty for the default order, otherwise point_asc or point_desc. Both lists share it and send
     * it as the sort query parameter.
     */
    String sort = "";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.activityContent)
    RecyclerView activityContent;
    @BindView(R.id.NestedScrollView)
    NestedScrollView NestedScrollView;
    /**
     * Points value passed in the launching Intent's data extra. It is shown until a load response
     * writes the header.
     */
    String recordString;
    /**
     * Both the goods and activity responses write this field, so it holds the value from whichever
     * successful response arrived last.
     */
    String page_id = "";
    /**
     * True while tab 0 is selected. The load-more listeners check it so that only the visible list
     * pages.
     */
    boolean isGoods = true;
    /**
     * Sent as the page parameter on both requests, alongside curpage for the page number.
     */
    int pageSize = 10;
    int currentPage = 1;

    /**
     * Backing lists handed to the adapters when they are built. Later data arrives through
     * setNewData or addData.
     */
    List<JSONObject> goodsItems = new ArrayList<>();
    List<JSONObject> activityItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // Binding must come before initView, which dereferences the bound views and builds the
        // adapters the load callbacks use.
        ButterKnife.bind(this);
        fullScreen(this);
        initView();
        // Both lists are requested at start. Selecting a tab later reloads that list from page 1
        // with the current sort.
        loadData();
        loadActivityData();
    }

    /**
     * Requests one goods page for currentPage and sort. On a 200 response it refreshes the header,
     * sets goodsHasmore from page_count, replaces or appends the list, and sets the adapter's
     * load-more state. Other codes and parse exceptions change no list state; exceptions are only
     * printed.
     */
    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_home&key=" + MainApplication.getInstance().getLoginKey();
        url += "&sort=" + sort;
        url += "&type=1";
        url += "&page=" + pageSize;
        // Captured so the callback can tell whether page or sort has moved on. For example, a
        // page-2 response that arrives after a sort click has reset currentPage to 1 fails the
        // check below.
        final int requestPage = currentPage;
        final String requestSort = sort;
        RemoteDataHandler.asyncDataStringGet(url + "&curpage=" + currentPage, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    // Responses for a page or sort that is no longer current are dropped.
                    if (requestPage != currentPage || !requestSort.equals(sort)) {
                        return;
                    }
                    if (responseData.getCode() == 200) {
                        JSONObject jsonObject = new JSONObject(responseData.getJson());
                        JSONObject member_info = jsonObject.optJSONObject("member_info");
                        avator.setImageURI(member_info.optString("member_avatar"));
                        name.setText(member_info.optString("member_nickname"));
                        yimeiValue.setText("易美值：" + member_info.optString("yimei_value"));
                        // With page_count 3, pages 1 and 2 leave goodsHasmore true and page 3 sets
                        // it false. A missing page_count reads as 0, which gives false.
                        if (currentPage < jsonObject.optInt("page_count")) {
                            goodsHasmore = true;
                        } else {
                            goodsHasmore = false;
                        }
                        List<JSONObject> datas = ShopHelper.jsonArray2List(jsonObject.optJSONArray("list"));
                        // Page 1 replaces the whole list. Later pages append and then either
                        // resume or end the adapter's load-more state, since they were reached
                        // through a load-more request.
                        if (currentPage == 1) {
                            goodsAdapter.setNewData(datas);//赋值
                        } else {
                            goodsAdapter.addData(datas);//赋值
                            if (goodsHasmore) {
                                goodsAdapter.loadMoreComplete();
                            } else {
                                goodsAdapter.loadMoreEnd();
                            }
                        }
                        goodsAdapter.notifyDataSetChanged();
                        page_id = jsonObject.optString("page_id");
                        // The views return to the top only for a first page, so appending a page
                        // keeps the reader's position.
                        if (currentPage == 1) {
                            content.scrollToPosition(0);
                            // The outer NestedScrollView is reset as well as the list, because
                            // initView turns off the list's own nested scrolling.
                            NestedScrollView.scrollTo(0, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counterpart of loadData for type=2. It is keyed on activityCurrentPage and activityHasmore
     * and fills activityAdapter, but shares sort, page_id and the header views with the goods
     * load.
     */
    private void loadActivityData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_home&key=" + MainApplication.getInstance().getLoginKey();
        url += "&sort=" + sort;
        url += "&type=2";
        url += "&page=" + pageSize;
        final int requestPage = activityCurrentPage;
        final String requestSort = sort;
        RemoteDataHandler.asyncDataStringGet(url + "&curpage=" + activityCurrentPage, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    // Same staleness check as the goods load, made against the activity page
                    // counter.
                    if (requestPage != activityCurrentPage || !requestSort.equals(sort)) {
                        return;
                    }
                    if (responseData.getCode() == 200) {
                        JSONObject jsonObject = new JSONObject(responseData.getJson());
                        JSONObject member_info = jsonObject.optJSONObject("member_info");
                        avator.setImageURI(member_info.optString("member_avatar"));
                        name.setText(member_info.optString("member_nickname"));
                        yimeiValue.setText("易美值：" + member_info.optString("yimei_value"));
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        // A page_count at or below the current page, or a missing one, stops
                        // further load-more requests for activities.
                        if (activityCurrentPage < jsonObject.optInt("page_count")) {
                            activityHasmore = true;
                        } else {
                            activityHasmore = false;
                        }
                        List<JSONObject> datas = ShopHelper.jsonArray2List(jsonArray);
                        if (activityCurrentPage == 1) {
                            activityAdapter.setNewData(datas);//赋值
                        } else {
                            activityAdapter.addData(datas);//赋值
                            if (activityHasmore) {
                                activityAdapter.loadMoreComplete();
                            } else {
                                activityAdapter.loadMoreEnd();
                            }
                        }
                        activityAdapter.notifyDataSetChanged();
                        // Writes the same page_id field as the goods load does.
                        page_id = jsonObject.optString("page_id");
                        if (activityCurrentPage == 1) {
                            activityContent.scrollToPosition(0);
                            NestedScrollView.scrollTo(0, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up both RecyclerViews with their adapters, load-more listeners and load-more views,
     * then the initial sort selection, the tab switch and the empty views. It must run before
     * either load, because the load callbacks call into the adapters.
     */
    private void initView() {
        recordString = getIntent().getStringExtra("data");
        yimeiValue.setText("易美值：" + recordString);
        // Goods use two columns, which is why GoodsAdapter sizes images from half the screen
        // width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        content.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsAdapter(goodsItems);
        content.setAdapter(goodsAdapter);
        content.setNestedScrollingEnabled(false);
        // Load-more for goods acts only while the goods tab is active and the last response
        // reported more pages. The counter is raised before loadData, so the request and its
        // staleness check both use the new page.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if (isGoods) {
                    if (goodsHasmore) {
                        currentPage++;
                        loadData();
                    }
                }
            }
        }, content);
        // All three load-more states (loading, failed, end) use the same text view inside
        // view_loadmore.
        goodsAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.text;
            }
        });
        // Activities use one full-width column, which matches ActivityAdapter's sizing from the
        // whole screen width.
        LinearLayoutManager layoutManager_activity = new LinearLayoutManager(this);
        layoutManager_activity.setOrientation(RecyclerView.VERTICAL);
        activityContent.setLayoutManager(layoutManager_activity);
        activityAdapter = new ActivityAdapter(activityItems);
        activityContent.setAdapter(activityAdapter);
        activityContent.setNestedScrollingEnabled(false);
        // Mirrors the goods listener, gated on the activity tab being active and activityHasmore.
        activityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if (!isGoods) {
                    if (activityHasmore) {
                        activityCurrentPage++;
                        loadActivityData();
                    }
                }
            }
        }, activityContent);
        activityAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.text;
            }
        });
        // Default sort starts selected, which matches the initial empty sort string.
        defaultSort.setSelected(true);
        // Selecting a tab swaps visibility, records the active list and reloads it from page 1
        // with the current sort. Clearing the has-more flag first blocks load-more until the new
        // first page answers.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    content.setVisibility(View.VISIBLE);
                    activityContent.setVisibility(View.GONE);
                    isGoods = true;
                    currentPage = 1;
                    goodsHasmore = false;
                    loadData();
                } else {
                    content.setVisibility(View.GONE);
                    activityContent.setVisibility(View.VISIBLE);
                    isGoods = false;
                    activityCurrentPage = 1;
                    activityHasmore = false;
                    loadActivityData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each adapter shows its own message view when its list is empty.
        goodsAdapter.setEmptyView(ShopHelper.emptyListView(this, "暂无可兑换商品"));
        activityAdapter.setEmptyView(ShopHelper.emptyListView(this, "暂无活动"));
        //用户信息
        imageLoader.displayImage(MainApplication.getInstance().getAvator(), avator, options, animateFirstListener);
        // The header starts from values cached in the application; the load responses overwrite
        // it.
        name.setText(MainApplication.getInstance().getUserName());
    }

    /**
     * Handles every bound click. The three sort buttons keep exactly one selected, set the shared
     * sort string, and reload only the active list from page 1. The other list keeps its old order
     * until its tab is selected again.
     */
    @OnClick({R.id.btnBack, R.id.tvCommonTitleBorder, R.id.duihuan, R.id.yimeiValue, R.id.defaultSort, R.id.lowToHighSort, R.id.highToLowSort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tvCommonTitleBorder:
                //特殊编号获取这个套页面
                ShopHelper.showSpecial(IntegralActivity.this, page_id);
                break;
            case R.id.duihuan:
                startActivity(new Intent(IntegralActivity.this, ExchangeListActivity.class));
                break;
            case R.id.yimeiValue:
                Intent intent = new Intent(IntegralActivity.this, EasyBeautyRecordFloat.class);
                // Forwards the most recently loaded page_id as the data extra.
                intent.putExtra("data", page_id);
                startActivity(intent);
                break;
            case R.id.defaultSort:
                lowToHighSort.setSelected(false);
                highToLowSort.setSelected(false);
                defaultSort.setSelected(true);
                // An empty sort is sent as a bare sort= parameter.
                sort = "";
                if (isGoods) {
                    currentPage = 1;
                    goodsHasmore = false;
                    loadData();
                } else {
                    activityCurrentPage = 1;
                    activityHasmore = false;
                    loadActivityData();
                }
                break;
            case R.id.lowToHighSort:
                lowToHighSort.setSelected(true);
                highToLowSort.setSelected(false);
                defaultSort.setSelected(false);
                sort = "point_asc";
                if (isGoods) {
                    currentPage = 1;
                    goodsHasmore = false;
                    loadData();
                } else {
                    activityCurrentPage = 1;
                    activityHasmore = false;
                    loadActivityData();
                }
                break;
            case R.id.highToLowSort:
                lowToHighSort.setSelected(false);
                highToLowSort.setSelected(true);
                defaultSort.setSelected(false);
                sort = "point_desc";
                if (isGoods) {
                    currentPage = 1;
                    goodsHasmore = false;
                    loadData();
                } else {
                    activityCurrentPage = 1;
                    activityHasmore = false;
                    loadActivityData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds one goods item. It sets the points price, opens IntegralDetailActivity with the item's
     * exchange_id on click, adds a styled card_cycle prefix for type 3, sizes the image from its
     * stored dimensions, and toggles the soldOut marker.
     */
    class GoodsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public GoodsAdapter(List<JSONObject> data) {
            super(R.layout.view_integral_goods_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {
            helper.setText(R.id.price, item.optString("point") + " 易美值");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntegralActivity.this, IntegralDetailActivity.class);
                    intent.putExtra("exchange_id", item.optString("exchange_id"));
                    startActivity(intent);
                }
            });
            // Type 3 items get card_cycle put in front of the name and painted with
            // RoundBackgroundColorSpan. setGone is called with false for lable in both branches.
            if (item.optInt("type") == 3) {
                //电子卡商品
                helper.setGone(R.id.lable, false);
                helper.setText(R.id.lable, item.optString("card_cycle"));
                String lable = "" + item.optString("card_cycle");
                String title = lable + " " + item.optString("name");
                RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(0xFFFFB000, 0xFF525252);
                SpannableString ss = new SpannableString(title);
                // title starts with lable, so indexOf returns 0. For example, lable "30" and name
                // "Card" give the title "30 Card" and a span over 0..2.
                int indexOf = title.indexOf(lable);
                ss.setSpan(span, indexOf, indexOf + lable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.name, ss);
            } else {
                helper.setGone(R.id.lable, false);
                helper.setText(R.id.name, item.optString("name"));
            }
            ImageView image = helper.getView(R.id.imageView);
            //如果主图片为空 使用商品图片
            if (ShopHelper.isEmpty(item.optString("main_photo"))) {
                // Width is half the screen minus 10dp, and height keeps the source aspect ratio.
                // On a 1080px screen at 3x density, 10dp is 30px, so width is 510; an 800x600
                // image then gets height 600 / (800/510) = 382.
                if (item.has("goods_image_width") && item.has("goods_image_height")) {
                    int pX = item.optInt("goods_image_width");
                    int pY = item.optInt("goods_image_height");
                    int windowWidth = DisplayUtil.getScreenWidth(IntegralActivity.this);
                    int width = windowWidth / 2 - ShopHelper.dp2px(10.0F);
                    ViewGroup.LayoutParams param = image.getLayoutParams();
                    param.width = width;
                    param.height = (int) ((float) pY / ((float) pX / width));
                    image.setLayoutParams(param);
                } else {
                    // Without stored dimensions the view falls back to full width and wrap-content
                    // height.
                    image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
                ShopHelper.loadImage(image, item.optString("goods_image"));
            } else {
                // The main-photo branch uses the same ratio arithmetic but subtracts 15dp instead
                // of 10dp.
                if (item.has("main_photo_width") && item.has("main_photo_height")) {
                    int pX = item.optInt("main_photo_width");
                    int pY = item.optInt("main_photo_height");
                    int windowWidth = DisplayUtil.getScreenWidth(IntegralActivity.this);
                    int width = windowWidth / 2 - ShopHelper.dp2px(15.0F);
                    ViewGroup.LayoutParams param = image.getLayoutParams();
                    param.width = width;
                    param.height = (int) ((float) pY / ((float) pX / width));
                    image.setLayoutParams(param);
                } else {
                    image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
                ShopHelper.loadImage(image, item.optString("main_photo"));
            }
            // soldOut shows when received_num equals number. optInt returns 0 for a missing key,
            // so an item lacking both fields counts as sold out.
            if (item.optInt("received_num") == item.optInt("number")) {
                helper.setGone(R.id.soldOut, true);
            } else {
                helper.setGone(R.id.soldOut, false);
            }
        }
    }

    /**
     * Binds one activity item. It sets the name, shows the points with the number in bold, opens
     * IntegralLifeActivity with the exchange_id on click, and sizes the image to the full screen
     * width.
     */
    class ActivityAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public ActivityAdapter(List<JSONObject> data) {
            super(R.layout.view_integral_activity_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {
            helper.setText(R.id.name, item.optString("name"));
            String point = item.optString("point");
            String title = point + " 易美值";
            SpannableString strSpan = new SpannableString(title);
            StyleSpan span = new StyleSpan(Typeface.BOLD);//粗体
            // title begins with point, so the bold span covers only the number. For example, point
            // "200" gives a bold range of 0..3.
            strSpan.setSpan(span, title.indexOf(point), title.indexOf(point) + point.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.price, strSpan);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntegralActivity.this, IntegralLifeActivity.class);
                    intent.putExtra("exchange_id", item.optString("exchange_id"));
                    startActivity(intent);
                }
            });
            //根据主图宽高 进行主图自适应
            SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.imageView);
            // Width is the screen width minus 20dp, and height scales by the stored ratio. For
            // example, a width of 1020 and a 1000x500 photo give a height of 500 / (1000/1020) =
            // 510.
            if (item.has("main_photo_width") && item.has("main_photo_height")) {
                int pX = item.optInt("main_photo_width");
                int pY = item.optInt("main_photo_height");
                int windowWidth = DisplayUtil.getScreenWidth(IntegralActivity.this);
                int width = windowWidth - ShopHelper.dp2px(20.0F);
                ViewGroup.LayoutParams param = image.getLayoutParams();
                param.width = width;
                param.height = (int) (pY / ((float) pX / (float) width));
                image.setLayoutParams(param);
            } else {
                image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            // The drawee view loads the URI itself, unlike the goods images, which go through
            // ShopHelper.loadImage.
            image.setImageURI(item.optString("main_photo"));
        }
    }
}
