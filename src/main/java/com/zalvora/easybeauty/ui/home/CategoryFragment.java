/*
 * Shows a two-pane category screen: a vertical list of top-level categories on the left and, on
 * the right, a stack of views built for the selected category. onCreateView binds the views and
 * calls loadData(null), which fetches the top-level class list and hands it to SlideAdapter.
 * SlideAdapter calls loadData with a row's class_code_id in two cases: the first time it binds the
 * selected row, and whenever a row is tapped. That response goes to loadCategoryUi, which clears
 * and refills mRightContent. SlideAdapter remembers the selected position and the highlighted row
 * frame, so a tap can move the highlight. Responses that arrive after the view is destroyed are
 * dropped by checking mRightContent and the context.
 */
package com.zalvora.easybeauty.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.ViewGeneralHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends BaseFragment {

    /**
     * Left pane. It gets its layout manager and SlideAdapter in initData, which must run after
     * ButterKnife has bound this field.
     */
    @BindView(R.id.leftSlide) RecyclerView mLeftMenu;
    /**
     * Right pane. loadCategoryUi empties it and rebuilds it from scratch for each category
     * response, so views from the last category never remain.
     */
    @BindView(R.id.rightContent) LinearLayout mRightContent;

    /**
     * Created in initData before the first request is sent, so the top-level response normally
     * finds it non-null.
     */
    SlideAdapter mSlideAdapter;

    /**
     * Set in onCreateView and released in onDestroyView. Unbinding nulls mLeftMenu and
     * mRightContent, which is what pending callbacks test to detect a destroyed view.
     */
    Unbinder unbinder;

    @OnClick(R.id.searchView) public void onSearch() {
        Intent i = new Intent();
        // The target activity is named by a string, so this class name must match the registered
        // activity exactly or startActivity fails at run time.
        i.setClassName(getActivity(), "com.zalvora.easybeauty.ui.home.SearchActivity");
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_* attributes on the root of fm_category are not applied
        // when inflating; the container supplies the layout params instead.
        View view = inflater.inflate(R.layout.fm_category, null);
        // Binding must come before initData, which reads mLeftMenu straight away.
        unbinder = ButterKnife.bind(this,view);

        initData();

        return view;
    }

    private void initData() {
        // Starts with an empty list. The top-level response fills it later through setNewData.
        mSlideAdapter = new SlideAdapter(new ArrayList<JSONObject>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mLeftMenu.setLayoutManager(layoutManager);
        mLeftMenu.setAdapter(mSlideAdapter);

        // A null class id selects the top-level request branch in loadData, which fills the left
        // menu rather than the right pane.
        loadData(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. Any request still in flight sees mRightContent ==
        // null and returns without touching views.
        unbinder.unbind();
    }

    /**
     * 加载品牌导航
     */
    private void loadBrands() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?"
                        + "act=brand&op=recommend_list",
                new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("brand_list");
                        int size = jsonArray.length();
                        final List<JSONObject> objects = new ArrayList<>();
                        for (int i=0; i<size; i++) {
                            objects.add(jsonArray.optJSONObject(i));
                        }

                        loadBrandUi(objects);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(context,data.getJson());
                }
            }
        });
    }

    private void loadBrandUi(final List<JSONObject> objects) {
        mRightContent.removeAllViews();

        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        BrandAdapter brandAdapter = new BrandAdapter(objects);
        recyclerView.setAdapter(brandAdapter);
        recyclerView.setBackgroundColor(Color.WHITE);
        brandAdapter.bindToRecyclerView(recyclerView);

        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsonObject = objects.get(position);
                ShopHelper.showBrand(context,jsonObject.optString("brand_id"));
            }
        });

        mRightContent.addView(recyclerView, linearLayoutParams);
    }

    /**
     * Builds the right pane from one category response. If the response has no "list" key, the
     * current content stays as it is. Each element of "list" is an object whose keys name a block
     * type; each key is sent to the matching ViewGeneralHelper builder with its value. Blocks are
     * added in array order, and within an element in names() order. Unknown keys and builders that
     * return null add nothing.
     */
    private void loadCategoryUi(JSONObject jsonObject) {
        if (!jsonObject.has("list")) {
            return;
        }
        mRightContent.removeAllViews();

        JSONArray jsonArray = jsonObject.optJSONArray("list");

        for (int i=0, len = jsonArray.length(); i<len; i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            // Skips elements that are not objects, and empty objects, whose names() is null.
            if (item == null || item.names() == null) {
                continue;
            }
            JSONArray names = item.names();
            for (int j = 0, size = names.length(); j<size; j++) {
                String key = names.optString(j);
                // Null when the value under this key is not an object; it is passed to the builder
                // unchanged.
                JSONObject itemJson = item.optJSONObject(key);
                if ("adv_list".equals(key)) {
                    View bannerView = ViewGeneralHelper.generalBannerUi(getContext(), itemJson);
                    if (bannerView != null) {
                        // Banners have a fixed 160dp height with 2dp top and bottom margins. Every
                        // other block type takes its params from generalParams(0, 0, itemJson).
                        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(160));
                        bannerParams.setMargins(0, ShopHelper.dp2px(2), 0, ShopHelper.dp2px(2));
                        mRightContent.addView(bannerView,bannerParams);
                    }
                } else if ("home1".equals(key)) {
                    View home1View = ViewGeneralHelper.generalHome1(getContext(), itemJson);
                    if (home1View != null) {
                        mRightContent.addView(home1View,generalParams(0,0,itemJson));
                    }
                } else if ("home2".equals(key)) {
                    View home2View = ViewGeneralHelper.generalHome2(getContext(), itemJson);
                    if (home2View != null) {
                        mRightContent.addView(home2View,generalParams(0,0,itemJson));
                    }
                } else if ("home3".equals(key)) {
                    View home3View = ViewGeneralHelper.generalHome3(getContext(), itemJson);
                    if (home3View != null) {
                        mRightContent.addView(home3View,generalParams(0,0,itemJson));
                    }
                } else if ("home4".equals(key)) {
                    View home4View = ViewGeneralHelper.generalHome4(getContext(), itemJson);
                    if (home4View != null) {
                        mRightContent.addView(home4View,generalParams(0,0,itemJson));
                    }
                } else if ("home5".equals(key)) {
                    View home5View = ViewGeneralHelper.generalHome5(getContext(), itemJson);
                    if (home5View != null) {
                        mRightContent.addView(home5View,generalParams(0,0,itemJson));
                    }
                } else if ("home6".equals(key)) {
                    View home6View = ViewGeneralHelper.generalHome6(getContext(), itemJson);
                    if (home6View != null) {
                        mRightContent.addView(home6View,generalParams(0,0,itemJson));
                    }
                } else if ("goods".equals(key)) {
                    View goodsView = ViewGeneralHelper.generalGoods(getContext(), itemJson);
                    if (goodsView != null) {
                        mRightContent.addView(goodsView,generalParams(0,0,itemJson));
                    }
                } else if ("home7".equals(key)) {
                    View home7View = ViewGeneralHelper.generalHome7(getContext(), itemJson);
                    if (home7View != null) {
                        mRightContent.addView(home7View,generalParams(0,0,itemJson));
                    }
                } else if ("home8".equals(key)) {
                    View home8View = ViewGeneralHelper.generalHome8(getContext(), itemJson);
                    if (home8View != null) {
                        mRightContent.addView(home8View,generalParams(0,0,itemJson));
                    }
                } else if ("home9".equals(key)) {
                    View home9View = ViewGeneralHelper.generalHome9(getContext(), itemJson);
                    if (home9View != null) {
                        mRightContent.addView(home9View,generalParams(0,0,itemJson));
                    }
                } else if ("brand".equals(key)) {
                    View brandView = ViewGeneralHelper.generalBrand(getContext(), itemJson);
                    if (brandView != null) {
                        mRightContent.addView(brandView,generalParams(0,0,itemJson));
                    }
                }
            }
        }
    }

    /**
     * 加载分类
     */
    public void loadData(final String classId) {
        // With a non-empty classId the request asks for that class's content; with a null or empty
        // one it asks for the top-level list. Both forms get "&channel_id=2" appended. For
        // example, classId "12" gives ...op=list&class_code_id=12&channel_id=2.
        String url;
        if (!ShopHelper.isEmpty(classId)) {
            url = "https://www.shop.example/app/v1.6/index.php?"
                + "act=goodsclass&op=list"
                + "&class_code_id="+classId;
        } else {
            url = "https://www.shop.example/app/v1.6/index.php?"
                    + "act=goodsclass&op=list";
        }

        RemoteDataHandler.asyncDataStringGet(url
                        +"&channel_id=2",
                new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {
                // The callback can fire after onDestroyView, when the bindings are cleared, or
                // after the fragment is detached. Building views then would use a null container
                // or context.
                if (mRightContent == null || getContext() == null) {
                    return;
                }
                // Any non-200 code is dropped silently; the panes keep whatever they showed
                // before.
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The branch depends on the classId captured in this request, not on what
                        // the response contains. Top-level results feed the left list and category
                        // results feed the right pane.
                        if (ShopHelper.isEmpty(classId)) {
                            final JSONArray jsonArray = jsonObject.optJSONArray("class");
                            List<JSONObject> objects = new ArrayList<>();
                            if (jsonArray != null) {
                                for (int i=0,len=jsonArray.length(); i<len; i++) {
                                    objects.add(jsonArray.optJSONObject(i));
                                }
                            }

                            if (mSlideAdapter != null) {
                                // Replacing the data rebinds the rows. Row mSelectedPosition is
                                // bound again and highlighted, and the first such bind triggers
                                // the first category load.
                                mSlideAdapter.setNewData(objects);
                                mSlideAdapter.notifyDataSetChanged();
                            }
                        } else {

                            loadCategoryUi(jsonObject);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    class BrandAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public BrandAdapter(List<JSONObject> data) {
            super(R.layout.category_brand_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final JSONObject item) {

            ShopHelper.loadImage(CategoryFragment.this.getContext(),(ImageView) helper.getView(R.id.brandIcon),item.optString("brand_pic"));
            helper.setText(R.id.brandTitle, item.optString("brand_name"));
            helper.setText(R.id.brandSecondTitle, item.optString("brand_intro").equals("null")?"":item.optString("brand_intro"));
        }
    }

    /**
     * Left-menu adapter. It keeps a single highlighted row in step with the category that was last
     * requested.
     */
    class SlideAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        /**
         * Frame of the row most recently highlighted. A tap turns it off directly instead of
         * rebinding the whole list.
         */
        LinearLayout mCurrentLayout;
        /**
         * Starts at 0, so the first category is highlighted and loaded before the user taps
         * anything.
         */
        int mSelectedPosition = 0;
        /**
         * Stops rebinding row 0, for example on scroll or refresh, from fetching its content
         * again. Only the first bind of the selected row with a class_code_id loads automatically.
         */
        boolean mFirstLoaded;

        public SlideAdapter(List<JSONObject> data) {
            super(R.layout.category_slide_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final JSONObject item) {

            // Whenever the selected row is bound, it is highlighted; row 0's content is loaded the
            // first time. This selects the first category once the list arrives.
            if (helper.getAdapterPosition() == mSelectedPosition) {
                mCurrentLayout = (LinearLayout) helper.getView(R.id.slideFrame);
                helper.getView(R.id.slideFrame).setActivated(true);
                helper.getView(R.id.slideTitle).setActivated(true);
                helper.getView(R.id.slideSecondTitle).setActivated(true);
                // A selected row without class_code_id is highlighted but loads nothing, and
                // mFirstLoaded stays false.
                if (!mFirstLoaded && item.has("class_code_id")) {
                    mFirstLoaded = true;
                    loadData(item.optString("class_code_id"));
                }
            } else {
                // Holders are recycled, so rows that are not selected must be cleared of any
                // highlight left from an earlier binding.
                helper.getView(R.id.slideFrame).setActivated(false);
                helper.getView(R.id.slideTitle).setActivated(false);
                helper.getView(R.id.slideSecondTitle).setActivated(false);
            }

            helper.setText(R.id.slideTitle, item.optString("class_code_title"));
            helper.setText(R.id.slideSecondTitle, item.optString("class_code_desc"));

            // The listener captures this holder and item. getAdapterPosition is read at tap time,
            // so it gives the row's position at that moment.
            helper.setOnClickListener(R.id.slideFrame, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null only before any selected row has been bound. Otherwise it switches off
                    // the previously highlighted row's three views.
                    if (mCurrentLayout != null) {
                        mCurrentLayout.setActivated(false);
                        mCurrentLayout.findViewById(R.id.slideTitle).setActivated(false);
                        mCurrentLayout.findViewById(R.id.slideSecondTitle).setActivated(false);
                    }

                    mCurrentLayout = (LinearLayout) helper.getView(R.id.slideFrame);
                    // Stored so that later rebinds keep the highlight on this row and not on the
                    // old one.
                    mSelectedPosition = helper.getAdapterPosition();
                    helper.getView(R.id.slideFrame).setActivated(true);
                    helper.getView(R.id.slideTitle).setActivated(true);
                    helper.getView(R.id.slideSecondTitle).setActivated(true);
                    // Tapping a row with no class_code_id only moves the highlight; the right pane
                    // keeps the previous category's content.
                    if (item.has("class_code_id")) {
                        loadData(item.optString("class_code_id"));
                    }
                }
            });
        }
    }
}
