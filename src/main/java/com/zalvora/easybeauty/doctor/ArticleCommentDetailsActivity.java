/*
 * Shows a single comment with its media at the top and a paged list of its replies below, filled
 * by two independent GET requests started from onCreate. The reply list reuses
 * ArticleCommentAdapter with its comment flag set, so list taps open the MessageFloat reply box
 * instead of navigating. The reply box posts through DoctorUtils.addComment to whoever doctorId
 * names; the comment author is the default and a tapped reply's author replaces it. The header
 * like button and counters are updated straight from their TextViews after each code-8 response,
 * and the embedded video player follows the activity's pause, resume and destroy lifecycle.
 */
package com.zalvora.easybeauty.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class ArticleCommentDetailsActivity extends BaseActivity {
    @BindView(R.id.toBack)
    ImageView toBack;
    @BindView(R.id.userName)
    TypefaceTextView userName;
    @BindView(R.id._avator)
    SimpleDraweeView mAvator;
    @BindView(R.id.content)
    TypefaceTextView content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.videoPlayer)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.time)
    TypefaceTextView time;
    @BindView(R.id.fav)
    TypefaceTextView fav;
    @BindView(R.id.cmt)
    TypefaceTextView cmt;
    @BindView(R.id.allComment)
    TypefaceTextView allComment;
    @BindView(R.id.commentData)
    RecyclerView commentData;
    @BindView(R.id.optionLayout)
    LinearLayout optionLayout;
    @BindView(R.id.messageInput)
    TypefaceTextView messageInput;
    /**
     * The comment id from the intent, used as commentId in both requests, the like calls, the
     * report popup and new replies.
     */
    int id;
    ArticleCommentAdapter articleCommentAdapter;
    /**
     * The 1-based reply page last requested or loaded. It is overwritten by the server's
     * currentPage on success and rolled back on failure.
     */
    int curPage = 1;
    int pageSize = 20;
    /**
     * Starts false, so load-more stays off until the first page reports further pages.
     */
    boolean hasmore;
    @BindView(R.id.mediaLayout)
    FrameLayout mediaLayout;
    MessageFloat messageFloat;
    /**
     * The comment author's id, stored by loadData so the message input can reset the reply target
     * to it.
     */
    String userId;
    /**
     * This is the reply target. loadData and the input box set it to the comment author, and
     * tapping a reply sets it to that reply's author.
     */
    String doctorId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment_details);
        ButterKnife.bind(this);
        fullScreen(this);
        // Integer.parseInt needs the "id" extra to be a numeric string, as ArticleCommentAdapter
        // sends it.
        id= Integer.parseInt(getIntent().getStringExtra("id"));
        // Created before the adapter exists, so the item-click listener can find messageFloat
        // non-null by the time any reply row is tapped.
        initMessageFloat();
        // The player kernel and cache manager are chosen before loadData can set up the video
        // player for a video comment.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//换ExoPlayer内核，默认IjkPlayer
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);//换ExoPlayer代理缓存
        initCommentsAdapterView();
        loadData();
        loadCommentData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so a playing video stops while the screen is hidden and
        // carries on when it returns.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player GSYVideoManager holds, not only this screen's.
        GSYVideoManager.releaseAllVideos();
    }

    private void initCommentsAdapterView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentData.setLayoutManager(linearLayoutManager);
        articleCommentAdapter=new ArticleCommentAdapter(new ArrayList<JSONObject>());
        articleCommentAdapter.setComment(true);
        articleCommentAdapter.setEmptyView(DoctorUtils.articleCommentEmptyView(this));
        articleCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // curPage is advanced before the request, and the failure path in loadCommentData
                // steps it back by one.
                if(hasmore){
                    curPage++;
                    loadCommentData();
                }
            }
        }, commentData);
        articleCommentAdapter.setFooterView(ShopHelper.footerView(this, "- THE END -"));
        articleCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsonObject= articleCommentAdapter.getData().get(position);
                if(messageFloat!=null){
                    // Tapping a reply aims the next message at that reply's author instead of
                    // the comment author.
                    doctorId=jsonObject.optString("userId");
                    messageFloat.showPopupWindow();
                }
            }
        });
        articleCommentAdapter.setEnableLoadMore(hasmore);
        // Loading and failure share the same text view id, and the end state uses a separate view.
        articleCommentAdapter.setLoadMoreView(new LoadMoreView() {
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
        commentData.setAdapter(articleCommentAdapter);
        commentData.addOnScrollListener(new BaseRecyclerListener(this,linearLayoutManager));
        // Nested scrolling is off so the list scrolls inside the page's outer scrolling container.
        commentData.setNestedScrollingEnabled(false);
    }
    //获取评论的二级回复列表
    private void loadCommentData() {
        // LinkedHashMap keeps insertion order, so the hashed path segment is built from the
        // parameters in the same order as the query string that follows it.
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("tel", MainApplication.getInstance().getMobile());
        linkedHashMap.put("commentId", id);
        linkedHashMap.put("curPage",curPage+"");
        linkedHashMap.put("size",pageSize+"");
        // The URL is the endpoint, then the MD5 string of the parameters, then the same four
        // parameters repeated as the query.
        String apiUrl = "https://doctor.example/auth2/comment/getChildComment/" + DoctorUtils.getMD5String(linkedHashMap);
        apiUrl += "?tel=" + MainApplication.getInstance().getMobile();
        apiUrl += "&commentId=" + id;
        apiUrl += "&curPage=" + curPage;
        apiUrl += "&size=" + pageSize;
        // The page this request asked for, kept because curPage may change before the response
        // arrives or be replaced by the server's value.
        final int requestedPage = curPage;
        RemoteDoctorDataHandler.asyncDataStringGet(apiUrl, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getJson());
                    // This is called before the code check, so the loading footer is released for
                    // success and error codes alike. A JSON parse failure above skips it, and the
                    // catch below marks the load failed instead.
                    articleCommentAdapter.loadMoreComplete();
                    if (data.getCode() == 8) {
                        // The "pageSize" field is read as the number of pages and compared with
                        // the current page; for example, currentPage 2 of 3 leaves hasmore true,
                        // and 3 of 3 turns load-more off.
                        int pageCount = jsonObject.optInt("pageSize");
                        int totalCount = jsonObject.optInt("total");
                        curPage=jsonObject.optInt("currentPage");
                        allComment.setText("全部回复("+totalCount+")");
                        if (curPage < pageCount) {
                            hasmore = true;
                        }else{
                            hasmore = false;
                        }
                        articleCommentAdapter.setEnableLoadMore(hasmore);
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        // Page 1 replaces the list, which is how a refresh after sending a reply
                        // drops the old rows; any later page is appended.
                        if (curPage == 1) {
                            articleCommentAdapter.setNewData(ShopHelper.jsonArray2List(jsonArray));
                            articleCommentAdapter.notifyDataSetChanged();
                        } else {
                            articleCommentAdapter.addData(ShopHelper.jsonArray2List(jsonArray));
                            articleCommentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-8 code the list and paging state are left as they were, and
                        // only the server's message is shown.
                        ShopHelper.showMessage(context, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // A failed request steps back one page but never below 1; requesting page 3
                    // leaves curPage at 2, so the next load-more asks for page 3 again.
                    curPage = Math.max(1, requestedPage - 1);
                    articleCommentAdapter.loadMoreFail();
                    e.printStackTrace();
                }
            }
        });
    }

    //获取评论数据
    private void loadData() {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("tel", MainApplication.getInstance().getMobile());
        linkedHashMap.put("commentId", id);
        // Built the same way as the reply request, from tel and commentId only, with the hash path
        // segment followed by the same values as the query.
        String apiUrl = "https://doctor.example/auth2/comment/detail/" + DoctorUtils.getMD5String(linkedHashMap);
        apiUrl += "?tel=" + MainApplication.getInstance().getMobile();
        apiUrl += "&commentId=" + id;
        RemoteDoctorDataHandler.asyncDataStringGet(apiUrl, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getJson());
                    if (data.getCode() == 8) {
                       userName.setText(jsonObject.optString("userName"));
                       mAvator.setImageURI(jsonObject.optString("avatar"));
                       content.setText(jsonObject.optString("comment"));
                       if(jsonObject.optInt("commentType")==0){
                           //纯文本
                           mediaLayout.setVisibility(View.GONE);
                       }else{
                           //图片和视频两种
                           mediaLayout.setVisibility(View.VISIBLE);
                           // Within the media branch, type 1 is an image and any other non-zero
                           // type is set up as a video using fileUrl and its videoImage cover.
                           if(jsonObject.optInt("commentType")==1){
                               //图片
                               image.setVisibility(View.VISIBLE);
                               videoPlayer.setVisibility(View.GONE);
                               ShopHelper.loadImage(image,jsonObject.optString("fileUrl"));
                            }else{
                               //视频
                               image.setVisibility(View.GONE);
                               videoPlayer.setVisibility(View.VISIBLE);
                               DoctorUtils.setUpVideoPlayer(context,jsonObject.optString("fileUrl"),jsonObject.optString("videoImage"),videoPlayer);
                            }
                       }
                       time.setText(jsonObject.optString("createTime"));
                       fav.setActivated(jsonObject.optBoolean("isAppraise"));
                       // Empty counters show "0", which the like and send handlers rely on when
                       // they parse these texts back to integers.
                       fav.setText(ShopHelper.isEmpty(jsonObject.optString("appraiseNum"))?"0":jsonObject.optString("appraiseNum"));
                       cmt.setText(ShopHelper.isEmpty(jsonObject.optString("appendCommentNum"))?"0":jsonObject.optString("appendCommentNum"));
                       userId=jsonObject.optString("userId");
                       // Replies go to the comment author until a reply row is tapped.
                       doctorId=userId;
                    } else {
                        ShopHelper.showMessage(context, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void initMessageFloat() {
        messageFloat=new MessageFloat(this);
        // Media is turned off, so addComment is sent with an empty media string and zero sizes and
        // ignores the callback's media arguments.
        messageFloat.setShowMedia(false);
        messageFloat.setCallback(new MessageFloat.Callback() {
            @Override
            public void send(String content, String media, int width, int height) {
                // The loading indicator is closed on every response, before the code is checked,
                // so a failed send does not leave it showing.
                showLoading();
                DoctorUtils.addComment(id+"", 1, 0, content, "", 0, 0,doctorId, new RemoteDoctorDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        dismissLoading();
                        try{
                            if(data.getCode()==8){
                                JSONObject jsonObject=new JSONObject(data.getMessage());
                                ShopHelper.showMessage(context,jsonObject.optString("msg"));
                                messageFloat.dismiss();
                                // Going back to page 1 makes loadCommentData replace the list, so
                                // the new reply shows without duplicating rows already loaded.
                                curPage=1;
                                loadCommentData();
                                String s = cmt.getText().toString();
                                // The reply count is taken from the on-screen text and raised by
                                // one locally instead of being fetched again; text that is not a
                                // number throws into the catch below.
                                int count = Integer.parseInt(s);
                                cmt.setText(""+(count+1));
                            }else{
                                ShopHelper.showMessage(context,new JSONObject(data.getMessage()).optString("msg"));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        messageFloat.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public boolean onBeforeShow(View popupWindow, View atView, boolean showAsDropDown) {
                // Returning true always lets the popup open; getCos is called first only when
                // DoctorManager reports a usable token.
                if(DoctorManager.getInstance(context).isTokenUsefull()){
                    DoctorManager.getInstance(context).getCos();
                }
                return true;
            }
        });
        // Called after both callbacks are set.
        messageFloat.init();

    }
    @OnClick({R.id.toBack, R.id.warn, R.id.time, R.id.fav, R.id.cmt, R.id.messageInput})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fav:
                // The button's activated state decides whether this is an unlike or a like, and it
                // flips only after a code-8 reply.
                if(fav.isActivated()){
                    DoctorUtils.commentZan(id, false, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                           try{
                               JSONObject jsonObject=new JSONObject(data.getMessage());
                               ShopHelper.showMessage(context,jsonObject.optString("msg"));
                               if(data.getCode()==8){
                                  String s = fav.getText().toString();
                                  // The count is read back from the button's text; an unlike at 0
                                  // stays at 0 rather than going negative.
                                  int count = Integer.parseInt(s);
                                  if(count>0){
                                    fav.setText((count-1)+"");
                                  }else {
                                    fav.setText("0");
                                  }
                                   fav.setActivated(false);
                               }
                           }catch (Exception e){
                               e.printStackTrace();
                           }
                        }
                    });
                }else{
                    DoctorUtils.commentZan(id, true, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try{
                                JSONObject jsonObject=new JSONObject(data.getMessage());
                                ShopHelper.showMessage(context,jsonObject.optString("msg"));
                                if(data.getCode()==8){
                                    String s = fav.getText().toString();
                                    int count = Integer.parseInt(s);
                                    fav.setText((count+1)+"");
                                    fav.setActivated(true);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.toBack:
                finish();
                break;
            case R.id.warn:
                // Opens the report-and-more popup for this comment's id.
                DoctorMoreFloat doctorMoreFloat = new DoctorMoreFloat(this);
                doctorMoreFloat.init(false, id+"");
                doctorMoreFloat.showPopupWindow();
                break;
            case R.id.messageInput:
                // Opening the input box points the reply back at the comment author, undoing any
                // target set by tapping a reply, and does nothing while the box is already
                // showing.
                if(messageFloat!=null&&!messageFloat.isShowing()){
                    doctorId=userId;
                    messageFloat.showPopupWindow();
                }
                break;
        }
    }
}
