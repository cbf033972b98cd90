/*
 * Shows a paged list of member upgrade records with summary totals above it, filtered by two rows
 * of tabs. The date tabs set `type` and the level tabs set `range`, each as the tab position plus
 * one. `onCreate` binds the views, `init` wires the list, the load-more footer and both tab
 * listeners, then `loadData` posts the current type, range and page and fills the totals and rows
 * from the reply. `curPage`, `hasmore`, `type` and `range` are shared by the tab listeners,
 * `onLoadMoreRequested` and the response callback. Picking a tab resets `curPage` to 1, so the
 * next reply replaces the list instead of appending to it.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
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
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunsUpgradeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.dateTabLayout)
    TabLayout dateTabLayout;
    @BindView(R.id.info)
    TypefaceTextView info;
    @BindView(R.id.vipUpgradeCount)
    TypefaceTextView vipUpgradeCount;
    @BindView(R.id.vpUpgradeCount)
    TypefaceTextView vpUpgradeCount;
    @BindView(R.id.vipUpgradeScores)
    TypefaceTextView vipUpgradeScores;
    @BindView(R.id.vpUpgradeScores)
    TypefaceTextView vpUpgradeScores;
    @BindView(R.id.recommendLayout)
    RelativeLayout recommendLayout;
    @BindView(R.id.levelTabLayout)
    TabLayout levelTabLayout;
    @BindView(R.id.dataView)
    RecyclerView dataView;

    UpgradeAdapter upgradeAdapter;
    /**
     * One-based page number sent as `current_page`; load-more raises it and a failed later page
     * lowers it again.
     */
    int curPage=1;
    final int PAGE_SIZE=10;
    /**
     * Copied from the last successful reply; it enables the adapter's load-more and gates
     * `onLoadMoreRequested`.
     */
    boolean hasmore=false;
    /**
     * Both filters are the selected tab position plus one as a string, so the default "1" matches
     * the first tab of each row.
     */
    String type="1";
    String range="1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funs_upgrade);
        // Binding has to come before `init`, which reads `levelTabLayout` and `dataView` straight
        // away.
        ButterKnife.bind(this);
        fullScreen(this);
        setCommonHeader("升级记录");
        init();
        loadData();
    }

    private void init(){
        // A TabLayout's first child is the strip that holds the tab views, so giving it middle
        // dividers draws a line between adjacent level tabs, inset by 10 dp converted to pixels.
        LinearLayout linearLayout = (LinearLayout) levelTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_shu_line));
        linearLayout.setDividerPadding(ShopHelper.dp2px(10));

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(this);
        ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.VERTICAL);
        dataView.setLayoutManager(layoutManager);
        upgradeAdapter=new UpgradeAdapter(new ArrayList<>());
        dataView.setAdapter(upgradeAdapter);
        // The adapter shows this view whenever its list is empty, for example when page 1 comes
        // back with no detail rows.
        upgradeAdapter.setEmptyView(ShopHelper.emptyListView(this,"暂无数据"));
        // The loading, failed and ended states all point at the same text view in `view_loadmore`.
        upgradeAdapter.setLoadMoreView(new LoadMoreView() {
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
        // `hasmore` is still false here, so load-more stays off until the first reply reports more
        // pages.
        upgradeAdapter.setEnableLoadMore(hasmore);
        // Scrolling to the end of `dataView` calls back into `onLoadMoreRequested` on this
        // activity.
        upgradeAdapter.setOnLoadMoreListener(this,dataView);
        levelTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                // For example, selecting the third level tab (position 2) sends range "3".
                range=String.valueOf(position+1);
                // Going back to page 1 makes the reply take the `setNewData` branch, so rows from
                // the old filter are dropped.
                curPage=1;
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        dateTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position=tab.getPosition();
                // For example, the first date tab (position 0) sends type "1".
                type=String.valueOf(position+1);
                curPage=1;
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
    @OnClick(R.id.info)
    public void onClick() {
        // The activated state of `info` serves as the toggle flag: each tap flips it and shows or
        // hides `recommendLayout` to match.
        info.setActivated(!info.isActivated());
        if(info.isActivated()){
            recommendLayout.setVisibility(View.VISIBLE);
        }else{
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With no further pages the footer is switched to its end state instead of sending a
        // request.
        if(hasmore){
            curPage++;
            loadData();
        }else{
            upgradeAdapter.loadMoreEnd();
        }
    }

    private void loadData(){
        HashMap<String,String> params=new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("type","" +type);
        params.put("range",""+range);
        params.put("current_page",curPage+"");
        // These copies record which filter and page this request was for, so the callback can
        // compare them with the fields as they stand when the reply arrives.
        final String reqType=type;
        final String reqRange=range;
        final int reqPage=curPage;

        RemoteDataHandler.asyncPostDataString("https://api.shop.example/mapi/member/getUpgradeRecordForTime",
                params, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        // A response for a filter or page that is no longer current is dropped.
                        if(!reqType.equals(type)||!reqRange.equals(range)||reqPage!=curPage){
                            return;
                        }
                        try {
                            if (data.getCode() == 200) {
                                JSONObject object = new JSONObject(data.getJson());
                                JSONObject dataObj=object.optJSONObject("data");
                                // The totals are refreshed on every successful reply, including
                                // later pages, and always reflect the current type and range.
                                info.setText("升级总会员数："+dataObj.optString("total_num")+
                                        "         总推广分："+dataObj.optString("total_promotion_value"));
                                vipUpgradeCount.setText("> 升级VIP数："+dataObj.optString("total_vip"));
                                vpUpgradeCount.setText("> 升级VP数："+dataObj.optString("total_vp"));
                                // A value parsing to zero, such as "0" or "0.00", shows the
                                // placeholder text. A missing key gives NaN, which never equals 0,
                                // so the raw `optString` value is shown instead.
                                vipUpgradeScores.setText("VIP推广分："+(dataObj.optDouble("total_vip_value")==Double.valueOf(0)?"暂无":dataObj.optString("total_vip_value")));
                                vpUpgradeScores.setText("VP推广分："+(dataObj.optDouble("total_vp_value")==Double.valueOf(0)?"暂无":dataObj.optString("total_vp_value")));
                                JSONArray detail=object.optJSONArray("detail");
                                upgradeAdapter.loadMoreEnd();
                                upgradeAdapter.loadMoreComplete();
                                // `hasmore` is read from the top-level object, not from `data`.
                                hasmore=object.optBoolean("hasmore");
                                upgradeAdapter.setEnableLoadMore(hasmore);
                                // Page 1 replaces the list and any later page is appended, so rows
                                // stay in request order.
                                if(curPage==1) {
                                    upgradeAdapter.setNewData(ShopHelper.jsonArray2List(detail));
                                    upgradeAdapter.notifyDataSetChanged();
                                }else{
                                    upgradeAdapter.addData(ShopHelper.jsonArray2List(detail));
                                    upgradeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ShopHelper.showApiError(context, data.getJson());
                                // A failed later page lowers `curPage` again, so the next
                                // load-more asks for the same page. A failed page 1 leaves the
                                // current list as it is.
                                if(curPage>1){
                                    curPage--;
                                    upgradeAdapter.loadMoreFail();
                                }
                            }
                        }catch(Exception e){
                            // Any parse failure or missing object ends here, leaving the views and
                            // paging state as they were before the reply.
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Binds each JSON object from the reply's `detail` array to one `view_upgrade_item` row.
     */
    class UpgradeAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public UpgradeAdapter(List<JSONObject> data) {
            super(R.layout.view_upgrade_item, data);
        }

        @Override
        protected void convert (BaseViewHolder helper, JSONObject item){
            helper.setText(R.id.name,item.optString("member_name"));
            SimpleDraweeView avator=helper.getView(R.id.avator);
            avator.setImageURI(item.optString("member_avatar"));
            helper.setText(R.id.time,item.optString("created_at"));
            helper.setText(R.id.style,"升级方式："+item.optString("upgrade_type"));
            // `optInt` yields 0 for a missing or non-numeric value, which shows the placeholder.
            // For example, 30 shows as "+30".
            helper.setText(R.id.value,item.optInt("promotion_value")==0?"暂无":("+"+item.optInt("promotion_value")));
            // Only level code 1 gets the VIP icon; every other value, including a missing one (0),
            // gets the VP icon.
            if(item.optInt("upgraded_level_code")==1){
                helper.setImageResource(R.id.styleImg,R.mipmap.icon_upgrade_to_vip);
            }else{
                helper.setImageResource(R.id.styleImg,R.mipmap.icon_upgrade_to_vp);
            }
        }
    }
}
