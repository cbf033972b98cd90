/*
 * Search screen that takes a keyword from the text box, a history chip, a hot-word chip, a
 * suggestion row or a VIEW deep link, and opens GoodsListFragmentManager with it before finishing
 * itself. onCreate reads the stored Search rows through the ORMLite DAO into mHistoryList and
 * builds chips for them and for the hot words held by MainApplication. Each edit of the box calls
 * getRetrieval, whose asynchronous reply fills the suggestion panel only if the box still holds
 * the same text. search() checks the text, rewrites the history table and calls showGoodsList,
 * which forwards the options taken from a deep link. searchDAO is fetched in onCreate before any
 * path that uses it can run.
 */
package com.zalvora.easybeauty.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.Hot;
import com.zalvora.easybeauty.bean.Search;
import com.zalvora.easybeauty.common.DatabaseHelper;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.ui.type.DeleteHistoryDiaLog;
import com.zalvora.easybeauty.ui.type.GoodsListFragmentManager;
import com.google.android.flexbox.FlexboxLayout;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends OrmLiteBaseActivity so that getHelper() gives the DatabaseHelper that supplies the
 * Search DAO while the activity lives.
 */
public class SearchActivity extends OrmLiteBaseActivity<DatabaseHelper> {

    /**
     * Set once in onCreate; search(), the clear-history dialog and queryAll() all go through it.
     */
    private RuntimeExceptionDao<Search, Integer> searchDAO;
    /**
     * Read once in onCreate and not reloaded here, so later size checks and duplicate scans in
     * search() see the rows as they were first loaded.
     */
    List<Search> mHistoryList;

    private Context mContext;
    private EditText etSearchText;
    private LinearLayout llHistory;
    /**
     * mXianshi, voucher_id and b_id are filled from a VIEW deep link, and showGoodsList forwards
     * them only when non-empty. from_search equal to "1" lets search() run with empty text, and
     * fromArticle equal to "1" selects the other hint.
     */
    String mXianshi = "";
    String voucher_id;
    String b_id = "";
    String from_search = "";
    String fromArticle = "0";

    @BindView(R.id.btnSearch)
    TextView btnSearch;

    @BindView(R.id.llSearchKeyList)
    View llSearchKeyList;

    @BindView(R.id.historyLayout)
    FlexboxLayout historyLayout;

    @BindView(R.id.hotLayout)
    FlexboxLayout hotLayout;

    @BindView(R.id.retrievalView)
    LinearLayout retrievalView;

    /**
     * Wraps retrievalView; it is hidden whenever the box empties or a new lookup starts, and it is
     * shown again only when a reply has rows.
     */
    @BindView(R.id.scrollRetrievalView)
    View scrollRetrievalView;

