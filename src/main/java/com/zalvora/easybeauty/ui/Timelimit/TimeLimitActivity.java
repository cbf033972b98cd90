/*
 * Shows a flash-sale screen with one tab per qualifying session. onCreate binds the views and the
 * popup menu, then posts to the sale-list endpoint. On a 200 reply, the body is parsed into a
 * TimiLimitList and showframent builds a new pager adapter, adding a TimeLimitFragment for each
 * session that passes its filter. Any other reply code goes to ShopHelper.showApiError. The
 * more-menu icon toggles a popup for logged-in users and shows a short toast otherwise.
 */
package com.zalvora.easybeauty.ui.Timelimit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.TabLayoutFragmentPageAdapter;
import com.zalvora.easybeauty.bean.TimeLimitbean;
import com.zalvora.easybeauty.bean.TimiLimitList;
import com.zalvora.easybeauty.common.DialogHelper;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLimitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced with a new instance on every successful load, so tabs from an earlier load are
     * dropped rather than merged.
     */
    private TabLayoutFragmentPageAdapter<TimeLimitFragment> mAdapetr;
    public ImageView moremenu;
    private PopupWindow popupWindow;
    private ViewPager rv_logestic;
    private TabLayout tl_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timelimit);
        // Hands this activity to the shared exception handler as its current context.
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("限时购");

        // initView must run before LoadDate, because the network callback writes into tl_home and
        // rv_logestic and onClick needs popupWindow.
        initView();
        LoadDate();
        fullScreen(this);
    }




    /**
     * findview，初始化控件
     */
    private void initView() {
        tl_home = (TabLayout) findViewById(R.id.tl_home);
        rv_logestic = (ViewPager) findViewById(R.id.rv_logestic);
        moremenu = (ImageView) findViewById(R.id.moremenu);
        moremenu.setOnClickListener(this);
        //初始化弹窗
        initPopupWindow();
    }


    private void LoadDate() {

        // The request is sent with no parameters, and the reply is handled in dataLoaded.
        RemoteDataHandler.asyncLoginPostDataString("https://shop.example/app/v1.6/index.php?act=spike&op=spike_list_2", null,
                MainApplication.getInstance(), new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        Logger.d(data.getJson());
                        // Only code 200 is parsed; for any other code the raw JSON body is passed
                        // to the API error helper.
                        if (data.getCode() == 200) {
                            try {
                                JSONObject js = new JSONObject(json);
                                // "recommend_goods" may be absent; optString does not throw then
                                js.optString("recommend_goods");


                                // Reached whether or not "recommend_goods" is present; a malformed
                                // body goes to the catch, which prints the trace and the screen
                                // stays without tabs or an error message.
                                TimiLimitList timiLimit = JsonUtil.getBean(json, TimiLimitList.class);
                                showframent(timiLimit);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            ShopHelper.showApiError(TimeLimitActivity.this
                                    .getApplicationContext(), json);
                        }
                    }
                });
    }


    private void showframent(TimiLimitList timiLimit) {
        // A fresh adapter is created on each call; if no session passes the filter it stays empty
        // and the screen shows no tabs.
        mAdapetr = new TabLayoutFragmentPageAdapter<>(getSupportFragmentManager());
        for (int i = 0; i < timiLimit.getSpike_list().size(); i++) {
            TimeLimitbean mdata = timiLimit.getSpike_list().get(i);

            // A session gets a tab only if its start is exactly "10:00" and its short title equals
            // one of the two status labels below; the emptiness checks run before each equals.
            if (!ShopHelper.isEmpty(mdata.getSTART()) && mdata.getSTART().equals("10:00") )
            {
                if( !ShopHelper.isEmpty(mdata.getTitle_short())  &&  (mdata.getTitle_short().equals("已开抢") ||mdata.getTitle_short().equals("抢购中") ))
                {
                    TimeLimitFragment timeLimitFragment = new TimeLimitFragment();
                    // Only the session bean is used by the fragment; the empty mode and the
                    // context are ignored there.
                    timeLimitFragment.setOrderType(timiLimit.getSpike_list().get(i), "", context);
                    // Tab text is start day, then start time with no separator, then a line break
                    // and the short title; e.g. day "Mon" and start "10:00" give "Mon10:00" on the
                    // first line.
                    String name = timiLimit.getSpike_list().get(i).getStart_day()+timiLimit.getSpike_list().get(i).getSTART() +"\n"+ timiLimit.getSpike_list().get(i).getTitle_short();
                    mAdapetr.addFragment(name,timeLimitFragment);
                }
            }
        }
        rv_logestic.setAdapter(mAdapetr);
        tl_home.setupWithViewPager(rv_logestic);
        // Scrollable mode lets tabs keep their width when there are many sessions instead of being
        // squeezed to fit.
        tl_home.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        popupWindow = DialogHelper.initPopupWindow(this);
    }


    private void showPopupWindow() {
        // Acts as a toggle: a click while the popup is open closes it.
        if (!popupWindow.isShowing()) {
            // Half the declared layout width; if the width is a size constant rather than pixels
            // (MATCH_PARENT is -1, WRAP_CONTENT is -2), integer division gives 0 or -1.
            int offset = moremenu.getLayoutParams().width / 2;
            popupWindow.showAsDropDown(moremenu, offset, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.moremenu:
                // The popup is opened only when the stored login key passes ShopHelper.isLogin.
                if (ShopHelper.isLogin(this, MainApplication.getInstance().getLoginKey())) {
                    showPopupWindow();
                } else {
                    T.showShort(this, "请登录");
                }

                break;
        }


    }
}
