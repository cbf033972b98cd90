/*
 * Shows a promotional topic page. It reads a topic id from a deep link or an intent extra, fetches
 * the page over HTTP, and fills a vertical container with a section view for each recognised key
 * in the response's list. onCreate binds the views, sets the title and the pull-to-refresh
 * listener, prepares the popup helper and triggers the first load; pulling down repeats the same
 * loadUIData call. A successful response sets the title, the background colour and mSpecialInfo,
 * which the share button later reads, and reports the topic id and title to the statistics
 * tracker. Anchor sections scroll the page to a section found by its view tag.
 */
package com.zalvora.easybeauty.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SpecialViewGeneralHelper;
import com.zalvora.easybeauty.home.AnchorAdapter;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.library.PullToRefreshBase;
import com.zalvora.easybeauty.library.PullToRefreshScrollView;
import com.zalvora.easybeauty.special.NavagationFloat;
import com.zalvora.easybeauty.special.SpecialInfo;
import com.zalvora.easybeauty.track.Statistics;
import com.base.zalvora.widget.TypefaceTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialActivityOld extends BaseActivity {
    /**
     * Topic id sent as the special_id query parameter on every load; stays null when neither the
     * link nor the extra carries one.
     */
    private String special_id;
    @BindView(R.id.btnBack)
    ImageButton mBack;
    @BindView(R.id.title)
    TypefaceTextView mTitle;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.content)
    LinearLayout mContent;
    /**
     * Popup anchored to the more button; created once in onCreate and reused on every tap.
     */
    NavagationFloat mNavagationFloat;
    /**
     * Info block parsed from the last response that had one; stays null until then, and while it
     * is null the share button does nothing.
     */
    SpecialInfo mSpecialInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // Binding must come before any use of the annotated fields below, such as mTitle and
        // pullToRefreshScrollView, which are null until this call fills them.
        ButterKnife.bind(this);
        fullScreen(this);
        // A VIEW intent is a deep link, so the id comes from the URI's special_id query parameter;
        // any other launch passes it as a string extra.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            special_id = getIntent().getData().getQueryParameter("special_id");
        } else {
            special_id = getIntent().getStringExtra("special_id");
        }
        MyExceptionHandler.getInstance().setContext(this);
        String title = getIntent().getStringExtra("title");
        // Uses the caller's title when one is given, otherwise a fixed default; a loaded
        // special_title later replaces either one.
        mTitle.setText(ShopHelper.isEmpty(title) ? "专题" : title);
        // Only pull-down is enabled, so only onPullDownToRefresh fires, and it reloads the whole
        // page.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadUIData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        mNavagationFloat = new NavagationFloat(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // init runs here once, before any tap on the more button can show the popup.
        mNavagationFloat.init();
        // First load; later loads come only from pulling down.
        loadUIData();
    }

    /**
     * Issues one GET for the current special_id and rebuilds the page in the callback. The
     * progress dialog opened here is closed and the refresh spinner stopped on both the 200 branch
     * and the error branch. A JSONException after that point leaves the page partly built and is
     * only logged.
     */
    public void loadUIData() {
        showDialog(this, "数据加载");
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=index&op=special&special_id=" + special_id,
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        // Only code 200 counts as success; any other code shows the load_error
                        // toast and leaves the existing content on screen.
                        if (data.getCode() == 200) {
                            dissMissDialog();
                            pullToRefreshScrollView.onRefreshComplete();
                            try {
                                JSONObject json = new JSONObject(data.getJson());
                                JSONObject info = json.optJSONObject("info");
                                JSONArray list = json.optJSONArray("list");
                                // gson maps the info block into SpecialInfo, while the raw info
                                // object is kept separately for the statistics calls below.
                                if (json.has("info")) {
                                    mSpecialInfo = gson.fromJson(json.optString("info"), SpecialInfo.class);
                                    // Default background, replaced when special_color holds a
                                    // colour written without its leading hash.
                                    int bg = ContextCompat.getColor(SpecialActivityOld.this, R.color.app_bg_color);
                                    if (mSpecialInfo != null && !ShopHelper.isEmpty(mSpecialInfo.special_color)) {
                                        try {
                                            // Example: special_color "ff6600" becomes "#ff6600"
                                            // and parses; a value such as "zz" makes parseColor
                                            // throw, the exception is caught, and the default
                                            // colour stays.
                                            bg = Color.parseColor("#" + mSpecialInfo.special_color);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (mSpecialInfo != null && !ShopHelper.isEmpty(mSpecialInfo.special_title)) {
                                        mTitle.setText(mSpecialInfo.special_title);
                                    }
                                    // The content container and the scroll view both get the same
                                    // colour.
                                    mContent.setBackgroundColor(bg);
                                    pullToRefreshScrollView.setBackgroundColor(bg);
                                }
                                // Old sections are removed only when a new list arrives; a
                                // response without a list keeps the previous sections on screen.
                                if (list != null) {
                                    View view;
                                    int size = list.length();
                                    mContent.removeAllViews();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject object = list.optJSONObject(i);
                                        // Entries that are not objects, and objects with no keys,
                                        // are skipped.
                                        if (object == null || object.names() == null) {
                                            continue;
                                        }
                                        // Each key of an entry names a section type. One entry can
                                        // hold several keys, and each recognised key may add its
                                        // own view. Keys that match none of the branches below are
                                        // ignored.
                                        JSONArray names = object.names();
                                        int nameSize = names.length();
                                        for (int j = 0; j < nameSize; j++) {
                                            String name = names.optString(j);
                                            // json_item is null when the key's value is not an
                                            // object; it is passed to the helper unchanged.
                                            JSONObject json_item = object.optJSONObject(name);
                                            if (name.equals("adv_list")) {
                                                view = SpecialViewGeneralHelper.generalBannerUi(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    // Each builder may return null, in which case
                                                    // nothing is added for that key.
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("navigation")) {
                                                view = SpecialViewGeneralHelper.generalIcon(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    // This section's params come from fixed values, with
                                                    // 12dp converted to pixels by dp2px, instead of from
                                                    // json_item.
                                                    mContent.addView(view, generalParams(0f, 0f, ShopHelper.dp2px(12.0F), 0));
                                                }
                                            } else if (name.equals("home5")) {
                                                view = SpecialViewGeneralHelper.generalHome5(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("home1")) {
                                                view = SpecialViewGeneralHelper.generalHome1(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("home3")) {
                                                view = SpecialViewGeneralHelper.generalHome3(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("home2")) {
                                                view = SpecialViewGeneralHelper.generalHome2(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("home4")) {
                                                view = SpecialViewGeneralHelper.generalHome4(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("goods")) {
                                                view = SpecialViewGeneralHelper.generalGoods(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            }else if (name.equals("new_goods")) {
                                                // new_goods reuses the goods builder, so both keys
                                                // are rendered the same way.
                                                view = SpecialViewGeneralHelper.generalGoods(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("brand")) {
                                                view = SpecialViewGeneralHelper.generalBrand(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("home6")) {
                                                view = SpecialViewGeneralHelper.generalHome6(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            } else if (name.equals("home8")) {
                                                view = SpecialViewGeneralHelper.generalHome8(SpecialActivityOld.this, json_item);
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            }else if(name.equals("anchor")){
                                                // The listener looks up the tag among the views
                                                // inside mContent, so an anchor can only reach
                                                // sections that have already been added; an unknown
                                                // tag does nothing.
                                                view = SpecialViewGeneralHelper.generalAnchor(SpecialActivityOld.this, json_item, new AnchorAdapter.AnchorListener() {
                                                    @Override
                                                    public void goAnchorById(String tag) {
                                                        View anchor = mContent.findViewWithTag(tag);
                                                        if(anchor!=null){
                                                            // Scrolls vertically to the found view's top offset
                                                            // within its parent.
                                                            pullToRefreshScrollView.smmothScrollTo(0,anchor.getTop());
                                                        }
                                                    }
                                                });
                                                if (view != null) {
                                                    mContent.addView(view, generalParams(0f, 0f, json_item));
                                                }
                                            }
                                        }
                                    }
                                }
                                // Tracking reads the raw info object, so a missing field is sent
                                // as the empty string that optString returns.
                                if (info != null) {
                                    Statistics.Instance.page(SpecialActivityOld.this, "promoID_pvar", info.optString("special_id"));
                                    Statistics.Instance.page(SpecialActivityOld.this, "promoName_pvar", info.optString("special_title"));
                                    Statistics.Instance.evar("promoID_evar", info.optString("special_id"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dissMissDialog();
                            pullToRefreshScrollView.onRefreshComplete();
                            Toast.makeText(SpecialActivityOld.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @OnClick(R.id.btnBack)
    public void onBackClicked() {
        this.onBackPressed();
    }

    @OnClick(R.id.more)
    public void onMMoreClicked() {
        mNavagationFloat.showPopupWindow(mMore);
    }

    @OnClick(R.id.share)
    public void onMShareClicked() {
        // Sharing needs a loaded info block; before one arrives the tap is ignored.
        if (mSpecialInfo != null) {
            ShopHelper.share(this, mSpecialInfo.special_desc, mSpecialInfo.special_title,
                    mSpecialInfo.special_url,
                    null, mSpecialInfo.special_image);
        }
    }
}
