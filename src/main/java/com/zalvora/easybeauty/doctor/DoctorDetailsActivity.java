/*
 * Shows one doctor's profile and a paged two-column grid of their articles, chosen by the "id"
 * intent extra. loadData fetches the profile and fills the header views. loadArticleData fetches
 * the page at curPage and either replaces or extends the HomeArticleAdapter list. Both build a
 * signed GET URL: DoctorUtils.getMD5String over a LinkedHashMap of the parameters, placed after
 * the DoctorConstants endpoint, then the same parameters in the same order as a query string.
 * curPage and hasmore are shared by the load-more listener and the article callback, and the tab
 * bar switches between the grid and the introduction text.
 */
package com.zalvora.easybeauty.doctor;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorDetailsActivity extends BaseActivity {

    @BindView(R.id.doctorBack)
    ImageView doctorBack;
    @BindView(R.id.avator)
    SimpleDraweeView avator;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.role)
    TypefaceTextView role;
    @BindView(R.id.address)
    TypefaceTextView address;
    @BindView(R.id.funs)
    TypefaceTextView funs;
    @BindView(R.id.attentions)
    TypefaceTextView attentions;
    @BindView(R.id.zans)
    TypefaceTextView zans;
    @BindView(R.id.attentionLayout)
    LinearLayout attentionLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.articleDataView)
    RecyclerView articleDataView;
    @BindView(R.id.doctorInfoView)
    TypefaceTextView doctorInfoView;

    /**
     * Doctor id taken from the intent. It must be set before either load, since both put it into
     * the signed parameters.
     */
    String id;
    HomeArticleAdapter articleAdapter;
    /**
     * Page size sent with each article request. curPage starts at 1 and is overwritten by the
     * server's "currentPage".
     */
    int size = 20;
    int curPage = 1;
    /**
     * Starts false, so load-more stays disabled until a response reports further pages.
     */
    boolean hasmore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details);
        ButterKnife.bind(this);
        initViews();
        initArticleView();
        // Read after the views are set up but before the first loads, which send it.
        id = getIntent().getStringExtra("id");

        loadData();

        loadArticleData();

        fullScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile each time the screen returns to the foreground, so counts changed
        // elsewhere show up.
        loadData();
    }

    private void initArticleView() {

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        articleDataView.setLayoutManager(manager);
        articleAdapter = new HomeArticleAdapter(new ArrayList<>());
        articleDataView.setAdapter(articleAdapter);

        // Attaches the adapter to this RecyclerView, which the load-more and footer setup below
        // rely on.
        articleAdapter.bindToRecyclerView(articleDataView);

        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Only advances the page when the last response said more pages exist. Otherwise
                // the request is ignored.
                if (hasmore) {
                    curPage++;
                    loadArticleData();
                }
            }
        }, articleDataView);
        articleAdapter.setEnableLoadMore(hasmore);
        // Load-more footer built from view_doctor_loadmore. Loading and failure share the "text"
        // view, and end uses "end".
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

        articleAdapter.setFooterView(ShopHelper.footerView(this, "- THE END -"));

        // After an appraise from the grid, the profile is fetched again so the appraisal total in
        // the header refreshes.
        articleAdapter.setCallback(new HomeArticleAdapter.Callback() {
            @Override
            public void onZan(boolean action) {


                loadData();
            }
        });
    }

    private void initViews() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 shows the article grid. Any other tab shows the introduction text instead.
                if (tab.getPosition() == 0) {
                    articleDataView.setVisibility(View.VISIBLE);
                    doctorInfoView.setVisibility(View.GONE);
                } else {
                    articleDataView.setVisibility(View.GONE);
                    doctorInfoView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void loadData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Inserted in the same order as the query string below. LinkedHashMap keeps that insertion
        // order for the signature.
        params.put("doctorId", id);

        String sign = DoctorUtils.getMD5String(params);

        String url = DoctorConstants.URL_DOCTOR_DETAIL + sign + "?doctorId=" + id;

        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                try {

                    JSONObject json = new JSONObject(data.getJson());

                    // Only code 8 fills the header. Otherwise the server's "msg" is shown. A body
                    // that is not JSON, or a colour that fails to parse, throws into the catch
                    // below and leaves the remaining views untouched.
                    if (data.getCode() == 8) {


                        name.setText(json.optString("userName"));
                        avator.setImageURI(json.optString("avatar"));

                        // An "isOfficial" value of 1 hides role, address and the follow counts.
                        // Every other value, including a missing key read as 0, shows them.
                        if (json.optInt("isOfficial") != 1) {
                            role.setText(json.optString("profession"));
                            address.setText(json.optString("hospitalName") + " | " + json.optString("cureDomain"));

                            // Builds a rounded background of 8 dp in the given colour. The hex
                            // value arrives without "#", for example "2A9D8F" becomes "#2A9D8F".
                            if (!ShopHelper.isEmpty(json.optString("professionBgColor"))) {
                                GradientDrawable drawable = new GradientDrawable();

                                drawable.setCornerRadius(ShopHelper.dp2px(8.0f));
                                drawable.setColor(Color.parseColor("#" + json.optString("professionBgColor")));
                                role.setBackground(drawable);
                            }

                            if (!ShopHelper.isEmpty(json.optString("professionColor"))) {
                                role.setTextColor(Color.parseColor("#" + json.optString("professionColor")));
                            }

                            // Each count is shown above its label on a second line. For the
                            // appraisals-and-collections label the two ints are added before the
                            // string is joined, so appraiseNum 3 and collectionNum 4 show as "7".
                            funs.setText(json.optString("fansNum") + "\n粉丝");
                            attentions.setText(json.optString("attentionNum") + "\n关注");

                            //获赞与收藏
                            zans.setText(json.optInt("appraiseNum") + json.optInt("collectionNum") + "\n获赞与收藏");

                        } else {
                            role.setVisibility(View.GONE);
                            address.setVisibility(View.GONE);
                            attentionLayout.setVisibility(View.GONE);
                        }
                        // The introduction is set for official and non-official accounts alike and
                        // is shown by the second tab.
                        doctorInfoView.setText(json.optString("introduce"));
                    } else {
                        ShopHelper.showMessage(context, json.optString("msg"));
                    }

                } catch (Exception e) {


                    e.printStackTrace();
                }
            }
        });

    }


    private void loadArticleData() {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Parameter order here must match the order of the query string built below, since the
        // signature is computed over this map.
        params.put("tel", MainApplication.getInstance().getMobile());
        params.put("doctorId", id);
        params.put("curPage", "" + curPage);
        params.put("size", "" + size);

        String sign = DoctorUtils.getMD5String(params);


        String url = DoctorConstants.URL_DOCTOR_ARTICLE + sign + "?tel=" + MainApplication.getInstance().getMobile();
        url = url + "&doctorId=" + id;
        url = url + "&curPage=" + curPage;
        url = url + "&size=" + size;
        // Keeps the page this request asked for, because curPage may change before the
        // asynchronous callback runs.
        final int requestedPage = curPage;
        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                try {

                    JSONObject json = new JSONObject(data.getJson());


                    // Ends the loading state before the response code is checked, so the footer
                    // resets on failure codes as well.
                    articleAdapter.loadMoreComplete();

                    if (data.getCode() == 8) {

                        // The server's "pageSize" is compared with "currentPage". With pageSize 3,
                        // currentPage 2 keeps load-more on, and currentPage 3 turns it off.
                        int pageCount = json.optInt("pageSize");
                        int total = json.optInt("total");
                        curPage = json.optInt("currentPage");

                        if (curPage < pageCount) {
                            hasmore = true;
                        } else {
                            hasmore = false;
                        }
                        articleAdapter.setEnableLoadMore(hasmore);

                        JSONArray array = json.optJSONArray("list");

                        // Page 1 replaces the list, so a fresh load does not duplicate rows. Later
                        // pages are appended.
                        if (curPage == 1) {
                            articleAdapter.setNewData(ShopHelper.jsonArray2List(array));
                            articleAdapter.notifyDataSetChanged();

                        } else {
                            articleAdapter.addData(ShopHelper.jsonArray2List(array));
                            articleAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ShopHelper.showMessage(context, json.optString("msg"));
                    }

                } catch (Exception e) {

                    // On an exception the counter steps back one page, never below 1. A failed
                    // page 3 leaves curPage at 2, so the next load-more asks for page 3 again.
                    curPage = Math.max(1, requestedPage - 1);
                    articleAdapter.loadMoreFail();
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Back button. Closes the screen.
     */
    @OnClick(R.id.doctorBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Joins the two lines with a newline and wraps them in a SpannableString. No spans are
     * applied.
     */
    private SpannableString getSpannableString(String firstLine, String secondLine) {



        String string = firstLine + "\n" + secondLine;

        SpannableString spannableString = new SpannableString(string);
        int position = string.indexOf(firstLine);

        return spannableString;

    }



}
