/*
 * Builds an article feed screen with a banner carousel, a row of special-subject images, a
 * rotating recommended-article strip, a tab row of tags and a two-column paged article grid. Each
 * section is filled by its own asynchronous GET, whose callback parses JSON and updates the bound
 * views. onCreateView and the pull-to-refresh listener fire the same requests in the same order.
 * The selected tag, the page number and the more-pages flag are fields shared by refresh, tab
 * selection, the adapter's load-more callback and the label-edit result; each resets or advances
 * them before calling loadArticleData. Tabs come from the server unless the logged-in user has a
 * non-empty tag list saved locally.
 */
package com.zalvora.easybeauty.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.doctor.ArticleDetailsActivity;
import com.zalvora.easybeauty.doctor.DoctorUtils;
import com.zalvora.easybeauty.doctor.HomeArticleMultyAdapter;
import com.zalvora.easybeauty.doctor.MultyLayoutBean;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SPUtils;
import com.base.zalvora.widget.FadingTextView;
import com.base.zalvora.widget.TypefaceTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleFragment extends BaseFragment {
    /**
     * Holds the ButterKnife binding made in onCreateView, which onDestroyView releases; after that
     * the bound view fields are null, which is why the banner callback checks mRefreshView before
     * use.
     */
    Unbinder unbinder = null;
    @BindView(R.id.refreshView)
    SmartRefreshLayout mRefreshView;

    @BindView(R.id.banner)
    Banner mGoodsImageBanner;
    @BindView(R.id.topScroll)
    HorizontalScrollView topScroll;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;

    @BindView(R.id.recommendLayout)
    LinearLayout recommendLayout;

    @BindView(R.id.recommendTitle)
    FadingTextView recommendTitle;

    @BindView(R.id.recommendAvator)
    ImageView recommendAvator;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.dataView)
    RecyclerView dataView;

    @BindView(R.id.editLable)
    ImageView editLable;

    @BindView(R.id.searchLayout)
    TypefaceTextView searchLayout;

    @BindView(R.id.content)
    View mContent;

    /**
     * Banner items in display order. loadData replaces the contents on each response and the
     * banner click handler indexes it by position, so the list must match what was last passed to
     * the banner's update.
     */
    List<JSONObject> bannerDatas = new ArrayList<>();
    /**
     * Tag of the tab whose articles are shown; "-1" and "-2" pick the two fixed tabs, and any
     * other value is sent as the tagId query parameter.
     */
    String tagId = "-1";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_find_view, container, false);
        MyExceptionHandler.getInstance().setContext(getActivity());
        // Binding has to come before the init and load calls, since each of them uses bound views
        // that are null until this line runs.
        unbinder = ButterKnife.bind(this, view);
        initRefreshView();
        initBanner();
        initArticle();
        loadData();
        try {
            // Tabs come from the server when there is no login key, otherwise from the list saved
            // under loginKey + "nativeTag", falling back to the server when that list is empty. If
            // the saved string is not a JSON array, the constructor throws, the catch logs it and
            // neither tag load runs.
            String loginKey = MainApplication.getInstance().getLoginKey();
            if (ShopHelper.isEmpty(loginKey)) {
                loadTags();
            } else {

                String nativeTag = (String) SPUtils.getParam(getActivity(), loginKey + "nativeTag", "[]");
                JSONArray nativeTags = new JSONArray(nativeTag);
                if (nativeTags.length() == 0) {
                    loadTags();
                } else {
                    loadNativeTags();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing here waits for the tag load, so the article request goes out with the default
        // tagId "-1" whichever tabs are built later.
        loadSpecials();
        loadRecommend();
        loadArticleData(tagId);
        return view;
    }

    private void initRefreshView() {
        // Paging is driven by the article adapter's load-more footer, so the refresh layout only
        // handles pull-to-refresh.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh returns to page 1 of tag "-1" and repeats the requests of onCreateView;
                // hasmore is not reset here and is set again by the next parsed article response.
                tagId = "-1";
                curPage = 1;

                loadData();
                try {
                    String loginKey = MainApplication.getInstance().getLoginKey();
                    if (ShopHelper.isEmpty(loginKey)) {
                        loadTags();
                    } else {

                        String nativeTag = (String) SPUtils.getParam(getActivity(), loginKey + "nativeTag", "[]");
                        JSONArray nativeTags = new JSONArray(nativeTag);
                        if (nativeTags.length() == 0) {
                            loadTags();
                        } else {
                            loadNativeTags();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loadSpecials();
                loadRecommend();
                loadArticleData(tagId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadRecommend() {
        // The request has no parameters; whatever DoctorUtils.getMD5String returns for the empty
        // map is appended as the last path segment.
        Map<String, String> params = new LinkedHashMap<String, String>();
        RemoteDoctorDataHandler.asyncDataStringGet("https://doctor-api.example/auth2/article/getRecommendArticles/" + DoctorUtils.getMD5String(params), new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());
                    // The strip shows only when isVisible is true and the list has at least one
                    // item, so a missing or empty list hides it just as isVisible false does.
                    boolean show = jsonObject.optBoolean("isVisible");
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    if (show && jsonArray != null && jsonArray.length() > 0) {
                        recommendLayout.setVisibility(View.VISIBLE);
                        if (jsonArray != null) {
                            final int size = jsonArray.length();
                            // Each article's title becomes one text of the fading title view, and
                            // the first article's avatar is shown until the first callback
                            // replaces it.
                            String[] strings = new String[size];
                            for (int i = 0; i < size; ++i) {
                                JSONObject article = jsonArray.optJSONObject(i);
                                strings[i] = article.optString("title");
                            }
                            recommendTitle.setTexts(strings);
                            ShopHelper.loadRoundImage(context, recommendAvator, jsonArray.optJSONObject(0).optString("avatar"), ShopHelper.dp2px(28));

                            recommendTitle.setCallback(new FadingTextView.Callback() {
                                @Override
                                public void done(int position) {
                                    // position indexes the same array the titles came from, so the
                                    // avatar and the click target follow the title that just
                                    // finished. The click listener is only set here, so before the
                                    // first callback this method has given the strip no click
                                    // action.
                                    final JSONObject article = jsonArray.optJSONObject(position);
                                    ShopHelper.loadRoundImage(context, recommendAvator, article.optString("avatar"), ShopHelper.dp2px(28));
                                    recommendLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, ArticleDetailsActivity.class);
                                            intent.putExtra("id", article.optString("id"));
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                            recommendTitle.start();
                        }

                        // The background is decoded from the resource and rounded again on every
                        // visible response.
                        recommendLayout.setBackground( new BitmapDrawable(getResources(), DoctorUtils.getRoundedCornerBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.recommend_bg))));
                    } else {
                        recommendLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadSpecials() {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        RemoteDoctorDataHandler.asyncDataStringGet("https://doctor-api.example/auth2/articleCategory/specialSubjects/" + DoctorUtils.getMD5String(params), new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());
                    // Here isVisible alone decides visibility; with isVisible true but no list,
                    // the row is shown and keeps its previous images.
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    if (jsonObject.optBoolean("isVisible")) {
                        topScroll.setVisibility(View.VISIBLE);
                        if (jsonArray != null) {
                            // Clearing first stops a refresh from appending a second copy of the
                            // images.
                            topLayout.removeAllViews();
                            final int size = jsonArray.length();
                            for (int i = 0; i < size; ++i) {
                                final JSONObject item = jsonArray.optJSONObject(i);
                                String image = item.optString("image");
                                ImageView imageView = new ImageView(getActivity());
                                // Each image is 150 by 75 dp with 4 dp on each side, so one item
                                // takes 158 dp of the scroll width; corners are rounded by 8 dp.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShopHelper.dp2px(150), ShopHelper.dp2px(75));
                                layoutParams.leftMargin = ShopHelper.dp2px(4);
                                layoutParams.rightMargin = ShopHelper.dp2px(4);
                                imageView.setLayoutParams(layoutParams);
                                ShopHelper.loadRoundImage(context, imageView, image, ShopHelper.dp2px(8));
                                topLayout.addView(imageView);

                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The final local item captures this iteration's object,
                                        // so each image opens its own id.
                                        DoctorUtils.goTo(context, 1, item.optString("id"));
                                    }
                                });
                            }
                        }
                    } else {
                        topScroll.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    HomeArticleMultyAdapter articleAdapter;

    private void initArticle() {
        // Two columns laid out vertically; loadArticleData alternates the item view type by index.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        dataView.setLayoutManager(layoutManager);
        articleAdapter = new HomeArticleMultyAdapter(new ArrayList<MultyLayoutBean>());
        dataView.setAdapter(articleAdapter);
        articleAdapter.bindToRecyclerView(dataView);
        dataView.setNestedScrollingEnabled(false);
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The footer asks for more when it comes into view; while hasmore is false the
                // request is ignored and curPage is left unchanged, so the footer requests nothing
                // further once the last response cleared the flag.
                if (hasmore) {
                    curPage++;
                    loadArticleData(tagId);
                }
            }
        }, dataView);

        // The loading and fail states share one view id and the end state uses another, both taken
        // from the custom footer layout.
        articleAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_doctor_loadmore;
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
                return R.id.end;
            }
        });
    }

    /**
     * Paging state: hasmore comes from the last parsed response, curPage is the page to request,
     * and size is the fixed page length of 20 sent with every article request.
     */
    boolean hasmore = false;
    int curPage = 1;
    final int size = 20;

    private void loadArticleData(final String tagId) {
        String url = "";
        //精选
        if (tagId.equals("-1")) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("tel", MainApplication.getInstance().getMobile());
            params.put("size", size + "");
            params.put("curPage", curPage + "");
            url = "https://doctor-api.example/auth2/article/getFeaturedArticles/" + DoctorUtils.getMD5String(params);
            url = url + "?tel=" + MainApplication.getInstance().getMobile();
            url = url + "&size=" + size;
            url = url + "&curPage=" + curPage;

        } else if (tagId.equals("-2")) {
            //关注
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("tel", MainApplication.getInstance().getMobile());
            params.put("size", size + "");
            params.put("curPage", curPage + "");
            url = "https://doctor-api.example/auth2/article/getAttentionArticles/" + DoctorUtils.getMD5String(params);
            url = url + "?tel=" + MainApplication.getInstance().getMobile();
            url = url + "&size=" + size;
            url = url + "&curPage=" + curPage;

        } else {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("tel", MainApplication.getInstance().getMobile());
            params.put("size", size + "");
            params.put("curPage", curPage + "");
            params.put("tagId", tagId + "");
            url = "https://doctor-api.example/auth2/article/getArticlesByTagId/" + DoctorUtils.getMD5String(params);
            url = url + "?tel=" + MainApplication.getInstance().getMobile();
            url = url + "&size=" + size;
            url = url + "&curPage=" + curPage;
            url = url + "&tagId=" + tagId;
        }
        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    // This call runs for every response, before the code is checked, so the
                    // load-more footer is always reset.
                    articleAdapter.loadMoreComplete();
                    // Only response code 8 is parsed. Any other code leaves the list and hasmore
                    // unchanged and ends load-more.
                    if (responseData.getCode() == 8) {
                        JSONObject jsonObject = new JSONObject(responseData.getJson());
                        // hasmore is true while the response's currentPage is below its pageSize;
                        // currentPage 2 with pageSize 5 allows another load, while 5 with 5 ends
                        // the list.
                        int currentPage = jsonObject.optInt("currentPage");
                        int pageSize = jsonObject.optInt("pageSize");
                        if (currentPage < pageSize) {
                            hasmore = true;
                        } else {
                            hasmore = false;
                        }
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        // A missing list makes jsonArray null and length throws; the catch then
                        // logs it and ends load-more.
                        int arraySize = jsonArray.length();
                        List<MultyLayoutBean> articleList = new ArrayList<>();
                        for (int i = 0; i < arraySize; ++i) {
                            // View type alternates 0, 1, 0, 1 by index within this page, so each
                            // page starts again at type 0.
                            MultyLayoutBean item = new MultyLayoutBean(i % 2 == 0 ? 0 : 1);
                            item.setmData(jsonArray.optJSONObject(i));
                            articleList.add(item);
                        }

                        // The server's currentPage, not curPage, decides whether the list is
                        // replaced (page 1) or extended.
                        if (currentPage == 1) {
                            articleAdapter.setNewData(articleList);
                            articleAdapter.notifyDataSetChanged();
                        } else {
                            articleAdapter.addData(articleList);
                            articleAdapter.notifyDataSetChanged();
                        }
                        // loadMoreEnd switches the footer to its end view, so it stops asking for
                        // more.
                        if (!hasmore) {
                            articleAdapter.loadMoreEnd();
                        }
                    } else {
                        articleAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    articleAdapter.loadMoreEnd();
                }
            }
        });
    }

    private void loadNativeTags() {
        try {
            // Reads the same stored list onCreateView checks and rebuilds the tabs from it; an
            // empty list leaves the existing tabs as they are.
            final String loginKey = MainApplication.getInstance().getLoginKey();
            String nativeTag = (String) SPUtils.getParam(getActivity(), loginKey + "nativeTag", "[]");
            JSONArray jsonArray = new JSONArray(nativeTag);
            if (jsonArray.length() > 0) {
                final int size = jsonArray.length();
                // Tabs are rebuilt from scratch: "-1" first, "-2" only for a logged-in user, then
                // one tab per stored item tagged with its id. With login and two stored tags a and
                // b the tags are -1, -2, a, b; without login they are -1, a, b.
                tabLayout.removeAllTabs();
                TabLayout.Tab item = tabLayout.newTab();
                item.setText("精选");
                item.setTag("-1");
                tabLayout.addTab(item);

                if (ShopHelper.isLogin()) {
                    item = tabLayout.newTab();
                    item.setText("关注");
                    item.setTag("-2");
                    tabLayout.addTab(item);
                }

                for (int i = 0; i < size; ++i) {
                    final JSONObject jsonObject = jsonArray.optJSONObject(i);
                    item = tabLayout.newTab();
                    item.setText(jsonObject.optString("name"));
                    item.setTag(jsonObject.optString("id"));
                    tabLayout.addTab(item);
                }

                // The listener is attached only after the tabs are added, so building the tabs the
                // first time requests no articles by itself; after that, selecting a tab resets
                // curPage to 1 and loads that tab's first page.
                tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        String tag = (String) tab.getTag();
                        curPage = 1;
                        tagId = tag;
                        loadArticleData(tagId);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTags() {

        final Map<String, String> params = new LinkedHashMap<String, String>();
        RemoteDoctorDataHandler.asyncDataStringGet("https://doctor-api.example/auth2/articleCategory/tags/" + DoctorUtils.getMD5String(params), new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    // The response must be a top-level JSON array; if parsing throws, it happens
                    // before removeAllTabs, so the old tabs stay.
                    JSONArray jsonArray = new JSONArray(responseData.getJson());
                    final int size = jsonArray.length();
                    // From here the tab row is built exactly as in loadNativeTags, with the same
                    // fixed "-1" and "-2" tabs and the same selection listener.
                    tabLayout.removeAllTabs();

                    TabLayout.Tab item = tabLayout.newTab();
                    item.setText("精选");
                    item.setTag("-1");
                    tabLayout.addTab(item);

                    if (ShopHelper.isLogin()) {
                        item = tabLayout.newTab();
                        item.setText("关注");
                        item.setTag("-2");
                        tabLayout.addTab(item);
                    }

                    for (int i = 0; i < size; ++i) {
                        final JSONObject jsonObject = jsonArray.optJSONObject(i);
                        item = tabLayout.newTab();
                        item.setText(jsonObject.optString("name"));
                        item.setTag(jsonObject.optString("id"));
                        tabLayout.addTab(item);
                    }

                    tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            String tag = (String) tab.getTag();
                            curPage = 1;
                            tagId = tag;
                            loadArticleData(tagId);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initBanner() {
        mGoodsImageBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mGoodsImageBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner item is a JSONObject from bannerDatas passed through update, so the
                // cast holds and the image address comes from its url field.
                JSONObject jsonObject = (JSONObject) path;
                Log.i("transform", jsonObject.optString("url"));
                Glide.with(context).load(jsonObject.optString("url"))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);

            }
        });
        mGoodsImageBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                JSONObject jsonObject = bannerDatas.get(position);
                // A type of 1 goes to DoctorUtils.goTo with kind 2 and the val field; any other
                // type, including a missing one read as 0, opens val through ShopHelper.showWeb.
                if (jsonObject.optInt("type") == 1) {
                    DoctorUtils.goTo(context, 2, jsonObject.optString("val"));
                } else {
                    ShopHelper.showWeb(getActivity(),jsonObject.optString("val"));
                }
            }
        });
        // Slides advance every 3000 ms with a depth-page animation and a centred circle indicator;
        // start runs with no data, and loadData supplies the images later through update.
        mGoodsImageBanner.setBannerAnimation(Transformer.DepthPage);
        mGoodsImageBanner.isAutoPlay(true);
        mGoodsImageBanner.setDelayTime(3000);
        mGoodsImageBanner.setIndicatorGravity(BannerConfig.CENTER);
        mGoodsImageBanner.start();
    }

    private void loadData() {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        RemoteDoctorDataHandler.asyncDataStringGet("https://doctor-api.example/auth2/banner/getBanners/" + DoctorUtils.getMD5String(params), new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // The refresh spinner stops on every banner response, before parsing, so it ends
                // even when the JSON is bad; this is the only request that finishes the refresh.
                // The null check covers a response that arrives after onDestroyView has unbound
                // the views.
                if (mRefreshView != null) {
                    mRefreshView.finishRefresh();
                }
                try {
                    JSONArray array = new JSONArray(responseData.getJson());
                    // Clearing before addAll keeps the list the same as what the banner shows, so
                    // click positions line up.
                    bannerDatas.clear();
                    bannerDatas.addAll(ShopHelper.jsonArray2List(array));
                    mGoodsImageBanner.update(bannerDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.editLable, R.id.searchLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editLable:
                Intent intent = new Intent(getActivity(), MyLableActivity.class);
                // Request code 100 is the one onActivityResult matches to rebuild the tabs after
                // labels are edited.
                startActivityForResult(intent, 100);
                break;
            case R.id.searchLayout:
                goUrl("yimeiapp://search?fromArticle=1");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the label screen rebuilds the tabs from the stored list and shows
        // page 1 of tag "-1"; hasmore is cleared so load-more stays idle until that response
        // arrives.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadNativeTags();
            this.tagId = "-1";
            curPage = 1;
            hasmore = false;
            loadArticleData(tagId);
        }
    }

    /**
     * Pager adapter over a fixed list of views in which each page is the view itself, so
     * isViewFromObject compares by identity and destroyItem removes the view at that position.
     */
    public class AdapterViewpager extends PagerAdapter {

        private List<View> mViewList;

        public AdapterViewpager(List<View> list) {
            this.mViewList = list;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is both added and returned as the page key, which is what lets the identity
            // check in isViewFromObject match it.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mViewList.get(position));
        }
    }
}
