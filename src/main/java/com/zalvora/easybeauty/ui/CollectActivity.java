/*
 * Shows the signed-in member's favourite goods in a paged list split across three tabs. The user
 * can tick rows and remove them in one batch request, or add goods to the cart with a flying-image
 * animation. loadData fetches one page for the current type and curPage: page 1 replaces the
 * adapter rows and the allData id list, and later pages append to both. The ticked goods ids live
 * in data, which the adapter reads on each bind and which the check boxes, the select-all button
 * and tab switches change. Edit mode is held both here and in the adapter, and onEditClicked sets
 * the adapter's copy before refreshing.
 */
package com.zalvora.easybeauty.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.goCart)
    ImageView goCart;
    @BindView(R.id.edit)
    TypefaceTextView edit;
    @BindView(R.id.dataView)
    RecyclerView mDataView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.btnSelectAll)
    ImageButton btnSelectAll;
    @BindView(R.id.tv_all)
    TypefaceTextView tvAll;
    @BindView(R.id.collect)
    TypefaceTextView collect;
    @BindView(R.id.collectLayout)
    RelativeLayout collectLayout;
    @BindView(R.id.rootView)
    RelativeLayout rl;

    /**
     * Created in initViews, which onCreate runs before the first loadData, because the loading
     * callback and the click handlers use it.
     */
    CollectAdapter collectAdapter;

    /**
     * Server's hasmore flag from the last successful page; the load-more listener only advances
     * curPage while it is true.
     */
    boolean hasmore = false;
    final int PAGE_SIZE = 20;
    /**
     * 1-based page number sent as curpage. Page 1 makes the response replace the list and higher
     * pages append; a failed later page lowers it again so a retry asks for the same page.
     */
    int curPage = 1;
    /**
     * list_type sent to the server, taken from typeValues; an empty value is what the data
     * observer treats as the all tab.
     */
    String type = "";

    boolean editable = false;

    /**
     * Indexed by tab position: tab 0 gives an empty type, tab 1 "order" and tab 2 "storage". A tab
     * beyond these three would make the lookup throw.
     */
    final String[] typeValues = {"","order","storage"};

    /**
     * Goods ids ticked for removal, each held once, in the order they were ticked; getDataString
     * joins them for the batch delete.
     */
    List<String> data = new ArrayList<>();
    /**
     * Removes any earlier copy before appending, so the id appears once and moves to the end; for
     * example [a, b] plus a gives [b, a].
     */
    void addData(String s){
        if(data.contains(s)){
            data.remove(s);
        }
        data.add(s);
    }
    /**
     * An id that is not in the list is ignored.
     */
    void removeData(String s){
        if(data.contains(s)){
            data.remove(s);
        }
    }
    /**
     * Ids of every row loaded so far for the current tab, in list order; select-all copies this
     * into data.
     */
    List<String> allData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Views must be bound before fullScreen and initViews touch them.
        ButterKnife.bind(this);
        fullScreen(this);
        initViews();

        // First request is page 1 of the all tab, since curPage starts at 1 and type is empty.
        loadData();
    }

    private void initViews() {
        collectAdapter = new CollectAdapter(new ArrayList<JSONObject>());
        collectAdapter.setEmptyView(ShopHelper.emptyMineView(this,"还没有收藏过的商品哦，快去看看"));

        // Called by the adapter when the list nears its end. With hasmore false nothing is
        // requested, so curPage stays on the last loaded page.
        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(hasmore){
                    curPage++;

                    loadData();
                }
            }
        }, mDataView);
        // All three footer states (loading, failed, ended) use the same text view in
        // view_loadmore.
        collectAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Runs after each notifyDataSetChanged, so the cart and edit buttons follow whether the
        // list is empty.
        collectAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Only the "all" tab outside edit mode toggles the cart and edit buttons
                if(ShopHelper.isEmpty(type) && !editable){
                    if(collectAdapter.getData().size() == 0){
                        goCart.setVisibility(View.GONE);
                        edit.setVisibility(View.GONE);
                    }else{
                        goCart.setVisibility(View.VISIBLE);
                        edit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager( this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDataView.setLayoutManager(layoutManager);
        mDataView.setAdapter(collectAdapter);
        collectAdapter.notifyDataSetChanged();

        // A tab switch restarts at page 1 and clears the ticked ids, since ids ticked on one tab
        // may not be listed on the next; allData is replaced when that page 1 arrives.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                type = typeValues[tabPosition];

                curPage = 1;
                data.clear();
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Requests page curPage of type with the login key, then feeds the adapter on success or steps
     * back a page on failure. The spinner from showLoading is dismissed first in the callback,
     * before the response is examined.
     */
    private void loadData() {
        showLoading();
        String url = "https://api.shop.example/app/v1.6/index.php?act=member_favorites&op=yimei_favorites_list&key=" + MainApplication.getInstance().getLoginKey();

        // PAGE_SIZE is sent in the page parameter and the page number in curpage.
        url += "&page=" + PAGE_SIZE;
        url += "&curpage=" + curPage;
        url += "&list_type=" + type;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    dismissLoading();

                    if (data.getCode() == 200) {
                        JSONObject jo = new JSONObject(data.getMessage());

                        // Clears the footer's loading state before hasmore decides whether loading
                        // more stays enabled.
                        collectAdapter.loadMoreComplete();

                        // hasmore is read from the message payload while the favourites list is
                        // read from the json payload, so both are parsed.
                        hasmore = jo.optBoolean("hasmore");
                        collectAdapter.setEnableLoadMore(hasmore);

                        JSONObject datas = new JSONObject(data.getJson());

                        List<JSONObject> favorites = ShopHelper.jsonArray2List(datas.optJSONArray("favorites_list"));
                        List<String> goodsIds = new ArrayList<>();
                        for(JSONObject o: favorites){
                            goodsIds.add(o.optString("goods_id"));
                        }
                        // Page 1 replaces rows and ids, so after a tab switch the old tab's rows
                        // are dropped. Later pages append: with 20 rows per page, allData holds 40
                        // ids after page 2.
                        if(curPage == 1){
                            collectAdapter.setNewData(favorites);
                            collectAdapter.notifyDataSetChanged();

                            allData.clear();
                            allData.addAll(goodsIds);
                        }else{
                            collectAdapter.addData(favorites);
                            collectAdapter.notifyDataSetChanged();
                            allData.addAll(goodsIds);
                        }
                        // While select-all is on, ids from the newly loaded page are ticked too,
                        // keeping data in step with allData.
                        if(btnSelectAll.isSelected()){
                            for(String id: goodsIds){
                                addData(id);
                            }
                        }
                    } else {
                        ShopHelper.showApiError(context, data.getJson());
                        // Undoes the increment made by the load-more listener so the next attempt
                        // asks for the same page; curPage does not drop below 1 here.
                        if(curPage > 1) curPage--;
                        collectAdapter.loadMoreFail();
                    }
                } catch (Exception ex) {
                    // Unparseable responses are treated like a server error: step back a page and
                    // show the footer's failed state.
                    ex.printStackTrace();
                    if(curPage > 1) curPage--;
                    collectAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick(R.id.mBack)
    public void onMBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.goCart)
    public void onGoCartClicked() {
        // Opens the main screen with lastOrder set to 2, sending a broadcast with action "3" just
        // before starting it.
        Intent intent = new Intent(this,MainFragmentManager.class);
        intent.putExtra("lastOrder",2);
        MainApplication.getInstance().sendBroadcast(new Intent("3"));
        startActivity(intent);
    }

    /**
     * Toggles between edit and normal mode. Leaving edit mode shows the cart button, moves the
     * edit button 44dp from the right to make room for it and hides the bottom bar. Entering hides
     * the cart, uses a 15dp margin and shows the bar with select-all and remove.
     */
    @OnClick(R.id.edit)
    public void onEditClicked() {
        if(editable){
            //完成
            edit.setText("编辑");
            editable = false;

            goCart.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)edit.getLayoutParams();
            params.rightMargin = ShopHelper.dp2px(44);
            edit.setLayoutParams(params);

            collectLayout.setVisibility(View.GONE);
        }else{
            //编辑
            edit.setText("完成");
            editable = true;
            goCart.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)edit.getLayoutParams();
            params.rightMargin = ShopHelper.dp2px(15);
            edit.setLayoutParams(params);

            collectLayout.setVisibility(View.VISIBLE);

            // If select-all was left on, every loaded id is ticked again so the check boxes match
            // the button.
            if(btnSelectAll.isSelected()){
                data.clear();
                data.addAll(allData);
            }
        }
        // The adapter's flag decides whether check boxes are shown, so it is set before the
        // rebind.
        collectAdapter.setEditable(editable);
        collectAdapter.notifyDataSetChanged();
    }

    /**
     * The button's own selected state is the select-all flag. Turning it on makes data a copy of
     * allData; turning it off empties data. The adapter then rebinds so each tick follows data.
     */
    @OnClick(R.id.btnSelectAll)
    public void onBtnSelectAllClicked() {
        btnSelectAll.setSelected(!btnSelectAll.isSelected());

        collectAdapter.setSelectable(btnSelectAll.isSelected());
        collectAdapter.notifyDataSetChanged();

        if(btnSelectAll.isSelected()){
            data.clear();
            data.addAll(allData);
        }else{
            data.clear();
        }
    }

    /**
     * Joins the ticked ids with commas and cuts the trailing one; [12, 7] gives "12,7", and an
     * empty list gives an empty string.
     */
    private String getDataString(){
        StringBuffer sb = new StringBuffer();
        for(String s:data){
            sb.append(s);
            sb.append(",");
        }
        if(sb.length() > 0){
            sb.setLength(sb.length()-1);
        }
        return sb.toString();
    }

    /**
     * Sends the ticked ids as fav_id_string in one POST; with nothing ticked it only shows a
     * message. On success it leaves edit mode, clears the ticks and reloads page 1 of the current
     * tab.
     */
    @OnClick(R.id.collect)
    public void onCollectClicked() {
        String ids = getDataString();
        if(ShopHelper.isEmpty(ids)){
            ShopHelper.showMessage(this, "请选择要取消收藏的商品");
            return;
        }
        HashMap<String, String> pars = new HashMap<>();

        pars.put("key", MainApplication.getInstance().getLoginKey());
        pars.put("fav_id_string", ids);
        RemoteDataHandler.asyncPostDataString( "https://api.shop.example/app/v1.6/index.php?act=member_favorites&op=favorites_batch_del", pars, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {

                        // The button is only reachable in edit mode, so performClick runs
                        // onEditClicked and switches back to normal mode.
                        edit.performClick();
                        // The callback parameter is also named data, so the field is reached
                        // through CollectActivity.this.
                        CollectActivity.this.data.clear();

                        ShopHelper.showMessage(context, "取消收藏成功！");

                        curPage = 1;
                        loadData();
                    } else {
                        ShopHelper.showApiError(context, data.getJson());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Buffer reused on every animation frame for the x, y point read from the path.
     */
    private float[] mCurrentPosition = new float[2];

    /**
     * Flies a 100 by 100 copy of a row's image from that image's centre towards the cart button
     * over 600 ms, then removes the copy. Every position is taken relative to the root layout so
     * it can be used as a translation inside it.
     */
    private void addCart(ImageView imageView) {
        // 获取根布局位置
        int[] rootLocation = new int[2];
        rl.getLocationInWindow(rootLocation);
        // 获取商品点击位置
        final RoundImageView goods = new RoundImageView(this);
        goods.setImageDrawable(imageView.getDrawable());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
        rl.addView(goods, layoutParams);
        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        imageView.getLocationInWindow(startLocation);
        int[] endLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        goCart.getLocationInWindow(endLocation);

        // Window coordinates minus the root's give coordinates inside rl. For example, an image at
        // window x 300 with width 200, in a root at x 0, starts at x 400.
        float startX = startLocation[0]-rootLocation[0]+imageView.getWidth()/2;// 开始位置水平方向的位置
        float startY = startLocation[1]-rootLocation[1]+ imageView.getHeight()/2;// 开始位置垂直方向的位置
        float toX = endLocation[0]-rootLocation[0]-goCart.getWidth()/5;// 结束位置水平方向的位置，即象购物车图标的水平位移
        float toY = endLocation[1]-rootLocation[1]-goCart.getHeight();// y轴位移，即购物车图标的坐标位置

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at the start height, so the image first moves
        // sideways and then curves up or down to the cart.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        //初始化动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //mCurrentPosition此时就是中间的坐标信息
                float value = (Float) animation.getAnimatedValue();
                // Writes the point at that distance into mCurrentPosition; the tangent is not
                // needed, so null is passed.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        // The listener is attached right after start and still gets the end event, which comes 600
        // ms later.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rl.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Rows of favourites. editable shows the check boxes; selectable is the select-all state.
     */
    class CollectAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        boolean editable = false;
        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        boolean selectable =false;

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public CollectAdapter(List<JSONObject> list) {
            super(R.layout.view_collect_item, list);
        }

        /**
         * Binds one favourite row. The image, name and price open the goods page, status sets the
         * look, and the check box and cart button act on the row's goods_id.
         */
        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {

            final ImageView imageView = (ImageView)helper.getView(R.id.image);

            ImageView frameView = (ImageView)helper.getView(R.id.frame);
            TextView nameView = (TextView)helper.getView(R.id.name);
            TextView priceView = (TextView)helper.getView(R.id.price);
            final ImageView addToCartView = (ImageView)helper.getView(R.id.addToCart);

            ShopHelper.loadImage(imageView, item.optString("goods_image_url"));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.showGoods(CollectActivity.this.context, item.optString("goods_id"));
                }
            });
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.showGoods(CollectActivity.this.context, item.optString("goods_id"));
                }
            });
            priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopHelper.showGoods(CollectActivity.this.context, item.optString("goods_id"));
                }
            });

            //status 1正常 0失效 2无货

            if(item.optInt("status") == 1){
                frameView.setVisibility(View.GONE);
                addToCartView.setVisibility(View.VISIBLE);
                nameView.setTextColor(Color.parseColor("#333333"));
                priceView.setTextColor(Color.parseColor("#333333"));
            }else  if(item.optInt("status") == 0){
                frameView.setVisibility(View.VISIBLE);
                frameView.setImageResource(R.mipmap.icon_shixiao);
                addToCartView.setVisibility(View.GONE);

                nameView.setTextColor(Color.parseColor("#DDDDDD"));
                priceView.setTextColor(Color.parseColor("#DDDDDD"));
            }else  if(item.optInt("status") == 2){
                frameView.setVisibility(View.VISIBLE);
                addToCartView.setVisibility(View.GONE);
                frameView.setImageResource(R.mipmap.icon_no_storage);

                nameView.setTextColor(Color.parseColor("#DDDDDD"));
                priceView.setTextColor(Color.parseColor("#DDDDDD"));
            }

            // The check box is visible only while the adapter is in edit mode and is gone
            // otherwise.
            helper.setGone(R.id.checked,editable);

            final CheckedTextView checkedTextView = (CheckedTextView)helper.getView(R.id.checked);

            // On bind the tick follows the ids held in data.
            checkedTextView.setChecked(CollectActivity.this.data.contains(item.optString("goods_id")));
            // Flips the tick and mirrors it in data; the select-all button is left as it is.
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedTextView.setChecked(!checkedTextView.isChecked());

                    if(checkedTextView.isChecked()){
                        CollectActivity.this.addData(item.optString("goods_id"));
                    }else{
                        CollectActivity.this.removeData(item.optString("goods_id"));
                    }
                }
            });

            nameView.setText(item.optString("goods_name"));
            priceView.setText(ShopHelper.getSymbol() + " " +item.optString("goods_price"));

            addToCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts the flying animation from this row's image, then asks ShopHelper to
                    // add one unit of the goods to the cart.
                    addCart(imageView);

                    ShopHelper.addCart(CollectActivity.this.context, MainApplication.getInstance(), item.optString("goods_id"), 1);
                }
            });
        }
    }
}
