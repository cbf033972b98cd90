/*
 * Shows the group-buy channel screen, with one tab per product category fetched from the server
 * and one list fragment behind each tab. onCreate sets the layout, finds the tab strip and pager,
 * then starts the request. The callback parses the category list, puts a fixed recommended tab
 * first and builds the pager adapter from the result. On a non-200 code or malformed JSON, an API
 * error is shown and no tabs are created.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.TabLayoutFragmentPageAdapter;
import com.zalvora.easybeauty.bean.FightChannelBeanList;
import com.zalvora.easybeauty.bean.FightListBean;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团频道
 * */
public class FightGroupsChannelActivity extends BaseActivity {
    private TabLayout tl_home;
    private ViewPager rv_logestic;
    private TabLayoutFragmentPageAdapter<fightGroupsChannelFragment> mAdapetr;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvora.easybeauty.R.layout.activity_fightchannel);
        // Registers this activity with the shared exception handler.
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("拼团频道");
        initView();
        // Must follow initView, since the response handler writes into the tab strip and pager
        // found there.
        LoadDate();
    }

    private void initView() {
        tl_home = (TabLayout) findViewById(com.zalvora.easybeauty.R.id.tl_home);
        rv_logestic = (ViewPager) findViewById(com.zalvora.easybeauty.R.id.rv_logestic);
    }

    private void LoadDate(){
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=pintuan&op=pintuanclass", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String msg = data.getJson();
                Logger.d(data.getJson());
                // Only a 200 code leads to parsing; any other code shows the raw response text as
                // an error.
                if (data.getCode() == 200) {
                    String datastr;
                    //返回数据成功
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // Throws JSONException if "data" is missing; the catch below then logs it,
                        // shows the error and no tabs are built.
                        datastr = jsonObject.getString("data");
                        ArrayList<FightChannelBeanList> dataList = new ArrayList<>();
                        // A null bean or an empty list still yields a single recommended tab,
                        // because the fixed entry is added afterwards.
                        FightListBean bean = JsonUtil.getBean(datastr,FightListBean.class);
                        if(bean!=null){
                            if(bean.getList().size()>0){
                                dataList.addAll(bean.getList());
                            }
                        }
                        // The recommended entry uses category id 0 and is inserted at index 0, so
                        // with server categories A and B the tabs read 推荐, A, B.
                        FightChannelBeanList huomengxin = new FightChannelBeanList();
                        huomengxin.setGc_name("推荐");
                        huomengxin.setGc_id("0");
                        dataList.add(0,huomengxin);
                        showframent(dataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShopHelper.showApiError(FightGroupsChannelActivity.this.getApplicationContext(), msg);
                    }
                } else {
                    ShopHelper.showApiError(FightGroupsChannelActivity.this.getApplicationContext(), msg);
                }
            }
        });
    }
    /**
     * Builds one fragment per entry in list order, so tab position i shows dataList.get(i) and is
     * titled with its category name.
     */
    private void showframent(ArrayList<FightChannelBeanList> dataList) {
        mAdapetr = new TabLayoutFragmentPageAdapter<>(getSupportFragmentManager());
        for (int i = 0; i < dataList.size(); i++) {
            fightGroupsChannelFragment fragment = new fightGroupsChannelFragment();
            fragment.setOrderType(dataList.get(i), "", context);
            mAdapetr.addFragment(dataList.get(i).getGc_name(), fragment);
        }

        // The adapter must be set before setupWithViewPager, which creates the tabs from the
        // adapter's page titles.
        rv_logestic.setAdapter(mAdapetr);
        // 将ViewPager和TabLayout绑定在一起
        tl_home.setupWithViewPager(rv_logestic);
        // 设置Tab为可滚动Tab
        tl_home.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