    @BindView(R.id.anchorView)
    View anchorView;

    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view);
        ButterKnife.bind(this);
        mContext=this;
        MyExceptionHandler.getInstance().setContext(this);
        // Read before the deep-link block, which may overwrite it with the URI's fromArticle
        // parameter.
        fromArticle=getIntent().getStringExtra("fromArticle");
        etSearchText = (EditText) findViewById(R.id.etSearchText);
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search action and a hardware Enter key; event can be null
                // for soft-keyboard actions, hence the null check. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. Every non-empty change starts a new network
                // lookup, and getRetrieval drops any reply that no longer matches the box.
                String searchKey = etSearchText.getText().toString();
                if(!ShopHelper.isEmpty(searchKey)){
                    getRetrieval(searchKey);
                }else {
                    if(scrollRetrievalView.getVisibility()==View.VISIBLE){
                        scrollRetrievalView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llHistory = (LinearLayout)findViewById(R.id.llHistory);

        // Must come before queryAll() and before the deep-link search below, both of which use
        // searchDAO.
        searchDAO = getHelper().getSearchDataDao();

        mHistoryList = queryAll();
        if (mHistoryList.size() <= 0) {
            llHistory.setVisibility(View.GONE);
        }
        else {
            llHistory.setVisibility(View.VISIBLE);

            historyLayout.removeAllViews();
            // Each stored keyword becomes a chip that calls showGoodsList directly, not search(),
            // so tapping a history chip neither reorders nor saves it again.
            for (final Search search : mHistoryList) {
                View item = View.inflate(this, R.layout.search_history_item, null);
                TextView textView = (TextView) item.findViewById(R.id.item);
                textView.setText(search.getSearchKeyWord());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGoodsList(search.getSearchKeyWord());
                    }
                });
                historyLayout.addView(item);
            }
        }
        //热搜词
        List<Hot> mSearchKeyList= MainApplication.getInstance().getSearchKeyList();
        // A null or empty hot-word list hides the section. On tap, jump_type "1", "2" and "3" open
        // a special page, a goods page or a URL with the jump content; any other value, null
        // included, searches goods for the hot's search word without saving history.
        if (mSearchKeyList != null&&mSearchKeyList.size()>0) {
            llSearchKeyList.setVisibility(View.VISIBLE);
            for (final Hot hot : mSearchKeyList) {
                View item = View.inflate(this, R.layout.search_history_item, null);
                TextView textView = (TextView) item.findViewById(R.id.item);
                textView.setText(hot.getShowWord());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jump_type=hot.getJumpType();
                        if(jump_type!=null&&jump_type.equals("1")){
                            ShopHelper.showSpecial(mContext, hot.getJumpContent());
                        }else if(jump_type!=null&&jump_type.equals("2")){
                            ShopHelper.showGoods(mContext,hot.getJumpContent());
                        }else if(jump_type!=null&&jump_type.equals("3")){
                            ShopHelper.showUrl(mContext,hot.getJumpContent());
                        }else {
                            showGoodsList(hot.getSearchWord());
                        }
                    }
                });
                hotLayout.addView(item);
            }
        }
        else {
            llSearchKeyList.setVisibility(View.GONE);
        }
        ImageView btnClearHistory = (ImageView) this.findViewById(R.id.btnClearHistory);
        btnClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tv_yes button acts: it deletes the rows loaded into mHistoryList at
                // start and hides the whole history section rather than removing the chips.
                new DeleteHistoryDiaLog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if(id == R.id.tv_yes)
                        {
                            searchDAO.delete(mHistoryList);
                            llHistory.setVisibility(View.GONE);
                            return;

                        }
                    }
                }).show();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // A VIEW intent carries its options as URI query parameters, and a missing parameter comes
        // back as null. setText also fires the TextWatcher and starts a suggestion lookup, and a
        // non-empty keyword searches at once, which saves history and finishes this activity.
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            String keyword =  getIntent().getData().getQueryParameter("keyword");
            String xianshi =  getIntent().getData().getQueryParameter("xianshi");
            String bId = getIntent().getData().getQueryParameter("b_id");
            voucher_id=getIntent().getData().getQueryParameter("voucher_id");
            from_search=getIntent().getData().getQueryParameter("from_search");
            fromArticle=getIntent().getData().getQueryParameter("fromArticle");
            mXianshi=xianshi;
            b_id=bId;
            etSearchText.setText(keyword);
            if(!ShopHelper.isEmpty(keyword)){
                search();
            }
        }
        // Only the exact value "1" selects the general-content hint; any other value gets the
        // goods-name hint.
        if(!ShopHelper.isEmpty(fromArticle)&&fromArticle.equals("1")){
            etSearchText.setHint("请输入搜索内容");
        }else {
            etSearchText.setHint("请输入商品名称");
        }

        //透明状态栏
        fullScreen(this);
    }

    //透明状态栏
    protected void fullScreen(Activity activity) {
        // From Lollipop on, the content is laid out under a transparent status bar, while KitKat
        // only has the translucent-status window flag. On M and later the last block also runs and
        // replaces the visibility flags, dropping LAYOUT_STABLE and adding LIGHT_STATUS_BAR so
        // that the status icons are drawn dark.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                Window window=activity.getWindow();
                View decorView=window.getDecorView();
                int option= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }else {
                Window window=activity.getWindow();
                WindowManager.LayoutParams attributes=window.getAttributes();
                int flagTranslucentStatus=WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |=flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void search(){
        String searchKey = etSearchText.getText().toString();
        // Java binds && tighter than ||, so this reads as (from_search is "1") or (text is
        // non-empty); otherwise a message is shown and nothing is searched.
        if(from_search!=null&&from_search.equals("1")||!ShopHelper.isEmpty(searchKey)){

        }else {
            ShopHelper.showMessage(this,"内容不能为空");
            return;
        }
        // With more than 7 loaded rows the first one is deleted; for example, 8 stored keywords
        // lead to row 0 being removed before the new one is added.
        if (mHistoryList.size() > 7) {
            searchDAO.delete(mHistoryList.get(0));
        }
        // An earlier row with the same keyword is deleted and a new row is stored below, so a
        // repeated keyword is not kept twice.
        for (int i = 0; i < mHistoryList.size(); i++) {
            Search search = mHistoryList.get(i);
            if (search.getSearchKeyWord().equals(searchKey)) {
                searchDAO.delete(search);
                break;
            }
        }
        searchDAO.createIfNotExists(new Search(searchKey));
        showGoodsList(searchKey);
        //搜索埋点
        ShopHelper.trackSearch(searchKey);
        Statistics.Instance.evar("searchKW_evar",searchKey);
        return;
    }

    /**
     * Every path to the results screen ends here, and it finishes this activity, so pressing back
     * on the list skips the search screen.
     */
    private void showGoodsList(String keyWord){
        Intent intent=new Intent(this, GoodsListFragmentManager.class);
        intent.putExtra("keyword",keyWord);
        intent.putExtra("search",true);
        if(!ShopHelper.isEmpty(voucher_id)){
            intent.putExtra("voucher_id",voucher_id);
        }
        if(!ShopHelper.isEmpty(mXianshi)){
            intent.putExtra("xianshi",mXianshi);
        }
        if(!ShopHelper.isEmpty(b_id)){
            intent.putExtra("b_id",b_id);
        }
        startActivity(intent);
        finish();
    }

    private List<Search> queryAll(){
        return searchDAO.queryForAll();
    }

    private void getRetrieval(final String retrieval){
        // The typed text is URI-encoded into the query string.
        String url = "https://www.shop.example/mobile/index.php?act=goods&op=getYimeiRetrieval&search="+Uri.encode(retrieval);
        url=url+"&client=1";
        // The old suggestion panel is hidden before each request, so a failed or empty reply
        // leaves it hidden.
        if(scrollRetrievalView.getVisibility()==View.VISIBLE){
            scrollRetrievalView.setVisibility(View.GONE);
        }
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Replies may come back out of order; one whose query no longer matches the box is
                // discarded so that older results never replace newer ones.
                if(!retrieval.equals(etSearchText.getText().toString())){
                    return;
                }
                try {
                    // Only code 200 with a non-empty JSON array shows the panel; any parse error
                    // is printed and the panel stays hidden.
                    if(data.getCode()== 200){
                        String jsonData = data.getJson();
                        JSONArray data_array = new JSONArray(jsonData);
                        if(data_array.length()>0){
                            scrollRetrievalView.setVisibility(View.VISIBLE);
                            retrievalView.removeAllViews();
                            for(int i=0;i<data_array.length();i++){
                                final JSONObject item=data_array.optJSONObject(i);
                                View view = View.inflate(mContext,R.layout.view_retrieval_item,null);
                                TextView textView = view.findViewById(R.id.item);

                                // The first place where the typed text occurs in show_word is
                                // coloured. For example, typing "lip" with show_word "lip balm"
                                // colours characters 0 to 3; if there is no match the text is
                                // shown plain.
                                int searchStart=item.optString("show_word").indexOf(retrieval);
                                if(searchStart>=0){
                                    SpannableString spanString = new SpannableString(item.optString("show_word"));
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF2323"));
                                    spanString.setSpan(span, searchStart, searchStart+retrieval.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    textView.setText(spanString);
                                }else {
                                    textView.setText(item.optString("show_word"));
                                }
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Uses the same jump_type dispatch as the hot words, but
                                        // the fallback puts search_word in the box and calls
                                        // search(), which stores history. That setText also fires
                                        // the TextWatcher and starts another lookup.
                                        String jump_type=item.optString("jump_type");
                                        if(jump_type!=null&&jump_type.equals("1")){
                                            ShopHelper.showSpecial(mContext,item.optString("jump_content"));
                                        }else if(jump_type!=null&&jump_type.equals("2")){
                                            ShopHelper.showGoods(mContext,item.optString("jump_content"));
                                        }else if(jump_type!=null&&jump_type.equals("3")){
                                            ShopHelper.showUrl(mContext,item.optString("jump_content"));
                                        }else {
                                            etSearchText.setText(item.optString("search_word"));
                                            search();
                                        }
                                    }
                                });
                                retrievalView.addView(view);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
