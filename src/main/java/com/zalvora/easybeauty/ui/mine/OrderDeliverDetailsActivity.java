/*
 * Shows the delivery tracking for one order, with one tab per package. onCreate sets the layout
 * and the application reference, then initViewID reads the order id from the launching Intent and
 * calls loadingDeliverData. That request posts the login key and order id. On a 200 response it
 * parses the "deliver_info" array into Deliverinfo beans and builds one OrderDeliverDetailsFrament
 * per bean inside a tabbed pager. An empty list or a JSON failure hides the tabs and the pager and
 * shows the empty view, and any other code goes to ShopHelper.showApiError.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.NoScrollViewPager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.TabLayoutFragmentPageAdapter;
import com.zalvora.easybeauty.bean.item.Deliverinfo;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.widght.ScreenUtils;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.zalvora.DensityUtil;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDeliverDetailsActivity extends BaseActivity{

    /**
     * Cast from the application context in onCreate, and read by loadingDeliverData for the login
     * key.
     */
    private MainApplication myApplication;
    private TabLayout tl_TabLayout;
    /**
     * Built again on every successful load, so each response replaces all package tabs.
     */
    private TabLayoutFragmentPageAdapter<Fragment> mAdapetr;
    private NoScrollViewPager rv_logestic;
    /**
     * Second header row, visible only when the order has more than one package.
     */
    private LinearLayout linHead_two;
    /**
     * Shown in place of the tabs and pager when there is nothing to display.
     */
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_deliver_view);
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("订单跟踪");
        // Must be assigned before initViewID, because the load it starts calls
        // myApplication.getLoginKey().
        myApplication = (MainApplication) getApplicationContext();
        MyExceptionHandler.getInstance().setContext(OrderDeliverDetailsActivity.this);
        // Starts the network request, so the views must already exist when this runs.
        initViewID();
        fullScreen(OrderDeliverDetailsActivity.this);
    }

    //初始化空间
    public void initViewID(){
        //订单id
        final String key = getIntent().getStringExtra("order_id");
        //包裹切换
        tl_TabLayout = (TabLayout) findViewById(R.id.tl_TabLayout);
        // The callback below writes to these views, so they are looked up before the request is
        // sent.
        rv_logestic = (NoScrollViewPager) findViewById(R.id.rv_logestic);
        linHead_two = (LinearLayout) findViewById(R.id.linHead_two);
        mEmptyView = findViewById(R.id.empty_view);
        //加载物流信息
        loadingDeliverData(key);
    }

    //网络请求数据
    public void loadingDeliverData(String order_id){
        // Request body: the session key plus the order id taken from the Intent extra "order_id".
        HashMap<String, String> map = new HashMap<String,String>();
        map.put("key", myApplication.getLoginKey());
        map.put("order_id", order_id);
        // The call is asynchronous, so dataLoaded runs later and updates the fields set above.
        RemoteDataHandler.asyncLoginPostDataString("https://api.example/app/v1.6/index.php?act=member_order&op=search_deliver", map, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                String res = responseData.getJson();
                // Only code 200 counts as success, and every other code skips parsing entirely.
                if (responseData.getCode() == 200 ){
                    try {
                        JSONObject result = new JSONObject(res);
                        // getString throws JSONException when "deliver_info" is missing. The catch
                        // below then hides the tabs and shows the empty view.
                        String deliver_info = result.getString("deliver_info");
                        //json转换为BEan
                        List<Deliverinfo> deliverinfoList = JSON.parseArray(deliver_info, Deliverinfo.class);
                        // A null or empty list falls to the else branch and shows the empty view
                        // instead of zero tabs.
                        if (deliverinfoList != null && deliverinfoList.size() > 0) {
                            int size = deliverinfoList.size();
                            // Uses the activity's support fragment manager, so the package
                            // fragments belong to this activity.
                            mAdapetr = new TabLayoutFragmentPageAdapter<Fragment>(getSupportFragmentManager());
                            for (int i = 0; i < size; i++) {
                                OrderDeliverDetailsFrament frament = new OrderDeliverDetailsFrament();
                                frament.setDeliverInfo(deliverinfoList.get(i));
                                // Tab titles are a fixed prefix plus a 1-based index, for example
                                // i = 0 gives "包裹1" and i = 1 gives "包裹2".
                                mAdapetr.addFragment("包裹" + String.valueOf(i + 1), frament);
                                // Depends only on the total list size, so every pass sets the same
                                // state: more than one package shows the header, otherwise it
                                // stays hidden.
                                if (deliverinfoList != null && deliverinfoList.size() > 1) {
                                    linHead_two.setVisibility(View.VISIBLE);
                                }else if (deliverinfoList != null && deliverinfoList.size() == 1) {
                                    linHead_two.setVisibility(View.GONE);
                                }else{
                                    linHead_two.setVisibility(View.GONE);
                                }
                            }
                            // The adapter is set before setupWithViewPager so the tabs are created
                            // from the adapter's titles.
                            rv_logestic.setAdapter(mAdapetr);
                            tl_TabLayout.setupWithViewPager(rv_logestic);
                            tl_TabLayout.setVisibility(View.VISIBLE);
                            rv_logestic.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                        }else{
                            tl_TabLayout.setVisibility(View.GONE);
                            rv_logestic.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body or a missing "deliver_info" key ends here with the same
                        // empty-state layout as an empty list.
                        tl_TabLayout.setVisibility(View.GONE);
                        rv_logestic.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                } else{
                    // The raw response text is handed over unparsed for the error message.
                    ShopHelper.showApiError(getApplicationContext(), res);
                }
            }
        });
    }

    /**
     * 设置下划线宽度
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Uses the runtime class of tabs, and getDeclaredField searches only that exact class and
        // not its superclasses.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            try {
                // The strip holds one child view per tab, and each child is resized below.
                ll_tab = (LinearLayout) tabStrip.get(tabs);
                // Margins are given in dip and converted to pixels for the current screen density.
                int left = DensityUtil.dip2px(this, leftDip);
                int right = DensityUtil.dip2px(this, rightDip);
                for(int i = 0; i < ll_tab.getChildCount(); i ++) {
                    View child = ll_tab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    int widthNum = ScreenUtils.getScreenWidth(this);
                    if (widthNum == 0) {
                        widthNum = ScreenUtils.getScreenWidth(this);
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Each tab becomes two fifths of the screen width, dividing first: 1080 px
                    // gives 1080 / 5 = 216, times 2 is 432. A width of 1081 also gives 432.
                    params.width = (widthNum / 5) * 2;
                    params.leftMargin = left;
                    params.rightMargin = right;
                    // The changed params only take effect once they are set back on the child.
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
