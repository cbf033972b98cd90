/*
 * Shows one article from a remote service: its header image or video, author card, HTML body,
 * keywords, like and favourite counters, and a paged comment list, and lets the user follow the
 * author, like, favourite, share and post comments. onCreate binds views, sets up the WebView,
 * comment list and comment popup, then fires the detail and comment requests. Each server call
 * runs through RemoteDoctorDataHandler or DoctorUtils with a callback that parses JSON and updates
 * views only when the response code is 8. The fields id, doctorId, curPage and hasmore are shared
 * by those callbacks and the click handlers, so their values depend on which responses have
 * arrived.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zalvora.easybeauty.widght.ScreenUtils;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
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

public class ArticleDetailsActivity extends BaseActivity implements ShareBoardlistener, UMShareListener {

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.articleTitle)
    TextView mTitle;
    @BindView(R.id.webLayout)
    WebView webLayout;
    @BindView(R.id.avator)
    ImageView avator;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.attention)
    TypefaceTextView attention;
    @BindView(R.id.date)
    TypefaceTextView date;
    @BindView(R.id.read)
    TypefaceTextView read;
    @BindView(R.id.fav)
    TypefaceTextView fav;
    @BindView(R.id.role)
    TypefaceTextView role;
    @BindView(R.id.address)
    TypefaceTextView address;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.commentsTitle)
    TextView commentsTitle;
    @BindView(R.id.commentsData)
    RecyclerView commentsData;
    @BindView(R.id.articleBack)
    ImageView articleBack;
    @BindView(R.id.imageFrame)
    FrameLayout imageFrame;
    @BindView(R.id.imageView)
    SimpleDraweeView imageView;
    @BindView(R.id.videoplayer)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.keywords)
    TypefaceTextView keywords;
    @BindView(R.id.keywordsLayout)
    View keywordsLayout;
    @BindView(R.id.zan)
    TypefaceTextView zan;
    @BindView(R.id.favBottom)
    TypefaceTextView favBottom;
    @BindView(R.id.messageInput)
    TypefaceTextView messageInput;
    /**
     * Article id read from the launching intent's "id" extra; it goes into the detail, comment,
     * like and favourite requests.
     */
    String id;
    /**
     * Filled from the detail response and read later by the share board and the per-platform
     * share, so they stay null if sharing starts before that response arrives.
     */
    String articleLink, articleTitle, articleDesc, articleImage;
    /**
     * Author id taken from the detail response's "createBy"; it stays null until then, so taps on
     * the avatar or follow button that come first send null.
     */
    String doctorId;
    /**
     * Sent as the "size" query value of every comment request.
     */
    int pageSize = 20;
    /**
     * 1-based comment page. It is overwritten by the server's "currentPage", moved forward by
     * load-more and rolled back when a response cannot be parsed.
     */
    int curPage = 1;
    /**
     * True only while the last comment response reported a current page below its page count; it
     * gates both the adapter's load-more and the listener's page increment.
     */
    boolean hasmore = false;
    ArticleCommentAdapter articleCommentAdapter;
    /**
     * Comment composer popup; onActivityResult feeds picked media into it only while it is
     * showing.
     */
    MessageFloat messageFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // view ids in it.
        setContentView(R.layout.activity_article_details);
        ButterKnife.bind(this);
        // Read before any loader runs, since both the detail URL and the comment URL embed this
        // id.
        id = getIntent().getStringExtra("id");
        initWebview();
        initCommentsView();
        initMessageFloat();
        loadData();
        // On first start, onResume runs after this and requests page 1 again, so two page-1
        // comment requests are made.
        loadCommentData();
        fullScreen(this);
    }

    /**
     * Starts the comment list again from page 1 after a comment is posted. Resetting hasmore keeps
     * load-more from advancing until the new response sets it.
     */
    private void refreshComment() {
        curPage = 1;
        hasmore = false;
        loadCommentData();
    }

    private void initMessageFloat() {
        messageFloat = new MessageFloat(this);
        // The popup hands back the text, an optional local media path and that media's pixel size.
        // Media is uploaded first, and the comment is posted with the returned URL.
        messageFloat.setCallback(new MessageFloat.Callback() {
            @Override
            public void send(String content, String media, int width, int height) {
                showLoading();
                if (!ShopHelper.isEmpty(media)) {
                    // Upload completion may arrive off the main thread, so the body below moves to
                    // runOnUiThread before touching views or the loading dialog.
                    DoctorManager.getInstance(context).upload(media, new DoctorManager.Callback() {
                        @Override
                        public void success(String url) {
                            ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty returned URL ends the flow by only hiding the
                                    // loading dialog. No comment is posted and the popup stays
                                    // open.
                                    if (!ShopHelper.isEmpty(url)) {
                                        int type = 0;
                                        // The media type is chosen by extension: "clip.MP4"
                                        // lower-cases to end with ".mp4" and gives 2; any other
                                        // path, such as an image, gives 1. Type 0 is used further
                                        // down for text-only comments.
                                        if (media.toLowerCase().endsWith(".mp4")) {
                                            type = 2;
                                        } else {
                                            type = 1;
                                        }
                                        DoctorUtils.addComment(id, 0, type, content, url, width, height, doctorId, new RemoteDoctorDataHandler.Callback() {
                                            @Override
                                            public void dataLoaded(ResponseData responseData) {
                                                try {
                                                    dismissLoading();
                                                    // On code 8 the server message is shown, the popup
                                                    // is closed and page 1 is reloaded. Any other code
                                                    // only shows the message, so the popup keeps the
                                                    // draft for a retry.
                                                    if (responseData.getCode() == 8) {
                                                        JSONObject json = new JSONObject(responseData.getMessage());
                                                        ShopHelper.showMessage(context, json.optString("msg"));
                                                        messageFloat.dismiss();
                                                        refreshComment();
                                                    } else {
                                                        JSONObject json = new JSONObject(responseData.getMessage());
                                                        ShopHelper.showMessage(context, json.optString("msg"));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } else {
                                        dismissLoading();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Text-only path: type 0, an empty media URL and a zero size are sent, with
                    // the same response handling as the media path.
                    DoctorUtils.addComment(id, 0, 0, content, "", 0, 0, doctorId, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData responseData) {
                            try {
                                dismissLoading();
                                if (responseData.getCode() == 8) {
                                    JSONObject json = new JSONObject(responseData.getMessage());
                                    ShopHelper.showMessage(context, json.optString("msg"));
                                    messageFloat.dismiss();
                                    refreshComment();
                                } else {
                                    JSONObject json = new JSONObject(responseData.getMessage());
                                    ShopHelper.showMessage(context, json.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        messageFloat.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public boolean onBeforeShow(View popupWindow, View anchor, boolean showAtCenter) {

                // Before the popup appears, getCos is called only when the DoctorManager token is
                // usable. Returning true lets the popup show in every case.
                if (DoctorManager.getInstance(context).isTokenUsefull()) {
                    DoctorManager.getInstance(context).getCos();
                }
                return true;
            }
        });
        // init is called last, after both callbacks are attached to the popup.
        messageFloat.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen drops any loaded later pages and reloads comments from page 1,
        // so counts and new comments stay current.
        curPage = 1;
        hasmore = false;
        loadCommentData();
    }

    private void initCommentsView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commentsData.setLayoutManager(layoutManager);
        // The adapter starts empty and shows the empty view until a response supplies rows.
        articleCommentAdapter = new ArticleCommentAdapter(new ArrayList<>());
        articleCommentAdapter.setEmptyView(DoctorUtils.articleCommentEmptyView(this));
        // The library calls this near the list end. The page is only advanced when the last
        // response said more pages exist, so a stray call after the last page does nothing.
        articleCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasmore) {
                    curPage++;
                    loadCommentData();
                }
            }
        }, commentsData);
        articleCommentAdapter.setFooterView(ShopHelper.footerView(this, "- THE END -"));
        // Load-more starts disabled (hasmore is false here) and is turned on by the first comment
        // response that reports more pages.
        articleCommentAdapter.setEnableLoadMore(hasmore);
        articleCommentAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_doctor_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                // Loading and failure states share the R.id.text view of the custom layout; only
                // the end state uses R.id.end.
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
        commentsData.setHasFixedSize(true);
        // Nested scrolling is turned off so the list moves with its parent container and does not
        // scroll on its own.
        commentsData.setNestedScrollingEnabled(false);
    }

    private void loadCommentData() {
        // LinkedHashMap keeps insertion order, so getMD5String sees tel, articleId, curPage and
        // size in exactly this order. The same values are then repeated as query parameters after
        // the digest path segment.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tel", MainApplication.getInstance().getMobile());
        params.put("articleId", id);
        params.put("curPage", "" + curPage);
        params.put("size", "" + pageSize);
        String url = "https://api.example/auth2/comment/getArticleComment/" + DoctorUtils.getMD5String(params);
        url = url + "?tel=" + MainApplication.getInstance().getMobile();
        url = url + "&articleId=" + id;
        url = url + "&curPage=" + curPage;
        url = url + "&size=" + pageSize;
        // The page number is captured now because the callback overwrites curPage. The captured
        // value is what a parse failure rolls back from.
        final int requestedPage = curPage;

        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject json = new JSONObject(responseData.getJson());
                    // The load-more spinner is cleared before the code check, so a non-8 response
                    // also stops it.
                    articleCommentAdapter.loadMoreComplete();
                    if (responseData.getCode() == 8) {
                        // The response's "pageSize" field is used as the page count. For example,
                        // currentPage 1 with a value of 3 sets hasmore to true, and the next
                        // load-more asks for page 2. When currentPage reaches 3, hasmore turns
                        // false.
                        int pageCount = json.optInt("pageSize");
                        int total = json.optInt("total");
                        curPage = json.optInt("currentPage");
                        commentsTitle.setText("共" + total + "条评论");
                        if (curPage < pageCount) {
                            hasmore = true;
                        } else {
                            hasmore = false;
                        }
                        articleCommentAdapter.setEnableLoadMore(hasmore);
                        JSONArray list = json.optJSONArray("list");
                        // The branch follows the server's current page, not the requested one:
                        // page 1 replaces all rows (as after onResume or a new comment), and later
                        // pages are appended.
                        if (curPage == 1) {
                            articleCommentAdapter.setNewData(ShopHelper.jsonArray2List(list));
                            articleCommentAdapter.notifyDataSetChanged();
                        } else {
                            articleCommentAdapter.addData(ShopHelper.jsonArray2List(list));
                            articleCommentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ShopHelper.showMessage(context, json.optString("msg"));
                    }

                } catch (Exception e) {
                    // Parse failure rolls the page back one step, never below 1. A failed request
                    // for page 3 leaves curPage at 2, so the next load-more asks for 3 again; a
                    // failed page 1 stays at 1.
                    curPage = Math.max(1, requestedPage - 1);
                    articleCommentAdapter.loadMoreFail();
                    e.printStackTrace();
                }
            }
        });


    }

    private void initWebview() {
        // JavaScript is enabled so the HTML body can call the JSInterfaceSO bridge registered just
        // below.
        webLayout.getSettings().setJavaScriptEnabled(true);
        webLayout.setHorizontalScrollBarEnabled(false);
        webLayout.setVerticalScrollBarEnabled(false);
        webLayout.addJavascriptInterface(new JavascriptInterface(), "JSInterfaceSO");
        webLayout.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        webLayout.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Making the WebView non-focusable keeps it from taking focus when its content loads.
        webLayout.setFocusable(false);
    }

    private void loadData() {
        // Same signing scheme as the comment request: the digest of tel and id in this order forms
        // the path segment, followed by the same values as query parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tel", MainApplication.getInstance().getMobile());
        params.put("id", id);
        String url = "https://api.example/auth2/article/detail/" + DoctorUtils.getMD5String(params);
        url = url + "?tel=" + MainApplication.getInstance().getMobile();
        url = url + "&id=" + id;
        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    JSONObject json = new JSONObject(responseData.getJson());
                    if (responseData.getCode() == 8) {

                        // An empty "videoUrl" selects the image layout; any non-empty value hides
                        // the image and shows the video player.
                        if (ShopHelper.isEmpty(json.optString("videoUrl"))) {//图文
                            videoPlayer.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);

                            int w = json.optInt("imageWidth");
                            int h = json.optInt("imageHeight");
                            // The image is scaled to the screen width while keeping its ratio. For
                            // example, with an 800×600 image on a 1080-pixel-wide screen the
                            // height is 1080·600/800 = 810, and the frame gets 810 plus dp2px(40).
                            // If either dimension is missing or zero, the layout keeps its XML
                            // size and only the URI is set.
                            if (h > 0 && w > 0) {
                                ViewGroup.LayoutParams lp = imageFrame.getLayoutParams();
                                ViewGroup.LayoutParams lpImage = imageView.getLayoutParams();
                                int width = ScreenUtils.getScreenWidth(context);
                                int height = (int) (((float) width) * h / w);//拿到对应比例的高度
                                lp.width = width;
                                lp.height = height + ShopHelper.dp2px(40);
                                imageFrame.setLayoutParams(lp);
                                lpImage.width = width;
                                lpImage.height = height;
                                imageView.setImageURI(json.optString("image"));
                                imageView.setLayoutParams(lpImage);
                            } else {
                                imageView.setImageURI(json.optString("image"));
                            }
                        } else {//视频
                            videoPlayer.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            DoctorUtils.setUpVideoPlayer(context, json.optString("videoUrl"), json.optString("image"), videoPlayer);
                        }
                        // These values are stored for sharing and for the avatar, follow and
                        // comment actions, which run after this response.
                        articleLink = json.optString("shareUrl");
                        articleTitle = json.optString("title");
                        articleDesc = json.optString("description");
                        articleImage = json.optString("image");
                        doctorId = json.optString("createBy");
                        name.setText(json.optString("userName"));
                        ShopHelper.loadImage(avator, json.optString("avatar"));
                        role.setText(json.optString("profession"));
                        // The hospital and domain are joined with " | ". Missing fields become
                        // empty strings through optString, so the text can read " | " alone.
                        address.setText(json.optString("hospitalName") + " | " + json.optString("cureDomain"));
                        if (!ShopHelper.isEmpty(json.optString("professionBgColor"))) {
                            GradientDrawable gd = new GradientDrawable();
                            gd.setCornerRadius(ShopHelper.dp2px(8));
                            // Colour fields are sent without the leading "#", so one is added
                            // before parsing. A value parseColor rejects throws into the outer
                            // catch, and the fields after it in this block are then left unset.
                            int color = Color.parseColor("#" + json.optString("professionBgColor"));
                            gd.setColor(color);
                            role.setBackground(gd);
                        }
                        if (!ShopHelper.isEmpty(json.optString("professionColor"))) {
                            role.setTextColor(Color.parseColor("#" + json.optString("professionColor")));
                        }
                        // The follow button uses activated in the reverse sense: activated means
                        // not yet followed and shows the follow prompt. onAttentionClicked relies
                        // on this mapping.
                        if (json.optBoolean("attention")) {
                            attention.setActivated(false);
                            attention.setText("已关注");
                        } else {
                            attention.setActivated(true);
                            attention.setText("关注");
                        }
                        mTitle.setText(json.optString("title"));
                        if (!ShopHelper.isEmpty(json.optString("color"))) {
                            mTitle.setTextColor(Color.parseColor("#" + json.optString("color")));
                        }
                        read.setText("阅读 " + json.optString("hits"));
                        fav.setText("收藏 " + json.optString("collectNum"));
                        date.setText("" + json.optString("createDate"));
                        // The like and favourite buttons use activated in the direct sense:
                        // activated means the user has already liked or favourited the article.
                        if (json.optBoolean("appraise")) {
                            zan.setActivated(true);
                        } else {
                            zan.setActivated(false);
                        }
                        zan.setText(json.optString("appraiseNum"));
                        if (json.optBoolean("collect")) {
                            favBottom.setActivated(true);
                        } else {
                            favBottom.setActivated(false);
                        }
                        // Official articles hide the profession badge and hospital line and centre
                        // the name vertically in its RelativeLayout, since it is the only text
                        // left beside the avatar.
                        if (json.optInt("isOfficial") == 1) {
                            role.setVisibility(View.GONE);
                            address.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) name.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            name.setLayoutParams(layoutParams);
                        } else {
                            role.setVisibility(View.VISIBLE);
                            address.setVisibility(View.VISIBLE);
                        }
                        // The bottom favourite counter starts from the same "collectNum" as the
                        // header and is then changed locally by onFavBottomClicked.
                        favBottom.setText(json.optString("collectNum"));
                        // domainUrl is used as the base URL so relative links and images in
                        // htmlContent resolve against it.
                        webLayout.loadDataWithBaseURL(json.optString("domainUrl"), json.optString("htmlContent"), "text/html", "UTF-8", null);
                        JSONArray keys = json.optJSONArray("keywordList");
                        // Keywords are shown as hashtags. For example, ["skin","acne"] becomes
                        // "#skin# #acne# ". A missing or empty list hides the whole row.
                        if (keys != null && keys.length() != 0) {
                            keywordsLayout.setVisibility(View.VISIBLE);
                            int len = keys.length();
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < len; i++) {
                                String key = keys.optString(i);
                                sb.append("#");
                                sb.append(key);
                                sb.append("# ");
                            }
                            keywords.setText(sb.toString());
                        } else {
                            keywordsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ShopHelper.showMessage(context, json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class JavascriptInterface {
        //必须加@JavascriptInterface注解，否则无法在javascript中调用startPhotoActivity函数
        @android.webkit.JavascriptInterface
        public void startPhotoActivity(String id) {
        }

        //h5商品跳转
        @android.webkit.JavascriptInterface
        public void openProduct(String normal, String fallbackUrl) {

            try {
                // First tries the page-supplied URI with the extra WEEX category and NEW_TASK. If
                // that startActivity throws, for example because no activity matches, the catch
                // opens fallbackUrl as a plain view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(normal));
                intent.addCategory("com.zalvora.android.intent.category.WEEX");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse(fallbackUrl);
                Intent weex = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(weex);
            }
        }

    }


    @OnClick(R.id.articleBack)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.share)
    public void onShareClicked() {
        // The board only offers the two WeChat targets. Picking one calls back into onclick, which
        // does the actual share with the image attached.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(articleDesc)
                .withTitle(articleTitle)
                .withTargetUrl(articleLink)
                .setShareboardclickCallback(this)
                .open();
    }

    @OnClick(R.id.more)
    public void onMoreClicked() {
        DoctorMoreFloat f = new DoctorMoreFloat(this);
        // The true flag and the article id are passed to the popup's init, and it is shown only
        // after init.
        f.init(true, id);
        f.showPopupWindow();
    }

    @OnClick(R.id.avator)
    public void onAvatorClicked() {
        // Opens the author's page. doctorId is null until the detail response has arrived.
        Intent intent = new Intent(this, DoctorDetailsActivity.class);
        intent.putExtra("id", doctorId);
        startActivity(intent);
    }

    @OnClick(R.id.attention)
    public void onAttentionClicked() {
        // The button is disabled and a loading dialog is shown until the response returns, which
        // blocks double taps from sending two follow toggles.
        attention.setEnabled(false);
        showLoading();
        if (attention.isActivated()) {
            // An activated button (not yet followed) sends true to follow. On code 8 it flips to
            // the followed look; any other code leaves it unchanged and only shows the message.
            DoctorUtils.doctorAttention(doctorId, true, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    try {
                        dismissLoading();
                        attention.setEnabled(true);
                        if (responseData.getCode() == 8) {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                            attention.setActivated(false);
                            attention.setText("已关注");
                        } else {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // A non-activated button (already followed) sends false to unfollow and, on code 8,
            // returns to the follow prompt.
            DoctorUtils.doctorAttention(doctorId, false, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    try {
                        dismissLoading();
                        attention.setEnabled(true);
                        if (responseData.getCode() == 8) {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                            attention.setActivated(true);
                            attention.setText("关注");
                        } else {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick(R.id.messageInput)
    public void onMessageInputClicked() {
        // The popup is only shown when it exists and is not already open, so repeated taps do not
        // stack it.
        if (messageFloat != null && !messageFloat.isShowing()) {
            messageFloat.showPopupWindow();
        }
    }

    @OnClick(R.id.zan)
    public void onZanClicked() {
        // Same guard as the follow button: disabled with a loading dialog until the server
        // answers.
        zan.setEnabled(false);
        showLoading();
        if (zan.isActivated()) {
            // An already-liked state sends false to remove the like. The count is reduced locally,
            // not reloaded, and clamped at 0: "5" becomes "4", and "1" or "0" becomes "0".
            DoctorUtils.articleZan(id, false, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    zan.setEnabled(true);
                    dismissLoading();
                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                            zan.setActivated(false);
                            zan.setText(Integer.parseInt(zan.getText().toString()) - 1 <= 0 ? "0" : "" + (Integer.parseInt(zan.getText().toString()) - 1));
                        } else {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // A not-yet-liked state sends true and raises the shown count by one locally, for
            // example "4" to "5".
            DoctorUtils.articleZan(id, true, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    zan.setEnabled(true);
                    dismissLoading();
                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                            zan.setActivated(true);
                            zan.setText("" + (Integer.parseInt(zan.getText().toString()) + 1));
                        } else {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick(R.id.favBottom)
    public void onFavBottomClicked() {
        favBottom.setEnabled(false);
        showLoading();
        if (favBottom.isActivated()) {
            // Removing a favourite lowers the bottom counter with the same clamp at 0 used for
            // likes. The header "收藏" text set in loadData is not changed here.
            DoctorUtils.articleFav(id, false, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    favBottom.setEnabled(true);
                    dismissLoading();
                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                            favBottom.setActivated(false);
                            favBottom.setText(Integer.parseInt(favBottom.getText().toString()) - 1 <= 0 ? "0" : "" + (Integer.parseInt(favBottom.getText().toString()) - 1));
                        } else {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Adding a favourite raises the bottom counter by one locally after a code-8 response.
            DoctorUtils.articleFav(id, true, new RemoteDoctorDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData responseData) {
                    favBottom.setEnabled(true);
                    dismissLoading();
                    try {
                        if (responseData.getCode() == 8) {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                            favBottom.setActivated(true);
                            favBottom.setText("" + (Integer.parseInt(favBottom.getText().toString()) + 1));
                        } else {
                            JSONObject json = new JSONObject(responseData.getMessage());
                            ShopHelper.showMessage(context, json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
        // Runs when a platform is picked on the share board. It shares text, link, title and the
        // article image to that platform, with this activity receiving the result callbacks.
        UMImage image = new UMImage(context, articleImage);
        new ShareAction(ArticleDetailsActivity.this)
                .setPlatform(media)
                .setCallback(this)
                .withText(articleDesc)
                .withTargetUrl(articleLink)
                .withTitle(articleTitle)
                .withMedia(image)
                .share();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // A success toast is shown only for these six platforms; any other platform shows nothing.
        if (platform == SHARE_MEDIA.QQ) {
            Toast.makeText(this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SINA) {
            Toast.makeText(this, "新浪微博分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.QZONE) {
            Toast.makeText(this, "QQ空间分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(this, "微信朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SMS) {
            Toast.makeText(this, "短信分享成功啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Same six-platform mapping as onResult, with failure toasts; the Throwable is not used.
        if (platform == SHARE_MEDIA.QQ) {
            Toast.makeText(this, "QQ分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SINA) {
            Toast.makeText(this, "新浪微博分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.QZONE) {
            Toast.makeText(this, "QQ空间分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(this, "微信分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(this, "微信朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SMS) {
            Toast.makeText(this, "短信分享失败啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Cancellation toasts use the same six-platform mapping.
        if (platform == SHARE_MEDIA.QQ) {
            Toast.makeText(this, "QQ分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SINA) {
            Toast.makeText(this, "新浪微博分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.QZONE) {
            Toast.makeText(this, "QQ空间分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(this, "微信分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(this, "微信朋友圈分享取消了", Toast.LENGTH_SHORT).show();
        } else if (platform == SHARE_MEDIA.SMS) {
            Toast.makeText(this, "短信分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // media picked with the image picker
        if (resultCode == RESULT_OK
                && requestCode == 100) {
            if (data != null) {
                ArrayList<String> mImageList = data.getStringArrayListExtra("picker_result");
                if (mImageList != null && mImageList.size() > 0) {
                    String url = mImageList.get(0);
                    if (messageFloat != null && messageFloat.isShowing()) {
                        messageFloat.setMediaData(url);
                    }
                }
            }
        } else if (requestCode == 66 && resultCode == RESULT_OK && data != null) {
            // resolve the file path of the chosen video
            Uri selectedImage = data.getData();
            // Request code 66 returns a content URI that DoctorUtils turns into a file path. A
            // null path or a closed popup leaves the composer unchanged.
            String videoFilePath = DoctorUtils.videoPath(this, selectedImage);
            if (videoFilePath != null && messageFloat != null && messageFloat.isShowing()) {
                messageFloat.setVideoData(videoFilePath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing all GSY players after super.onDestroy stops video playback and frees the
        // player once the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }
}
