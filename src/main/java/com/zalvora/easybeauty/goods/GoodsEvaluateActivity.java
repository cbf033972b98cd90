/*
 * Shows a product's reviews as a paged list that can be filtered by six review categories.
 * onCreate reads the product id and an optional count summary from the launching intent, labels
 * the filter buttons, prepares the list and its adapter, then calls changeType for the "all"
 * filter. changeType sets currentType, resets currentPage to 1, highlights one button and calls
 * loadingGoodsEvaluate. Scrolling to the end raises currentPage and requests again. Each request
 * remembers its own type and page: a reply for a type that is no longer current is dropped, page 1
 * replaces the list, and later pages are appended.
 */
package com.zalvora.easybeauty.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.GoodsEvaluateDetailListViewAdapter;
import com.zalvora.easybeauty.bean.GoodsEvaluateInfo;
import com.zalvora.easybeauty.bean.goods.evaluateinfo.GoodsEvaluateInfoBean;
import com.zalvora.easybeauty.common.CustomDivider;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.recycler.SwipRecyclerView;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEvaluateActivity extends BaseActivity {

    /**
     * Intent extra key for the product id; the count summary travels under the separate key
     * "data".
     */
    private static final String ARG_GOODS_ID = "goods_id";

    /**
     * Each code is sent to the server as the type query value through String.valueOf, so
     * EVALUATE_TYPE_BAD sends type=3; the same code picks the button to highlight in changeType.
     */
    private static final int EVALUATE_TYPE_ALL = 0;
    private static final int EVALUATE_TYPE_GOOD = 1;
    private static final int EVALUATE_TYPE_NORMAL = 2;
    private static final int EVALUATE_TYPE_BAD = 3;
    private static final int EVALUATE_TYPE_IMAGE = 4;
    private static final int EVALUATE_TYPE_AGAIN = 5;

    @BindView(R.id.btnEvaluateAll)
    Button btnEvaluateAll;

    @BindView(R.id.btnEvaluateGood)
    Button btnEvaluateGood;

    @BindView(R.id.btnEvaluateNormal)
    Button btnEvaluateNormal;

    @BindView(R.id.btnEvaluateBad)
    Button btnEvaluateBad;

    @BindView(R.id.btnEvaluateImage)
    Button btnEvaluateImage;

    @BindView(R.id.btnEvaluateAgain)
    Button btnEvaluateAgain;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.ll_comment_menu)
    LinearLayout ll_comment_menu;

    @BindView(R.id.lineBlack)
    LinearLayout lineBlack;

    @BindView(R.id.commentRateId)
    TextView commentRateId;


    GoodsEvaluateDetailListViewAdapter goodsEvaluateDetailListViewAdapter;

    @BindView(R.id.lvEvaluateList)
    SwipRecyclerView lvEvaluateList;

    String goods_id;

    GoodsEvaluateInfoBean goodsEvaluateInfoBean;
    /**
     * Filter and page of the newest request; replies compare their captured values against these
     * to decide whether they still apply.
     */
    private int currentPage;
    private String currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_evaluate);
        ButterKnife.bind(this);
        fullScreen(this);
        // If the extra is absent this stays null, and string concatenation in the request URL
        // turns it into the text null.
        goods_id = getIntent().getStringExtra(ARG_GOODS_ID);
        goodsEvaluateInfoBean = getIntent().getParcelableExtra("data");
        // Without the summary the buttons keep their layout text and the rate view is left as it
        // is.
        if(goodsEvaluateInfoBean != null){
            btnEvaluateAll.setText(String.format(getString(R.string.evaluateAll), goodsEvaluateInfoBean.getAll()));
            btnEvaluateGood.setText(String.format(getString(R.string.evaluateGood), goodsEvaluateInfoBean.getGood()));
            btnEvaluateNormal.setText(String.format(getString(R.string.evaluateNormal), goodsEvaluateInfoBean.getNormal()));
            btnEvaluateBad.setText(String.format(getString(R.string.evaluateBad), goodsEvaluateInfoBean.getBad()));
            btnEvaluateImage.setText(String.format(getString(R.string.evaluateImage), goodsEvaluateInfoBean.getImg()));
            // The rate is shown with a percent sign, so a good_percent of 98 shows "98%".
            commentRateId.setText(goodsEvaluateInfoBean.getGood_percent() + "%");
        }

        MyExceptionHandler.getInstance().setContext(this);
        MyExceptionHandler.getInstance().setContext(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvEvaluateList.setLayoutManager(layoutManager);
        // The adapter starts empty; rows arrive only through the response handler in
        // loadingGoodsEvaluate.
        goodsEvaluateDetailListViewAdapter = new GoodsEvaluateDetailListViewAdapter(new ArrayList<>());
        // Puts 10dp of space below each row, converted to pixels for the current screen density.
        lvEvaluateList.addItemDecoration(new CustomDivider(0, 0, 0, ShopHelper.dp2px(10.0F)));//设置分割线
        lvEvaluateList.setAdapter(goodsEvaluateDetailListViewAdapter);
        goodsEvaluateDetailListViewAdapter.bindToRecyclerView(lvEvaluateList);
        lvEvaluateList.setLoadMoreListener(new SwipRecyclerView.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Paging stops once a response reports no more. currentPage grows here, steps
                // back when that page fails, and goes back to 1 in changeType.
                if(isHasMore){
                    currentPage ++;
                    loadingGoodsEvaluate();
                }
            }
        });
        //设置空布局
        lvEvaluateList.init();
        View emptyView = View.inflate(this, R.layout.app_list_empty_new, null);
        TextView tvNoMoreGoods = emptyView.findViewById(R.id.tvNoResult);
        tvNoMoreGoods.setText("暂时还没有相关评论哦~");
        goodsEvaluateDetailListViewAdapter.setEmptyView(emptyView);
        // The first request must come last: its reply writes into the adapter and list set up
        // above.
        changeType(EVALUATE_TYPE_ALL);
    }

    int total = Integer.MAX_VALUE;
    /**
     * Starts false, so load-more does nothing until a successful reply reports more pages.
     */
    boolean isHasMore = false;
    boolean loading = false;
    boolean isLastRow = false;

    /**
     * Every filter button goes through changeType, so tapping a filter always restarts at page 1,
     * even when it is already selected.
     */
    @OnClick(R.id.btnEvaluateAll)
    public void btnEvaluateAllClicked(){
        changeType(EVALUATE_TYPE_ALL);
    }

    @OnClick(R.id.btnEvaluateGood)
    public void btnEvaluateGoodClicked(){
        changeType(EVALUATE_TYPE_GOOD);
    }

    @OnClick(R.id.back)
    public void btnBackClicked(){
        onBackPressed();
    }

    @OnClick(R.id.btnEvaluateNormal)
    public void btnEvaluateNormalClicked(){
        changeType(EVALUATE_TYPE_NORMAL);
    }

    @OnClick(R.id.btnEvaluateBad)
    public void btnEvaluateBadClicked(){
        changeType(EVALUATE_TYPE_BAD);
    }

    @OnClick(R.id.btnEvaluateImage)
    public void btnEvaluateImageClicked(){
        changeType(EVALUATE_TYPE_IMAGE);
    }

    @OnClick(R.id.btnEvaluateAgain)
    public void btnEvaluateAgainClicked(){
        changeType(EVALUATE_TYPE_AGAIN);
    }


    /**
     * Builds the query from the product id and the current filter and page; for product 42, filter
     * 1 and page 2 the query ends goods_id=42&type=1&curpage=2&page=10.
     */
    public void loadingGoodsEvaluate(){
        loading = true;
        // Captured because currentType and currentPage can change before the reply arrives.
        final String requestType = currentType;
        final int requestPage = currentPage;
        String url = "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_evaluate&goods_id=" + goods_id + "&type=" + currentType
                + "&curpage=" + String.valueOf(currentPage) + "&page=" + "10";
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // A reply for a filter the user has since left is ignored, so it cannot overwrite
                // the list of the newly chosen filter.
                if (!requestType.equals(currentType)) {
                    return;
                }
                String jsonString = responseData.getJson();
                loading = false;
                if (responseData.getCode() == 200) {
                    if(responseData.isHasMore()){
                        isHasMore = true;
                    }else{
                        isHasMore = false;
                    }
                    // Load-more stays enabled only while the server reports more pages;
                    // loadMoreFinish ends the running load either way.
                    lvEvaluateList.setLoadMoreEnable(isHasMore);
                    lvEvaluateList.loadMoreFinish();
                    try {
                        JSONObject result = new JSONObject(jsonString);
                        // Page 1 replaces the rows and later pages append them: if page 1 brings
                        // 10 rows and page 2 brings 10 more, the list shows 20.
                        if(requestPage == 1){
                            goodsEvaluateDetailListViewAdapter.setNewData(GoodsEvaluateInfo.newInstanceList(result.getString("goods_eval_list")));
                        }else{
                            goodsEvaluateDetailListViewAdapter.addData(GoodsEvaluateInfo.newInstanceList(result.getString("goods_eval_list")));
                        }
                        goodsEvaluateDetailListViewAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On an error the page counter steps back only if no newer request has moved
                    // it. If page 3 fails, currentPage returns to 2 and the next load-more asks
                    // for 3 again. If the filter was tapped again and the counter is back at 1,
                    // nothing is changed.
                    ShopHelper.showApiError(GoodsEvaluateActivity.this, jsonString);
                    lvEvaluateList.loadMoreFinish();
                    if (requestPage > 1 && currentPage == requestPage) {
                        currentPage--;
                    }
                }
            }
        });
    }

    /**
     * Load-more footer that maps its loading, failed and finished states to views inside
     * app_list_loadmore.
     */
    class LView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.app_list_loadmore;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.fail;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.success;
        }
    }

    /**
     * Every button is cleared first, so exactly one stays highlighted for codes 0 to 5. Any other
     * code still sets currentType and resets the page, but it highlights nothing and sends no
     * request.
     */
    private void changeType(int evaluateType) {
        currentType = String.valueOf(evaluateType);
        currentPage = 1;
        btnEvaluateAll.setActivated(false);
        btnEvaluateGood.setActivated(false);
        btnEvaluateNormal.setActivated(false);
        btnEvaluateBad.setActivated(false);
        btnEvaluateImage.setActivated(false);
        btnEvaluateAgain.setActivated(false);
        switch (evaluateType) {
            case EVALUATE_TYPE_ALL:
                btnEvaluateAll.setActivated(true);
                loadingGoodsEvaluate();
                break;
            case EVALUATE_TYPE_GOOD:
                btnEvaluateGood.setActivated(true);
                loadingGoodsEvaluate();
                break;
            case EVALUATE_TYPE_NORMAL:
                btnEvaluateNormal.setActivated(true);
                loadingGoodsEvaluate();
                break;
            case EVALUATE_TYPE_BAD:
                btnEvaluateBad.setActivated(true);
                loadingGoodsEvaluate();
                break;
            case EVALUATE_TYPE_IMAGE:
                btnEvaluateImage.setActivated(true);
                loadingGoodsEvaluate();
                break;
            case EVALUATE_TYPE_AGAIN:
                btnEvaluateAgain.setActivated(true);
                loadingGoodsEvaluate();
                break;
            default:
                break;
        }
    }

}
