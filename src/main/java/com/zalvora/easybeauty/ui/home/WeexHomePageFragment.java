/*
 * Hosts the React Native "HomePageModule" home screen under a native header with a search box, a
 * message icon carrying an unread-count badge, a floating ad image and a no-network view.
 * onCreateView wires the header, registers a message-refresh broadcast receiver, and starts two
 * async requests: one for the unread count and one for a random floating ad. It then mounts the
 * React app on the application's shared ReactInstanceManager. onResume fetches the count again,
 * and onDestroyView unmounts React and unregisters the receiver, so regist and unregist must stay
 * paired. String events from EventBus switch the search box between two styles, tracked by the
 * scroll flag.
 */
package com.zalvora.easybeauty.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SPUtils;
import com.zalvora.easybeauty.widght.BYBadgeView;
import com.zalvora.easybeauty.widght.NoNetworkView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;

import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeexHomePageFragment extends BaseFragment {
    private FrameLayout mContainer;
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.fm_weex_homepage, null);
        mContainer = root.findViewById(R.id.container);
        msgDot = root.findViewById(R.id.msgDot);
        adv = root.findViewById(R.id.adv);
        no_network_view = root.findViewById(R.id.no_network_view);
        // The connected callback is empty, so regaining the network reloads nothing in this
        // fragment.
        no_network_view.setNetworkCallback(new NoNetworkView.NetworkCallback() {
            @Override
            public void onConnected() {
            }
        });
        no_network_view.refresh();
        searchView = root.findViewById(R.id.search);
        searchLayout = root.findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUrl("yimeiapp://search");
            }
        });
        msgView = root.findViewById(R.id.msg);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message center needs a logged-in member; without one, the login screen opens
                // instead.
                if (ShopHelper.isLogin()) {
                    goUrl("yimeiapp://messageCenter");
                } else {
                    ShopHelper.goLogin(getContext());
                }
            }
        });
        msgView.setVisibility(View.VISIBLE);
        // The badge attaches to the message icon: top-right, no margin, 10sp white text on red.
        mBadgeView = new BYBadgeView(getActivity(), msgView);
        mBadgeView.setBadgeBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red));
        mBadgeView.setOnShowListener(new BYBadgeView.OnShowListener() {
            @Override
            public void onShow(boolean status) {

            }
        });
        mBadgeView.setBadgePosition(BYBadgeView.POSITION_TOP_RIGHT);
        mBadgeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_white));
        mBadgeView.setBadgeMargin(ShopHelper.dp2px(0.0F), ShopHelper.dp2px(0.0F));
        mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Registered once per view creation; onDestroyView unregisters it to keep the pair
        // balanced.
        regist();

        loadData();
        loadFloatAd();

        // A failure while loading native libraries or starting React is printed, and the header is
        // still returned, just without the React content.
        try {
            SoLoader.init(getActivity(), false);
            mReactRootView = new ReactRootView(getActivity());
            Bundle data = new Bundle();
            data.putString("environment", "PRODUCTION");
            // The instance manager belongs to the application host and is shared, so this fragment
            // never destroys it; it only unmounts its own root view.
            mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
            // The initial props reach the JS module; here only environment=PRODUCTION is sent.
            mReactRootView.startReactApplication(mReactInstanceManager, "HomePageModule", data);
            mContainer.addView(mReactRootView);
            mReactRootView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }

    private void regist() {
        Activity activity = getActivity();
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zalvora.easybeauty.refresh_msg");
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregist() {
        Activity activity = getActivity();
        if (activity != null) {
            // This must match the earlier registerReceiver on the same activity; Android throws
            // IllegalArgumentException when asked to unregister a receiver that is not registered.
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        unregist();
    }

    BYBadgeView mBadgeView;

    /**
     * Becomes true after "searchStartScroll" and false after "searchUnScroll", so repeated start
     * events run the header animation only once per scroll.
     */
    boolean scroll = false;
    View searchLayout;
    NoNetworkView no_network_view;
    TextView searchView;
    ImageView msgView;
    View msgDot;
    SimpleDraweeView adv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equals("searchStartScroll")) {
            /**
             * 搜索 fab onStartScroll
             */
            if (!scroll) {
                if (searchLayout != null) {
                    searchLayout.setBackgroundColor(Color.WHITE);
                    // Alpha goes from 1.0 to 1.0, so nothing visibly fades; the animation only
                    // delays the style change in onAnimationEnd by 500 ms.
                    Animation animation = new AlphaAnimation(1.0f, 1.0f);
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            searchView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sousuo, 0, 0, 0);
                            searchView.setBackgroundResource(R.drawable.shape_white_home_);
                            searchView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                            msgView.setImageResource(R.mipmap.icon_msg);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    searchLayout.startAnimation(animation);
                }
            }
            scroll = true;
        } else if (msg.equals("searchUnScroll")) {
            /**
             * 搜索 fab onUnStartScroll
             */
            if (searchView != null) {
                searchView.setBackgroundResource(R.drawable.shape_white_home);
                searchView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sousuo, 0, 0, 0);
                searchView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                msgView.setImageResource(R.mipmap.icon_msg);
                searchLayout.setBackgroundColor(Color.WHITE);
            }
            scroll = false;
        }
    }

    /**
     * Posts the login key and member id and reads total_msg from the JSON reply; responses with a
     * code other than 200 leave the badge and dot unchanged.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("member_id", MainApplication.getInstance().getMemberID());
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/member/message/statistics", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        JSONObject result = new JSONObject(data.getJson());
                        int totalMsg = result.optInt("total_msg");
                        // With no unread messages, both the numbered badge and the plain dot are
                        // hidden.
                        if (totalMsg == 0) {
                            mBadgeView.hide();
                            msgDot.setVisibility(View.GONE);
                        } else {
                            // Each of the three notification settings counts as on (1) when
                            // nothing is stored. If any one is on, the badge shows the count,
                            // capped as text: 7 shows "7" and 150 shows "99+". If all three are
                            // off, only the dot shows, with no number.
                            if (((Integer) SPUtils.getParam(getContext(), "mysetting.NOTIFYCATION_WULIU", 1)) == 1
                                    || ((Integer) SPUtils.getParam(getContext(), "mysetting.NOTIFYCATION_ACTIVITY", 1)) == 1
                                    || ((Integer) SPUtils.getParam(getContext(), "mysetting.NOTIFYCATION_ACCOUNT", 1)) == 1) {
                                if (totalMsg > 99) {
                                    mBadgeView.setText("99+");
                                } else {
                                    mBadgeView.setText("" + totalMsg);
                                }
                                mBadgeView.show();
                                msgDot.setVisibility(View.GONE);
                            } else {
                                mBadgeView.setText("");
                                mBadgeView.hide();
                                msgDot.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFloatAd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ap_id", "87");
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/getYiMeiAdv", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject result = new JSONObject(data.getJson());
                        JSONObject position = result.optJSONObject("position");
                        JSONArray advList = position.optJSONArray("adv_list");
                        int size = advList.length();
                        final int width = position.optInt("ap_width");
                        final int height = position.optInt("ap_height");
                        // Picks one entry uniformly; with 3 ads, the index is 0, 1 or 2. nextInt
                        // needs a size above 0, so an empty adv_list throws here, as does a
                        // missing position object; the catch then leaves the ad view as it was.
                        int index = new Random().nextInt(size);
                        final JSONObject adv = advList.optJSONObject(index);
                        if (adv != null) {
                            WeexHomePageFragment.this.adv.setVisibility(View.VISIBLE);
                            // adv_content holds the image URI loaded into the Fresco view.
                            WeexHomePageFragment.this.adv.setImageURI(adv.optString("adv_content"));
                            WeexHomePageFragment.this.adv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clicks route by adv_target_type, and types other than these
                                    // four do nothing. The special, goods and coupon branches pass
                                    // the inherited context field, while url passes getContext().
                                    String type = adv.optString("adv_target_type");
                                    if (type.equals("special")) {
                                        ShopHelper.showSpecial(context, adv.optString("adv_target_id"));
                                    } else if (type.equals("goods")) {
                                        ShopHelper.showGoods(context, adv.optString("adv_target_id"));
                                    } else if (type.equals("coupon")) {
                                        ShopHelper.globalClick(context, type, adv.optString("adv_target_id"));
                                    } else if (type.equals("url")) {
                                        ShopHelper.showUrl(getContext(), adv.optString("adv_target_id"));
                                    }
                                }
                            });

                            // The server size replaces the layout size only when both values are
                            // positive, in raw pixels; for example, ap_width 200 and ap_height 300
                            // make the view 200 px wide and 300 px tall.
                            if (width > 0 && height > 0) {
                                ViewGroup.LayoutParams layoutParams = WeexHomePageFragment.this.adv.getLayoutParams();
                                layoutParams.height = height;
                                layoutParams.width = width;
                                WeexHomePageFragment.this.adv.setLayoutParams(layoutParams);
                            }
                        } else {
                            WeexHomePageFragment.this.adv.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Listens for the refresh_msg action; on receipt it only writes a log line.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.zalvora.easybeauty.refresh_msg")) {
                //刷新信息
                Log.i("transform", "--->onReceive refresh msg");
            }
        }
    };
}
