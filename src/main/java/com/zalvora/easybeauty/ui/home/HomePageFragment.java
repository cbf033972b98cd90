/*
 * Builds the home screen from two independent GET requests and can rebuild it on pull-to-refresh.
 * The first request returns a page description: an optional "info" object sets the background
 * colour, and a "list" array of modules is turned, key by key, into views appended to mContentView
 * through HomeViewGeneralHelper. The second request fills, sizes and wires the single ad image
 * mAdv, or hides it. ButterKnife fills the four view fields in onCreateView. That must happen
 * before initData and loadUIData run, because both touch those views. Each refresh re-issues both
 * requests, and their callbacks may finish in either order.
 */
package com.zalvora.easybeauty.ui.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.HomeViewGeneralHelper;
import com.zalvora.easybeauty.common.ShopDataHelper;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.home.AnchorAdapter;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.library.PullToRefreshBase;
import com.zalvora.easybeauty.library.PullToRefreshScrollView;
import com.zalvora.easybeauty.special.SpecialInfo;
import com.base.zalvora.widget.BYHomeSearchView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView through HomePageFragment_ViewBinding. Like the
     * other bound fields, it is null before binding and after unbind.
     */
    @BindView(R.id.contentView)
    LinearLayout mContentView;
    @BindView(R.id.scroll)
    PullToRefreshScrollView mScroll;
    @BindView(R.id.searchView)
    BYHomeSearchView mSearchView;
    /**
     * Shown, sized and made clickable only by the second request in loadUIData, and hidden on an
     * empty array, a parse error or a non-200 code.
     */
    @BindView(R.id.adv)
    ImageView mAdv;

    Activity activity;

    public HomePageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fm_homepage, null);
        activity = getActivity();
        // Binding has to come before the next lines, since mScroll and mSearchView are read right
        // away and would otherwise still be null.
        ButterKnife.bind(this, view);

        mScroll.setPullToRefreshOverScrollEnabled(true);
        // A pull re-runs loadUIData, so both the page request and the ad request are sent again;
        // the spinner is stopped in the page callback.
        mScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadUIData();
            }
        });

        // Runs only after binding, because initData hands mSearchView's inner view to
        // ShopDataHelper.
        initData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts the search-hint and search-key requests, then the first page load; the two
     * ShopDataHelper calls are fire-and-forget here.
     */
    private void initData() {
        ShopDataHelper.getSearchHot(mSearchView.getSearchView());
        ShopDataHelper.getSearchKeyList();
        loadUIData();
    }

    /**
     * Sends both home-page requests; each result is handled only in its own callback, so this
     * method returns before any view changes.
     */
    public void loadUIData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=index&op=index";
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {

                // Ends the refresh spinner before checking the result, so it stops on errors too;
                // the null check covers a callback arriving after the views were unbound.
                if (mScroll != null) {
                    mScroll.onRefreshComplete();
                }
                // Any code other than 200 only shows a toast, and only while the fragment is still
                // attached; the current modules stay on screen.
                if (data.getCode() == 200) {
                    try {
                        String json = data.getJson();
                        // An empty body changes nothing, so the modules from the previous load
                        // remain.
                        if (!ShopHelper.isEmpty(json)) {
                            JSONObject object = new JSONObject(json);
                            object.optJSONObject("info");
                            if (object.has("info")) {
                                // The "info" value is re-read as a string and mapped to
                                // SpecialInfo by gson, which is not declared in this class.
                                SpecialInfo info = gson.fromJson(object.optString("info"), SpecialInfo.class);

                                // Default colour, kept when info is null, special_color is empty
                                // or parsing fails.
                                int backgroundColor = ContextCompat.getColor(getActivity(), R.color.app_bg_color);

                                if (info != null && !ShopHelper.isEmpty(info.special_color)) {
                                    try {
                                        // For example, special_color "ff6699" becomes "#ff6699"; a
                                        // value Color.parseColor rejects throws, is caught just
                                        // below, and leaves the default.
                                        backgroundColor = Color.parseColor("#" + info.special_color);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The scroll view and the content column get the same colour, so
                                // no strip of a second colour shows between modules.
                                mScroll.setBackgroundColor(backgroundColor);
                                mContentView.setBackgroundColor(backgroundColor);

                            }

                            // Without a "list" array the old views are neither cleared nor
                            // replaced.
                            JSONArray list = object.optJSONArray("list");
                            if (list != null) {
                                int listSize = list.length();
                                // Cleared just before rebuilding so a refresh replaces the modules
                                // instead of appending a second copy.
                                mContentView.removeAllViews();
                                for (int i = 0; i < listSize; i++) {
                                    JSONObject listObject = list.optJSONObject(i);
                                    // Each list entry is an object whose keys name module types.
                                    // Keys are handled in the order names() returns them, one
                                    // entry can yield several views, and any key not matched below
                                    // is skipped. A list item that is not an object leaves
                                    // listObject null, and the resulting exception ends the whole
                                    // loop in the outer catch.
                                    JSONArray keys = listObject.names();
                                    if (keys != null) {
                                        int keysSize = keys.length();
                                        for (int k = 0; k < keysSize; k++) {
                                            String key = keys.optString(k);
                                            // Null when the key's value is not an object; that
                                            // null is passed on to the helper as is.
                                            JSONObject jsonObject = listObject.optJSONObject(key);
                                            if ("adv_list".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalBannerUi(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(0, 0, jsonObject));
                                                }
                                            } else if ("home1".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalHome1(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    if (i == 1) {
                                                        mContentView.addView(uiView, generalParams(0, 0, jsonObject));
                                                    } else {
                                                        mContentView.addView(uiView, generalParams(0, 0, jsonObject));
                                                    }
                                                }
                                            } else if ("goods".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalGoods(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("new_goods".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalGoods(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    if (uiView.getTag() != null && uiView.getTag().toString().equals("grid")) {
                                                        mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                    } else {
                                                        mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                    }
                                                }
                                            } else if ("platform_spike".equals(key)) {
                                                View uiView = null;
                                                // A non-empty goods1_image picks genneralSpike. A
                                                // missing or empty one falls back to
                                                // genneralOldSpike.
                                                if (jsonObject.has("goods1_image") && !ShopHelper.isEmpty(jsonObject.optString("goods1_image"))) {
                                                    uiView = HomeViewGeneralHelper.genneralSpike(getActivity(), jsonObject);
                                                } else {
                                                    uiView = HomeViewGeneralHelper.genneralOldSpike(getActivity(), jsonObject);
                                                }
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("icons".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalIcon(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    // Icons use the four-int overload of generalParams,
                                                    // with ShopHelper.dp2px(12) as its third argument,
                                                    // instead of the float-and-JSON form the other
                                                    // modules use.
                                                    mContentView.addView(uiView, generalParams(0, 0, ShopHelper.dp2px(12), 0));
                                                }
                                            } else if ("brand".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalBrand(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("experts_say".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.genneralExpert(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("home7".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalDoubleImage(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("home8".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalHome8(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("home2".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalHome2(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("home3".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalHome3(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("home4".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalHome4(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("home5".equals(key)) {
                                                View uiView = HomeViewGeneralHelper.generalHome5(getActivity(), jsonObject);
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            } else if ("anchor".equals(key)) {
                                                // The anchor module gets a listener, so tapping an
                                                // anchor can scroll this fragment's own scroll view.
                                                View uiView = HomeViewGeneralHelper.generalAnchor(getActivity(), jsonObject, new AnchorAdapter.AnchorListener() {
                                                    @Override
                                                    public void goAnchorById(String id) {
                                                        // Looks for a module view in mContentView whose tag
                                                        // equals the anchor id. If none matches, nothing
                                                        // happens.
                                                        View anchorView = mContentView.findViewWithTag(id);
                                                        if (anchorView != null) {
                                                            // getTop is measured within mContentView, so it
                                                            // serves as the scroll offset for the view inside
                                                            // mScroll.
                                                            mScroll.smmothScrollTo(0, anchorView.getTop());
                                                        }
                                                    }
                                                });
                                                if (uiView != null) {
                                                    mContentView.addView(uiView, generalParams(7.5f, 7.5f, jsonObject));
                                                }
                                            }

                                        }
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Any failure while parsing or building stops the rebuild; modules added
                        // before it stay on screen and no message is shown.
                        e.printStackTrace();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Separate from the page request and not ordered against it; it only controls mAdv.
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=adv&op=getIndexAdv", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                if (data.getCode() == 200) {
                    try {
                        // This response is a top-level JSON array, unlike the page response, which
                        // is an object.
                        JSONArray json = new JSONArray(data.getJson());
                        if (json.length() == 0) {
                            mAdv.setVisibility(View.GONE);
                        } else {
                            mAdv.setVisibility(View.VISIBLE);

                            // Only the first element is used, even when the array holds more.
                            final JSONObject object = json.optJSONObject(0);

                            ViewGroup.LayoutParams layoutParams = mAdv.getLayoutParams();

                            // Missing fields read as 0 through optInt. The numbers are set
                            // directly as layout pixel sizes, with no dp conversion.
                            int height = object.optInt("ap_height");
                            int width = object.optInt("ap_width");
                            layoutParams.height = height;
                            layoutParams.width = width;
                            mAdv.setLayoutParams(layoutParams);
                            // The click handler keeps this ad's object, so each load's listener
                            // opens the target id from its own response.
                            mAdv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShopHelper.globalClick(getActivity(), "special", object.optString("adv_target_id"));
                                }
                            });
                            // The last argument is half the width, e.g. ap_width 300 gives 150.
                            ShopHelper.loadRoundImage(getActivity(), mAdv, object.optString("adv_content"), width / 2);
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON hides the ad rather than leaving an earlier image
                        // showing.
                        e.printStackTrace();
                        mAdv.setVisibility(View.GONE);
                    }
                } else {
                    // Any non-200 code also hides the ad.
                    mAdv.setVisibility(View.GONE);
                }
            }
        });

    }
}
