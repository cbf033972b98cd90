/*
 * Shows one article, chosen by the "id" intent extra, together with its comments. loadData fetches
 * the article, fills the header and counters and renders its HTML in the WebView. loadCommentData
 * pages comments into the RecyclerView, sharing the curPage and hasmore state with onResume and
 * the load-more listener. The share link, title, description and image, plus the author id, stay
 * null until loadData succeeds. Sharing and comment posting both read them, so using either
 * earlier sends null values. Comments are typed in the MessageFloat popup, which gets picked media
 * back through onActivityResult; the media is uploaded before DoctorUtils.addComment posts the
 * comment.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The share board reports the platform the user taps to onclick, and the platform's share outcome
 * comes back to onResult, onError or onCancel.
 */
public class StagererDetailsActivity extends BaseActivity implements ShareBoardlistener, UMShareListener {

    /**
     * Article id from the launching intent, sent as "id" or "articleId" in every request; it is
     * null if the extra is absent.
     */
    String id;
    @BindView(R.id.fav)
    TypefaceTextView fav;
    @BindView(R.id.read)
    TypefaceTextView read;
    @BindView(R.id.date)
    TypefaceTextView date;
    @BindView(R.id.zan)
    TypefaceTextView zan;
    @BindView(R.id.articleBack)
    ImageView articleBack;
    @BindView(R.id.articleTitle)
    TextView mTitle;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.webLayout)
    WebView webLayout;
    @BindView(R.id.commentsData)
    RecyclerView commentsData;
    @BindView(R.id.commentsTitle)
    TextView commentsTitle;
    @BindView(R.id.messageInput)
    TypefaceTextView messageInput;
    @BindView(R.id.favBottom)
    TypefaceTextView favBottom;

    /**
     * Comment input popup, created in initMessageFloat; its send callback posts the comment and
     * onActivityResult feeds it picked media.
     */
    MessageFloat messageFloat;

    String articleLink;
    String articleDesc;
    String articleTitle;
    String articleImage;
    /**
     * The article's "createBy" value from loadData, passed with every new comment; it is still
     * null if a comment is sent before the detail response arrives.
     */
    String doctorId;

    ArticleCommentAdapter articleCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stagerer_details);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");

        initWebview();
        initCommentsView();
        initMessageFloat();
        // Both requests are asynchronous and started back to back, so the article and comment
        // responses may arrive in either order.
        loadData();

        loadCommentData();
        fullScreen(this);
    }

    private void initMessageFloat() {
        messageFloat = new MessageFloat(this);
        messageFloat.setCallback(new MessageFloat.Callback() {
            @Override
            public void send(String comment, final String media, int width, int height) {
                // Every branch below calls dismissLoading: in the addComment callback, or directly
                // when the upload returns an empty url.
                showLoading();

                if (!ShopHelper.isEmpty(media)) {
                    DoctorManager.getInstance(context).upload(media, new DoctorManager.Callback() {
                        @Override
                        public void success(final String url) {
                            // The view and popup work is moved onto the UI thread before it runs,
                            // because this upload callback is not assumed to arrive there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!ShopHelper.isEmpty(url)) {

                                        // The comment type comes from the media path: 2 when it
                                        // ends in ".mp4" ignoring case (for example "clip.MP4"), 1
                                        // for any other path; comments with no media use 0.
                                        int type = 1;
                                        if (media.toLowerCase().endsWith(".mp4")) {
                                            type = 2;
                                        }

                                        DoctorUtils.addComment(id, 0, type, comment, url, width, height, doctorId, new RemoteDoctorDataHandler.Callback() {
                                            @Override
                                            public void dataLoaded(ResponseData responseData) {
                                                try {
                                                    dismissLoading();

                                                    // Only a code of 8 closes the popup and reloads
                                                    // comments, after the message body is parsed as JSON
                                                    // and its "msg" shown; other codes leave the popup
                                                    // open with its content.
                                                    if (responseData.getCode() == 8) {
                                                        JSONObject object = new JSONObject(responseData.getMessage());
                                                        ShopHelper.showMessage(context, object.optString("msg"));

                                                        messageFloat.dismiss();
                                                        // The reload uses curPage as it stands, so after
                                                        // paging past page 1 the response is added to the
                                                        // list instead of replacing it.
                                                        loadCommentData();
                                                    }
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        dismissLoading();
                                        ShopHelper.showMessage(context, "上传失败");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Text-only comment: type 0, an empty media url and a 0 by 0 size.
                    DoctorUtils.addComment(id, 0, 0, comment, "", 0, 0, doctorId, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData responseData) {
                            try {
                                dismissLoading();

                                if (responseData.getCode() == 8) {
                                    JSONObject object = new JSONObject(responseData.getMessage());
                                    ShopHelper.showMessage(context, object.optString("msg"));

                                    messageFloat.dismiss();
                                    loadCommentData();
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        messageFloat.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public boolean onBeforeShow(final View popupView, View anchorView, boolean contentViewMeasured) {

                // getCos runs only when DoctorManager reports a usable token, before the popup
                // appears; returning true lets the popup show in every case.
                if (DoctorManager.getInstance(context).isTokenUsefull()) {
                    DoctorManager.getInstance(context).getCos();
                }

                return true;
            }
        });

        // init runs after both callbacks are set.
        messageFloat.init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting to page 1 makes the response take the setNewData branch, replacing the list.
        // On first launch onResume follows onCreate, so page 1 is requested twice.
        curPage = 1;
        hasmore = false;
        loadCommentData();
    }

    private void initCommentsView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        commentsData.setLayoutManager(linearLayoutManager);

        // The adapter starts with an empty list, so the empty view shows until a page arrives.
        articleCommentAdapter = new ArticleCommentAdapter(new ArrayList<JSONObject>());
        articleCommentAdapter.setEmptyView(DoctorUtils.articleCommentEmptyView(this));

        articleCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // A page is requested only while the last response reported more pages; otherwise
                // the request is ignored.
                if (hasmore) {
                    curPage++;
                    loadCommentData();
                }
            }
        }, commentsData);

        articleCommentAdapter.setFooterView(ShopHelper.footerView(this, "- THE END -"));
        // hasmore is still false here, so load-more stays off until a comment response turns it
        // on.
        articleCommentAdapter.setEnableLoadMore(hasmore);
        // The loading and failed states share the R.id.text view; only the end state uses
        // R.id.end.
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
        commentsData.setAdapter(articleCommentAdapter);

        commentsData.addOnScrollListener(new BaseRecyclerListener(this, linearLayoutManager));
        commentsData.setNestedScrollingEnabled(false);
    }

    /**
     * pageSize is sent as "size"; curPage is 1-based and is overwritten by the server's
     * "currentPage"; hasmore gates the load-more listener.
     */
    int pageSize = 20;
    int curPage = 1;
    boolean hasmore = false;


    private void loadCommentData() {
        // LinkedHashMap keeps insertion order, so DoctorUtils.getMD5String receives tel,
        // articleId, curPage and size in the same order as the query string.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("tel", MainApplication.getInstance().getMobile());
        hashMap.put("articleId", id);
        hashMap.put("curPage", "" + curPage);
        hashMap.put("size", "" + pageSize);

        // The path ends in the getMD5String result for the map, and the same four values follow as
        // query parameters; change both together.
        String url = "https://api.doctor.example/auth2/comment/getArticleComment/" + DoctorUtils.getMD5String(hashMap);
        url += "?tel=" + MainApplication.getInstance().getMobile();
        url += "&articleId=" + id;
        url += "&curPage=" + curPage;
        url += "&size=" + pageSize;
        // The requested page is kept apart from curPage, because the success path overwrites
        // curPage and the failure path steps back from this one.
        final int requestedPage = curPage;

        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());

                    // The pending load-more is completed for every response that parses, before
                    // the code is checked.
                    articleCommentAdapter.loadMoreComplete();

                    if (responseData.getCode() == 8) {
                        // The server's "pageSize" acts as the page count. For example, currentPage
                        // 2 with pageSize 3 sets hasmore true, while 3 of 3 sets it false. Missing
                        // keys read as 0, giving curPage 0, hasmore false and the append branch.
                        int pageCount = jsonObject.optInt("pageSize");
                        int total = jsonObject.optInt("total");
                        curPage = jsonObject.optInt("currentPage");

                        commentsTitle.setText("共" + total + "条评论");

                        if (curPage < pageCount) {
                            hasmore = true;
                        } else {
                            hasmore = false;
                        }
                        articleCommentAdapter.setEnableLoadMore(hasmore);

                        JSONArray array = jsonObject.optJSONArray("list");
                        // Page 1 replaces the adapter's list and any other page appends to it.
                        if (curPage == 1) {
                            articleCommentAdapter.setNewData(ShopHelper.jsonArray2List(array));
                            articleCommentAdapter.notifyDataSetChanged();
                        } else {
                            articleCommentAdapter.addData(ShopHelper.jsonArray2List(array));
                            articleCommentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ShopHelper.showMessage(context, jsonObject.optString("msg"));
                    }
                } catch (Exception exception) {
                    // Any exception steps curPage back one page but never below 1: a failed
                    // request for page 3 leaves 2, one for page 1 leaves 1. The adapter then shows
                    // its failed state.
                    curPage = Math.max(1, requestedPage - 1);
                    articleCommentAdapter.loadMoreFail();
                    exception.printStackTrace();
                }
            }
        });
    }

    private void initWebview() {
        webLayout.getSettings().setJavaScriptEnabled(true);
        webLayout.setHorizontalScrollBarEnabled(false);
        webLayout.setVerticalScrollBarEnabled(false);
        // JavaScript in the loaded page calls the methods of JavascriptInterface through the
        // window object "JSInterfaceSO".
        webLayout.addJavascriptInterface(new JavascriptInterface(), "JSInterfaceSO");
        webLayout.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Each link the page tries to open goes to an ACTION_VIEW intent. If no app
                    // can take it, the exception is printed and nothing opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Returning true keeps the WebView on the article instead of navigating away.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webLayout.setFocusable(false);
        webLayout.getSettings().setJavaScriptEnabled(true);
    }

    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void openProduct(String normal, String fallbackUrl) {
            try {
                // The "normal" URI is opened with the custom WEEX category plus CATEGORY_DEFAULT
                // in a new task. If startActivity throws, for example when no activity matches,
                // fallbackUrl is opened with a plain ACTION_VIEW instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(normal));
                intent.addCategory("com.zalvora.android.intent.category.WEEX");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception exception) {
                Uri uri = Uri.parse(fallbackUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        @android.webkit.JavascriptInterface
        public void startPhotoActivity(String photo) {

        }
    }

    private void loadData() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("tel", MainApplication.getInstance().getMobile());
        hashMap.put("id", id);

        // Same request scheme as loadCommentData, with tel and id in the map, the path and the
        // query string.
        String url = "https://api.doctor.example/auth2/article/detail/" + DoctorUtils.getMD5String(hashMap);
        url += "?tel=" + MainApplication.getInstance().getMobile();
        url += "&id=" + id;

        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());

                    if (responseData.getCode() == 8) {
                        // These fields are read later by the share actions and by comment posting.
                        articleLink = jsonObject.optString("shareUrl");
                        articleTitle = jsonObject.optString("title");
                        articleDesc = jsonObject.optString("description");
                        articleImage = jsonObject.optString("image");
                        doctorId = jsonObject.optString("createBy");

                        // 标题
                        mTitle.setText(jsonObject.optString("title"));

                        // "color" arrives without the '#'; for example "ff3300" becomes "#ff3300".
                        // An unparseable value makes Color.parseColor throw into the outer catch,
                        // which skips every field set after this one.
                        if (!ShopHelper.isEmpty(jsonObject.optString("color"))) {
                            mTitle.setTextColor(Color.parseColor("#" + jsonObject.optString("color")));
                        }

                        // 阅读
                        read.setText("阅读 " + jsonObject.optString("hits"));
                        fav.setText("收藏 " + jsonObject.optString("collectNum"));
                        date.setText("" + jsonObject.optString("createDate"));

                        // 点赞
                        if (jsonObject.optBoolean("appraise")) {
                            // zan's activated state records whether this user has liked the
                            // article; onZanClicked reads it to choose between like and unlike.
                            zan.setActivated(true);
                        } else {
                            zan.setActivated(false);
                        }
                        // zan holds only the bare count because onZanClicked parses its text with
                        // Integer.parseInt; a prefix here would make those updates throw.
                        zan.setText(jsonObject.optString("appraiseNum"));

                        // 收藏
                        if (jsonObject.optBoolean("collect")) {
                            // favBottom's activated state drives onFavBottomClicked the same way.
                            // The header "fav" label holds the same count with a prefix, and the
                            // toggle never updates it.
                            favBottom.setActivated(true);
                        } else {
                            favBottom.setActivated(false);
                        }
                        favBottom.setText(jsonObject.optString("collectNum"));

                        // The HTML is loaded against "domainUrl" as the base URL, so relative
                        // links and resources in it resolve against that address.
                        webLayout.loadDataWithBaseURL(jsonObject.optString("domainUrl"), jsonObject.optString("htmlContent"), "text/html", "UTF-8", null);

                        jsonObject.optJSONArray("keywordList");
                    } else {
                        // Any code other than 8 shows the server's "msg" and leaves the views as
                        // they were.
                        ShopHelper.showMessage(context, jsonObject.optString("msg"));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.articleBack)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.share)
    public void onShareClicked() {

        // The board offers WEIXIN and WEIXIN_CIRCLE only, and the tapped platform comes back to
        // onclick. Article fields are still null if loadData has not succeeded yet.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(articleDesc)
                .withTitle(articleTitle)
                .withTargetUrl(articleLink)
                .setShareboardclickCallback(this)//监听自定义平台的点击事件
                .open();
    }

    @OnClick(R.id.messageInput)
    public void onMessageInputClicked() {
        // Checking isShowing keeps a second tap from showing the popup again.
        if (messageFloat != null && !messageFloat.isShowing()) {
            messageFloat.showPopupWindow();
        }
    }

    @OnClick(R.id.zan)
    public void onZanClicked() {
        // The button stays disabled until the response arrives, so taps can't send overlapping
        // requests; every callback re-enables it first, whatever the code.
        zan.setEnabled(false);
        showLoading();

        // An activated button sends false (remove the like); an inactive one sends true (add it).
        if (zan.isActivated()) {
            DoctorUtils.articleZan(id, false, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    zan.setEnabled(true);
                    dismissLoading();

                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject object = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, object.optString("msg"));

                            zan.setActivated(false);
                            // The count drops by one and stays at least 0: "5" becomes "4", "1"
                            // and "0" both become "0". Non-numeric text throws after setActivated,
                            // so the state flips but the count stays.
                            zan.setText(Integer.parseInt(zan.getText().toString()) - 1 <= 0 ? "0" : "" + (Integer.parseInt(zan.getText().toString()) - 1));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } else {
            DoctorUtils.articleZan(id, true, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    zan.setEnabled(true);
                    dismissLoading();

                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject object = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, object.optString("msg"));

                            zan.setActivated(true);
                            // The count rises by one, for example "4" becomes "5".
                            zan.setText("" + (Integer.parseInt(zan.getText().toString()) + 1));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick(R.id.favBottom)
    public void onFavBottomClicked() {
        // Same pattern as onZanClicked, applied to the favourite button and
        // DoctorUtils.articleFav.
        favBottom.setEnabled(false);
        showLoading();

        if (favBottom.isActivated()) {
            DoctorUtils.articleFav(id, false, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    favBottom.setEnabled(true);
                    dismissLoading();

                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject object = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, object.optString("msg"));

                            favBottom.setActivated(false);
                            // The favourite count drops by one and stays at least 0, as with the
                            // like count.
                            favBottom.setText(Integer.parseInt(favBottom.getText().toString()) - 1 <= 0 ? "0" : "" + (Integer.parseInt(favBottom.getText().toString()) - 1));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } else {
            DoctorUtils.articleFav(id, true, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    favBottom.setEnabled(true);
                    dismissLoading();

                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject object = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, object.optString("msg"));

                            favBottom.setActivated(true);
                            favBottom.setText("" + (Integer.parseInt(favBottom.getText().toString()) + 1));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The thumbnail is built from the image URL string stored by loadData; the share goes
        // straight to the tapped platform and reports back through this activity's listener
        // methods.
        UMImage thumb = new UMImage(context, articleImage);

        new ShareAction(StagererDetailsActivity.this).setPlatform(share_media)//传入平台
                .setCallback(StagererDetailsActivity.this)//回调监听器
                .withText(articleDesc)
                .withTargetUrl(articleLink)
                .withTitle(articleTitle)
                .withMedia(thumb)
                .share();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // A toast appears only for the six platforms listed; any other platform gives no feedback.
        // The board opened here offers only the two WEIXIN entries.
        if (platform == SHARE_MEDIA.QQ) {
            Toast.makeText(StagererDetailsActivity.this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SINA) {
            Toast.makeText(StagererDetailsActivity.this, "新浪微博分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.QZONE) {
            Toast.makeText(StagererDetailsActivity.this, "QQ空间分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(StagererDetailsActivity.this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(StagererDetailsActivity.this, "微信朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SMS) {
            Toast.makeText(StagererDetailsActivity.this, "短信分享成功啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Same per-platform pattern as onResult, for failed shares; the Throwable is not used.
        if (platform == SHARE_MEDIA.QQ) {
            Toast.makeText(StagererDetailsActivity.this, "QQ分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SINA) {
            Toast.makeText(StagererDetailsActivity.this, "新浪微博分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.QZONE) {
            Toast.makeText(StagererDetailsActivity.this, "QQ空间分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(StagererDetailsActivity.this, "微信分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(StagererDetailsActivity.this, "微信朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SMS) {
            Toast.makeText(StagererDetailsActivity.this, "短信分享失败啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Same per-platform pattern, for shares the user cancels.
        if (platform == SHARE_MEDIA.QQ) {
            Toast.makeText(StagererDetailsActivity.this, "QQ分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SINA) {
            Toast.makeText(StagererDetailsActivity.this, "新浪微博分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.QZONE) {
            Toast.makeText(StagererDetailsActivity.this, "QQ空间分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(StagererDetailsActivity.this, "微信分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(StagererDetailsActivity.this, "微信朋友圈分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SMS) {
            Toast.makeText(StagererDetailsActivity.this, "短信分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 returns paths under "picker_result". Only the first path is used, and only
        // while the popup is still showing; otherwise the pick is dropped.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("picker_result");
                if (result != null && result.size() > 0) {
                    String picturePath = result.get(0);
                    if (messageFloat != null && messageFloat.isShowing()) {
                        messageFloat.setMediaData(picturePath);
                    }
                }
            }
        } else  if (requestCode == 66 && resultCode == RESULT_OK && null != data) {
            // Request 66 returns a video Uri, which DoctorUtils.videoPath turns into a file path.
            // A null path, or a popup that has closed, drops the result.
            Uri selectedVideo = data.getData();
            String videoPath = DoctorUtils.videoPath(this, selectedVideo);

            if (videoPath != null && messageFloat != null && messageFloat.isShowing()) {
                messageFloat.setVideoData(videoPath);
            }
        }
    }
}
