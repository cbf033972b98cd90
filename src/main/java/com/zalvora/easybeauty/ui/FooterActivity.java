/*
 * Shows the user's browsing history as a vertical list of groups, each a key heading over its
 * goods, fetched from the shop API ten records at a time. loadData builds the request from curPage
 * and the login key, parses the reply into Item groups and hands them to FooterAdapter; the
 * load-more listener advances curPage while hasmore is set, and a failed later page rolls it back.
 * Each available goods row has an add-to-cart button that calls ShopHelper.addCart and plays
 * addCart's flying-image animation toward goCart. The clear button empties the history on the
 * server and resets paging, and an adapter observer hides goCart and clear whenever the list is
 * empty.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FooterActivity extends BaseActivity {


    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.goCart)
    ImageView goCart;
    @BindView(R.id.clear)
    TypefaceTextView clear;
    @BindView(R.id.dataView)
    RecyclerView mDataView;
    @BindView(R.id.rootView)
    RelativeLayout rl;

    FooterAdapter footerAdapter;
    /**
     * Last hasmore flag from the server; it gates the load-more listener so curPage only advances
     * when another page exists.
     */
    boolean hasmore=false;
    /**
     * 1-based page index sent as curpage; page 1 replaces the list, higher pages append to it.
     */
    int curPage=1;
    /**
     * Sent as the page query parameter, i.e. the number of records asked for per request.
     */
    final int PAGE_SIZE=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footer);
        ButterKnife.bind(this);
        fullScreen(this);
        // initViews must run before loadData because the response callback writes into
        // footerAdapter.
        initViews();
      loadData();
    }

    private void initViews() {
        footerAdapter=new FooterAdapter(new ArrayList<>());
        footerAdapter.setEmptyView(ShopHelper.emptyMineView(this,"您还没有足迹哦，快去看看吧"));
        footerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When hasmore is false nothing is requested and the page counter stays put.
                if (hasmore){
                    curPage++;
                    loadData();
                }
            }
        });
        // The loading, fail and end states all point at the same text view inside view_loadmore.
        footerAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Only onChanged is overridden, so the buttons update only on whole-set notifications;
        // that is why every data change in this class ends with notifyDataSetChanged.
        footerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (footerAdapter.getData().size()==0){
                    goCart.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                }else{
                    goCart.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mDataView.setLayoutManager(layoutManager);
        mDataView.setAdapter(footerAdapter);
        footerAdapter.notifyDataSetChanged();
    }

    private void loadData() {
   String url="https://api.shop.example/app/v1.6/index.php?act=member_goodsbrowse&op=yimei_browse_list&key="+ MainApplication.getInstance().getLoginKey();
        // Example: with curPage 2 the query ends in &page=10&curpage=2.
        String pageurl=url+"&page="+PAGE_SIZE;
        String urlString=pageurl+"&curpage="+curPage;
        showLoading();
        RemoteDataHandler.asyncDataStringGet(urlString, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Dismissed before any parsing, so the spinner closes even when the JSON below
                    // throws and the catch swallows the exception.
                    dismissLoading();
                    if (data.getCode()== 200){
                        JSONObject jsonset=new JSONObject(data.getMessage());
                        footerAdapter.loadMoreComplete();
                        // hasmore is read from the message payload while the groups come from
                        // getJson; optBoolean yields false when the key is absent, which stops
                        // further paging.
                        hasmore=jsonset.optBoolean("hasmore");
                        footerAdapter.setEnableLoadMore(hasmore);
                        JSONObject datajson=new JSONObject(data.getJson());
                        List<Item> list=new ArrayList<>();
                        // goodsbrowse_list is an object whose keys are group labels and whose
                        // values are arrays of goods; if it is missing, list stays empty.
                        JSONObject browse=datajson.optJSONObject("goodsbrowse_list");
                        List<Item> oldList = footerAdapter.getData();
                        if (browse!=null){
                            JSONArray names = browse.names();
                            if (names!=null&&names.length()>0){
                                for (int i=0,size=names.length();i<size;i++) {
                                   String key=names.optString(i);
                                    //合并最后一项
                                    if (i==0&& oldList.size()>0){
                                        Item last =oldList.get(oldList.size()-1);
                                        List<JSONObject> lastData = last.getData();
                                        Item item=new Item();
                                        item.setKey(key);
                                        if (last.key.equals(key)){
                                            // lastData is the list already held by the last Item, so
                                            // this grows the adapter's data directly. It relies on
                                            // setData having stored a non-null list.
                                            lastData.addAll(ShopHelper.jsonArray2List(browse.optJSONArray(key)));
                                            last.setData(lastData);
                                        }else{
                                            item.setData(ShopHelper.jsonArray2List(browse.optJSONArray(key)));
                                            list.add(item);
                                        }

                                    }else {
                                        Item item=new Item();
                                        item.setKey(key);
                                        item.setData(ShopHelper.jsonArray2List(browse.optJSONArray(key)));
                                        list.add(item);
                                    }
                                }
                            }
                        }
                       // Page 1 replaces whatever is shown; later pages append their new groups
                       // after the possibly extended last one.
                       if (curPage==1){
                           footerAdapter.setNewData(list);
                           footerAdapter.notifyDataSetChanged();
                       }else{
                           footerAdapter.addData(list);
                           // addData posts range notifications that do not reach the observer's
                           // onChanged, so the full notify keeps goCart and clear visibility in
                           // step.
                           footerAdapter.notifyDataSetChanged();
                       }

                    }else{
                        // Roll the page back so the next load-more retries the failed page; a
                        // failed first page has nothing to roll back.
                        if (curPage>1){
                            curPage--;
                            footerAdapter.loadMoreFail();
                        }
                        ShopHelper.showApiError(context,data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
        // Opens MainFragmentManager with lastOrder 2 and broadcasts action "3" app-wide before
        // starting it.
        Intent intent = new Intent(this, MainFragmentManager.class);
        intent.putExtra("lastOrder",2);
        MainApplication.getInstance().sendBroadcast(new Intent("3"));
        startActivity(intent);
    }

    @OnClick(R.id.clear)
    public void onClearClicked() {
        HashMap<String, String> param = new HashMap<>();
        param.put("key", MainApplication.getInstance().getLoginKey());
        String url="https://api.shop.example/app/v1.6/index.php?act=member_goodsbrowse&op=browse_clearall";
        // The clear-all call is a POST whose only form field is the login key.
        RemoteDataHandler.asyncPostDataString(url, param, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                      // On success the list, page counter and hasmore are reset locally, so a
                      // later load starts again from page 1; the notify also hides goCart and
                      // clear through the observer.
                      footerAdapter.setNewData(new ArrayList<>());
                        footerAdapter.notifyDataSetChanged();
                        curPage=1;
                        hasmore=false;
                    } else {
                        ShopHelper.showApiError(context, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Read by the update listener of the running animation; each addCart call replaces it.
     */
    private PathMeasure mPathMeasure;

    /**
     * Reused output buffer for getPosTan: x at index 0, y at index 1.
     */
    private float[] mCurrentPosition = new float[2];

    /**
     * Flies a copy of the tapped goods image along a curve from that image toward goCart, then
     * removes the copy.
     */
    private void addCart(ImageView ivGoodsPic) {


        final RoundImageView goods = new RoundImageView(this);//小球
        goods.setImageDrawable(ivGoodsPic.getDrawable());
        // The flying copy is 100 by 100 pixels and is added to the root layout so it can pass over
        // the list.
        RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(100,100);

        rl.addView(goods, param);
        int[] parentLocation = new int[2];
        rl.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];
        ivGoodsPic.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        goCart.getLocationInWindow(endLoc);
        // Points are made relative to rl because the copy's translation is measured in its space.
        // Example: an image at window x 300 with width 200 and rl at x 0 gives startX 300 + 100 =
        // 400; the halving uses integer division.
        float startX = startLoc[0] - parentLocation[0] + ivGoodsPic.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + ivGoodsPic.getHeight() / 2;
        // The end point lies left of goCart by a fifth of its width and above it by its top plus
        // its height.
        float toX = endLoc[0] - parentLocation[0]  - goCart.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1] - goCart.getTop() - goCart.getHeight();


        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point keeps the start's y and sits halfway in x, so the path leaves level
        // and then bends toward the end.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        //使用PathMeasure
        mPathMeasure = new PathMeasure(path, false);
        //属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // Over 600 ms the animated value runs from 0 to the path's length; the linear interpolator
        // keeps the speed constant along the curve.
        valueAnimator.setDuration(600);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                // The copy sits at rl's top-left corner, so translating by the path point puts its
                // top-left corner on the curve.
                goods.setTranslationY(mCurrentPosition[1]);

            }
        });
        // Registering the listener after start still works because the end callback arrives only
        // after the 600 ms run.
        valueAnimator.start();
        // 每个动画效果播放完毕自动调用，作用是"结束后让view从父布局中移除，不显示出来"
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
     * Binds one group per row: the key as the heading and one inflated child view per goods object
     * in the content layout.
     */
    class FooterAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

        public FooterAdapter(List<Item> data) {
            super(R.layout.view_footer_item, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            helper.setText(R.id.lable,item.key);
            List<JSONObject> data = item.data;
            LinearLayout lin = helper.getView(R.id.content);
            // A group with null data shows only its heading.
            if (data!=null){
              for (final JSONObject goods:data){
              View view = View.inflate(context, R.layout.view_footer_child_item, null);
              ImageView image = view.findViewById(R.id.image);
              ImageView frame = view.findViewById(R.id.frame);
              TextView name = view.findViewById(R.id.name);
              TextView price = view.findViewById(R.id.price);
              ImageView addToCart = view.findViewById(R.id.addToCart);
              // The image, name and price all open the goods page for the same goods_id.
              image.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      ShopHelper.showGoods(context, goods.optString("goods_id"));
                  }
              });
                  name.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          ShopHelper.showGoods(context, goods.optString("goods_id"));

                      }
                  });
                  price.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          ShopHelper.showGoods(context, goods.optString("goods_id"));

                      }
                  });
              ShopHelper.loadImage(image,goods.optString("goods_image_url"));
              // Status 1 shows the add-to-cart button with dark text; 0 and 2 hide the button,
              // grey the text and show different frame icons; any other value leaves the views as
              // inflated.
              if (goods.optInt("status")==1){
                  frame.setVisibility(View.GONE);
                  addToCart.setVisibility(View.VISIBLE);
                  name.setTextColor(Color.parseColor("#333333"));
                  price.setTextColor(Color.parseColor("#333333"));
              }else if (goods.optInt("status")==0){
                  frame.setVisibility(View.VISIBLE);
                  addToCart.setVisibility(View.GONE);
                  name.setTextColor(Color.parseColor("#DDDDDD"));
                  price.setTextColor(Color.parseColor("#DDDDDD"));
                  frame.setImageResource(R.mipmap.icon_shixiao);
              }else if (goods.optInt("status")==2){
                  frame.setVisibility(View.VISIBLE);
                  frame.setImageResource(R.mipmap.icon_no_storage);
                  addToCart.setVisibility(View.GONE);
                  name.setTextColor(Color.parseColor("#DDDDDD"));
                  price.setTextColor(Color.parseColor("#DDDDDD"));
              }
              name.setText(goods.optString("goods_name"));
              price.setText(ShopHelper.getSymbol()+" "+goods.optString("goods_price"));
              addToCart.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The animation starts from this row's image, and the cart request is sent
                      // alongside it.
                      addCart(image);
                     ShopHelper.addCart(context,MainApplication.getInstance(),goods.optString("goods_id"),1);
                  }
              });
              lin.addView(view);
              }
            }


            // Child views are appended to the content layout on each bind and never removed, so
            // the holder is kept out of the recycle pool rather than rebound to another group.
            helper.setIsRecyclable(false);
        }
    }
    /**
     * One history group: its label key and the goods objects under it; the adapter reads both
     * fields directly.
     */
    class Item{
        String key;
        List<JSONObject> data;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<JSONObject> getData() {
            return data;
        }

        public void setData(List<JSONObject> data) {
            this.data = data;
        }
    }
}
