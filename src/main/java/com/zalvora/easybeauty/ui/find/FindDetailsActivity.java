/*
 * Shows one discovery article in detail and lets the signed-in user like it and read, post, reply
 * to and delete its comments. onCreate reads the article id, like flag and like count from the
 * launching Intent, binds the views in initViewID, then calls loadUIspecialData to fetch the
 * article. That request's callback fills the header, WebView body, banner, related goods and
 * linked articles, and starts loadCommentData, whose callback rebuilds findListBeansList, attaches
 * sub-comments and redraws the comment section. Reply and delete requests arrive as Messages on
 * commentHandler, which sets iftype, isSub and the target bean that sendSave reads later. All five
 * requests send the login key from MainApplication.
 */
package com.zalvora.easybeauty.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.FindCommentRecyclerAdapter;
import com.zalvora.easybeauty.adapter.FindGoodsListAdapter;
import com.zalvora.easybeauty.adapter.FindRecyclerAdapter;
import com.zalvora.easybeauty.bean.FindDetailsCommentBean;
import com.zalvora.easybeauty.bean.FindDetailsGoodsImageBean;
import com.zalvora.easybeauty.bean.FindDetailsSubCommentBean;
import com.zalvora.easybeauty.bean.FindListBean;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsListFragmentManager;
import com.zalvora.easybeauty.utils.AndroidBug5497Workaround;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.widght.ActionBarClickListener;
import com.zalvora.easybeauty.widght.CircleImageViewNew;
import com.zalvora.easybeauty.widght.TranslucentActionBar;
import com.zalvora.easybeauty.widght.TranslucentScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现文章详情
 */
public class FindDetailsActivity extends BaseActivity implements View.OnTouchListener,ActionBarClickListener,
        TranslucentScrollView.TranslucentChangedListener {
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;
	/**
	 * Universal Image Loader instance, options and first-display listener are shared by the author
	 * avatar in showdetail and the no-comment user image in showSubComment.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * 轮播图片展示的控件
	 */
	private Banner mBanner;
	private TextView tv_details_name;//名字
	private TextView tv_detail_wen_name;//文章题目
	private CircleImageViewNew iv_details_images;//用户头像
	private WebView wv_details;//文章的内容
	private TextView tv_details_time;//文章发布时间
	private GestureDetector mGestureDetector;
	/**
	 * Hidden by showAdvList when the article has no usable image list.
	 */
	private RelativeLayout rl_loop;//轮播图片布局
	/**
	 * Hidden by showGoodsList when the article has no related goods.
	 */
	private LinearLayout ll_goods;//文章相关的商品
	private RecyclerView rc_home1_yes;//底部商品
	private TextView tvSearchD;
	/**
	 * Taken from the launching Intent and used for the detail request, comment post and reload,
	 * the like request and the all-comments screen.
	 */
	private String article_id;//文章ID
	/**
	 * Null until the first comment load returns; showComment replaces it with a new list and
	 * showSubComment then attaches replies to its entries.
	 */
	private ArrayList<FindDetailsCommentBean> findListBeansList;//评论列表
	private RecyclerView recylerview;//发现列表的内容

    /**
     * Starts empty when handed to the banner; the image shown later comes from the list passed to
     * initHeadImage.
     */
    private List<String> mAdvertLists;//轮播图片包含的图片
	
	private TextView tv_comment_numbers;// 评论总数
	private TextView tv_write_comment;// 去写评论

	/**
	 * commentHandler sets its hint to the name of the comment being replied to.
	 */
	private EditText tvcomment_top;// 输入言论
	
	private LinearLayout ll_no_comment;// 没有评论时候的布局
	private ImageView tv_userimage;// 没有评论时候的用户图片
	private RelativeLayout ll_comment_more;// 点击跳转到评论的全部页面
	private RecyclerView rv_comment_recylerview;
	private FindCommentRecyclerAdapter adapterComment; // 评论适配器
	private TextView tv_comment_more_button;// 查看全部XX条评论
	/**
	 * Held as text from the detail JSON; sendSave and deletComment parse it, add or subtract one
	 * and store it back, so "12" becomes "13" after a successful post.
	 */
	private String article_comment_count;// 评论总条数
	private TranslucentActionBar actionBar;// actionbar
	private TranslucentScrollView translucentScrollView;//滑动监听
	private FindGoodsListAdapter adaptergoods;
	private LinearLayout ll_find_zan;// 点赞按钮
	private LinearLayout ll_find_pinlun;// 评论点击
	private TextView tv_pinlun_num;// 评论总数
	private ImageView tv_find_dianimage;// 点赞的图片
	/**
	 * Numeric text from the Intent; "0" shows the not-liked icon and any other integer shows the
	 * liked icon.
	 */
	private String ifup;// 是否点赞
	/**
	 * Like count text from the Intent; TozanShow displays this value plus one on success but never
	 * writes the sum back here.
	 */
	private String article_up;// 点赞总数
	private TextView tv_zan_num;// 点赞总数
    private ImageView tv_find_pinlun;

    private String postion;


    private Animation left_out;
    private Animation right_in;
    private Animation right_out;
    private Animation left_in;
    private TextView btnCameraD;
    /**
     * Swapped with ll_comment_send: getsend hides it while the input bar is open, and onKeyDown
     * shows it again when back closes that bar.
     */
    private RelativeLayout rl_zong;

	/**
	 * Intent extras are read before initViewID because initViewID parses ifup and displays
	 * article_up; loadUIspecialData then needs article_id for its request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
		setContentView(R.layout.activity_find_details);
		MyExceptionHandler.getInstance().setContext(this);
		
		Intent intent = getIntent();
		article_id = intent.getStringExtra("article_id");
		ifup = intent.getStringExtra("ifup");
		article_up = intent.getStringExtra("article_up");
		postion=intent.getStringExtra("postion");
		initViewID();// 初始化控件
        loadUIspecialData();// 加载文章详细信息
	}

    /**
     * Back first steps through the WebView's own history, which grows because the WebViewClient
     * set in showdetail loads followed links inside the view; only with no page to return to does
     * the activity close.
     */
    @Override
    public void onBackPressed() {
        if(wv_details.canGoBack()){
            wv_details.goBack();
        }else{
            super.onBackPressed();
        }
    }

	/**
	 * 显示详细信息
	 * 
	 * @param commentJson
	 * @throws JSONException
	 */
	public void showdetail(String commentJson) throws JSONException {
		// Parses the article_detail object; any missing key makes getString throw JSONException,
		// which stops the rest of this method and is caught in the callback of loadUIspecialData.
		JSONObject jsonObject = new JSONObject(commentJson);
		String articleTime = jsonObject.getString("article_publish_time");
        String memeber_avatar=jsonObject.getString("member_avatar");
        String member_name=jsonObject.getString("member_name");
        String articletitle=jsonObject.getString("article_title");
		String article_content = jsonObject.getString("article_content");
		String articlImages = jsonObject.getString("article_image_all");
		String nab_article_id = jsonObject.getString("article_id");
		// Kept in a field because sendSave, deletComment, showSubComment and the all-comments
		// button all read it later.
		article_comment_count = jsonObject.getString("article_comment_count");
		// The raw publish time is passed through TimeUtil.timejie before display.
		tv_details_time.setText(TimeUtil.timejie(articleTime));
		imageLoader.displayImage(memeber_avatar, iv_details_images, options, animateFirstListener);
		tv_details_name.setText(member_name);
		tv_detail_wen_name.setText(articletitle);

        // The article body is server HTML rendered as UTF-8 text; the settings that follow turn on
        // JavaScript and DOM storage, and fit the page to the screen width with a wide viewport,
        // overview mode and single-column layout.
        wv_details.loadDataWithBaseURL(null,article_content,"text/html","UTF-8",null);
        WebSettings webSettings = wv_details.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_details.setHorizontalScrollBarEnabled(false);
        wv_details.setVerticalScrollBarEnabled(false);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);

        // Each followed link loads in this same WebView rather than leaving the app, which is what
        // gives onBackPressed a history to step back through.
        wv_details.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // article_image_all is expected to be a JSON array string or the text "null".
        showAdvList(articlImages);

		// Comments are requested with the id from the detail JSON rather than the Intent id.
		loadCommentData(nab_article_id);// 评论信息

		// The action bar gets the author name and avatar, which onTranslucentChanged reveals as
		// the page scrolls.
		setbartype(member_name,memeber_avatar);
	}

    public void btnBackClick(View view) {
        onBackPressed();
    }

	/**
	 * 初始化控件
	 */
	public void initViewID() {
		// Must run before any network callback, since every callback writes to views bound here;
		// it also requires ifup to be integer text for the icon choice below.
		mBanner = (Banner) this.findViewById(R.id.b_imgs);
		// The banner has no indicator, advances every 3000 ms and starts with an empty list until
		// showAdvList supplies one.
		mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
		mBanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				// Banner paths must be String URLs because of this cast; Glide loads each one with
				// its ALL disk cache strategy.
				String url = (String) path;
				Glide.with(context)
					.load(url)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(imageView);
			}
		});
		mBanner.setDelayTime(3000);
		mBanner.isAutoPlay(true);
		mBanner.setIndicatorGravity(BannerConfig.CENTER);
		mAdvertLists = new ArrayList<>();
		mBanner.setImages(mAdvertLists);
		
		iv_details_images = (CircleImageViewNew) this.findViewById(R.id.iv_details_images);// 用户头像
		tv_details_name = (TextView) this.findViewById(R.id.tv_details_name);// 用户名
		tv_detail_wen_name = (TextView) this.findViewById(R.id.tv_detail_wen_name);// 文章名字
		wv_details = (WebView) this.findViewById(R.id.wv_details);// 文章信息
		tv_details_time = (TextView) this.findViewById(R.id.tv_details_time);// 显示时间

		rl_loop = (RelativeLayout) this.findViewById(R.id.rl_loop);// 轮播
		
		ll_goods = (LinearLayout) this.findViewById(R.id.ll_goods);// 商品分类list
		rc_home1_yes = (RecyclerView) this.findViewById(R.id.rc_home1_yes);
		recylerview = (RecyclerView) this.findViewById(R.id.recylerview);// 发现列表
		

		tv_comment_numbers = (TextView) this.findViewById(R.id.tv_comment_numbers);// 评论总数



		tv_write_comment = (TextView) this.findViewById(R.id.tv_write_comment);// 没写过评论（居中）
		ll_no_comment = (LinearLayout) this.findViewById(R.id.ll_no_comment);// 没有评论（隐藏）
		tv_userimage = (ImageView) this.findViewById(R.id.tv_userimage);// 用户头像（没有评论时）
		tvSearchD = (TextView) this.findViewById(R.id.tvSearchD);

		ll_comment_more = (RelativeLayout) this.findViewById(R.id.ll_comment_more);// 评论布局（没有评论时隐藏）
		rv_comment_recylerview = (RecyclerView) this.findViewById(R.id.rv_comment_recylerview);// 评论展示
		tv_comment_more_button = (TextView) this.findViewById(R.id.tv_comment_more_button);// 点击了解更多
		tv_comment_more_button = (TextView) this.findViewById(R.id.tv_comment_more_button);// 点击了解更多
		// Input bar that getsend shows and onKeyDown hides again.
		ll_comment_send = (LinearLayout) this.findViewById(R.id.ll_comment_send);// 评论输入布局
		tvcomment_top = (EditText) this.findViewById(R.id.tvcomment_top);// 评论输入框
        rl_zong= (RelativeLayout) this.findViewById(R.id.rl_zong);

        btnCameraD =(TextView) this.findViewById(R.id.btnCameraD);// 发送评论
        btnCameraD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty, or that ShopHelper.isEmpty reports as empty, only shows a
                // toast, so no dialog opens and no request is sent.
                if (tvcomment_top.getText().toString().equals("")||ShopHelper.isEmpty(tvcomment_top.getText().toString())) {
                    Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    sendSave();
                }
            }
        });

        // Writing a new comment sets iftype so that sendSave posts a top-level comment without a
        // comment_id.
        tv_write_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                iftype=true;
                getsend();
			}
		});
		// The all-comments screen receives the Intent article id and the count text as locally
		// adjusted by posts and deletes.
		tv_comment_more_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FindDetailsActivity.this , FindDetailsCommentActivity.class);
				intent.putExtra("article_id", article_id);
				intent.putExtra("article_comment_count", article_comment_count);
				startActivity(intent);
			}
		});
		ll_find_zan = (LinearLayout) this.findViewById(R.id.ll_find_zan);//点赞
		tv_find_dianimage = (ImageView) this.findViewById(R.id.tv_find_dianimage);
		tv_pinlun_num = (TextView) this.findViewById(R.id.tv_pinlun_num);
		ll_find_pinlun = (LinearLayout) this.findViewById(R.id.ll_find_pinlun);//评论
        tv_find_pinlun = (ImageView) this.findViewById(R.id.tv_find_pinlun);//评论
		tv_zan_num = (TextView) this.findViewById(R.id.tv_zan_num);
		ll_find_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TozanShow();
			}
		});
		// ifup must be integer text, or Integer.valueOf throws and onCreate fails; "0" means not
		// yet liked.
		if (Integer.valueOf(ifup) == 0) {
			tv_find_dianimage.setBackgroundResource(R.drawable.find_no);
		} else {
			tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);

		}
		tv_zan_num.setText(article_up);
        // The comment button in the bottom bar behaves like tv_write_comment: it starts a new
        // top-level comment.
        ll_find_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iftype=true;
                getsend();
            }
        });
    }

    /**
     * 点赞
     */
    private void TozanShow() {
        // Posts the article id and login key; with a 200 transport code, the code field inside the
        // JSON decides between success and the already-liked message.
        HashMap<String, String> param = new HashMap<>();
        param.put("article_id", article_id);

        param.put("key", MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=cms_article&op=article_up", param,
                new RemoteDataHandler.Callback() {

                    @Override
                    public void dataLoaded(ResponseData data) {
                        String datajson = data.getJson();
                        if (data.getCode() == 200) {
                            try {
                                JSONObject object = new JSONObject(datajson);
                                int code = object.getInt("code");
                                if (code == 200) {
                                    tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);
                                    // Shows the Intent count plus one, so "5" displays 6; because
                                    // article_up itself is not updated, every later success
                                    // computes from the original value.
                                    tv_zan_num.setText("" + (Integer.valueOf(article_up) + 1));
                                    Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "赞过了", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A malformed body is only printed, leaving the icon and count
                                // unchanged.
                                e.printStackTrace();
                            }
                        } else {
                            // With a non-200 transport code the raw response text is shown as the
                            // toast.
                            Toast.makeText(context, datajson, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the input text as an article comment; when iftype is false it adds comment_id from the
     * reply target, taking the sub-comment bean if isSub is true and the top-level bean otherwise.
     */
    private void sendSave() {
        // The progress dialog is stored in the shared dialog field and dismissed in the callback
        // whether the request succeeds or fails.
        dialog = MyDialog.showDialog(FindDetailsActivity.this, 2);
        dialog.show();
        HashMap<String, String> param = new HashMap<>();
        param.put("comment_object_id", article_id);
        param.put("comment_type", "article");
        param.put("comment_message", tvcomment_top.getText().toString());


        if (!iftype){
            if (isSub){
                param.put("comment_id", findDetailsSubCommentBean.getComment_id());//回复子评论
            }else {
                param.put("comment_id", findDetailsCommentBean.getComment_id());// 回复评论
            }
        }

        param.put("key", MainApplication.getInstance().getLoginKey());

        RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_save", param, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data)  {
                String datajson = data.getJson();
                if (data.getCode() == 200) {
                    // On success the cached list is cleared and the input emptied before the
                    // comment list reloads; the count text then rises by one, for example "12" to
                    // "13".
                    findListBeansList.clear();
                    tvcomment_top.setText("");
                    loadCommentData(article_id);
                    article_comment_count = (Integer.valueOf(article_comment_count) + 1) + "";
                } else {
                    Toast.makeText(context, datajson, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the Messages sent to the handler passed to FindCommentRecyclerAdapter; created
     * during activity construction, so it runs on the main looper. what 1 and 3 open a reply to a
     * top-level or sub-comment, 2 and 4 delete one, and obj must be of the bean type each case
     * casts to.
     */
    Handler commentHandler=new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 回复给我的评论
                    // The target is stored before iftype is cleared, so sendSave always finds a
                    // bean when it builds a reply; isSub=false makes it read this top-level bean.
                    findDetailsCommentBean =(FindDetailsCommentBean) msg.obj;
                    getsend();
                    tvcomment_top.setHint("回复 ："+" @"+findDetailsCommentBean.getMember_name());
                    iftype=false;
                    isSub =false;
                    break;
                case 2:// 删除自己的评论
                    FindDetailsCommentBean comment=(FindDetailsCommentBean) msg.obj;
                    deletComment(comment.getComment_id());
                    break;
                case 3:// 回复子评论
                    // Same as case 1, except that isSub=true makes sendSave take comment_id from
                    // the sub-comment bean.
                    findDetailsSubCommentBean =(FindDetailsSubCommentBean) msg.obj;
                    getsend();
                    tvcomment_top.setHint("回复 ："+" @"+findDetailsSubCommentBean.getMember_name());
                    iftype=false;
                    isSub =true;
                    break;
                case 4:// 删除自己的子评论
                    FindDetailsSubCommentBean subComment=(FindDetailsSubCommentBean) msg.obj;
                    deletComment(subComment.getComment_id());
                    break;
                default:
                    break;
            }
        }
    };
    private MyDialog dialog;
    private LinearLayout ll_comment_send;// 评论输入布局
    private FindDetailsCommentBean findDetailsCommentBean;
    /**
     * True means the next sendSave posts a new top-level comment; false means it replies to the
     * bean chosen in commentHandler.
     */
    private boolean iftype=true;
    /**
     * Only read when iftype is false; chooses between findDetailsSubCommentBean and
     * findDetailsCommentBean as the reply target.
     */
    private boolean isSub=false;
    private FindDetailsSubCommentBean findDetailsSubCommentBean;

    /**
     * 删除评论
     */
    private void deletComment(String goodsCommentId) {
        // Shows the same shared progress dialog as sendSave, dismissed in the callback on both
        // outcomes.
        dialog = MyDialog.showDialog(FindDetailsActivity.this, 2);
        dialog.show();

        HashMap<String, String> param = new HashMap<>();
        param.put("comment_type", "article");
        param.put("comment_id", goodsCommentId);
        param.put("key", MainApplication.getInstance().getLoginKey());

        RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_drop", param, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data)  {
                String datajson = data.getJson();
                if (data.getCode() == 200) {
                    // Unlike sendSave this does not clear the cached list first; showComment
                    // replaces the list when the reload arrives. The count text drops by one, for
                    // example "13" to "12".
                    loadCommentData(article_id);
                    article_comment_count = (Integer.valueOf(article_comment_count) - 1) + "";
                    Toast.makeText(context, datajson, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, datajson, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 二级评论列表
     */
    private  void showSubComment(String commentJson) throws JSONException {

	
		// The text "[]" means the server sent no replies; otherwise sublist is an object keyed by
		// parent comment id, and each parent with a non-null entry gets its parsed replies
		// attached.
		if(!commentJson.equals("[]")){
            JSONObject jsonObject = new JSONObject(commentJson);
            for (int i = 0; i < findListBeansList.size(); i++) {
                if(!jsonObject.isNull(findListBeansList.get(i).getComment_id())){
                    String sublistString = jsonObject.getString(findListBeansList.get(i).getComment_id());// 子评论
                    ArrayList<FindDetailsSubCommentBean> subCommentBeans=FindDetailsSubCommentBean.newInstanceList(sublistString);
                    findListBeansList.get(i).setFindDetailsSubCommentBeans(subCommentBeans);
                }
            }
        }

        // Visibility and both count labels are set from the freshly parsed list, so the section
        // matches the latest load in both branches.
        if (findListBeansList != null && findListBeansList.size() > 0) {
            tv_comment_numbers.setVisibility(View.VISIBLE);
            ll_no_comment.setVisibility(View.GONE);
            ll_comment_more.setVisibility(View.VISIBLE);
            tv_comment_numbers.setText("(" + article_comment_count + "条)");// 评论总数
            tv_pinlun_num.setText(article_comment_count);// 评论总数
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_comment_recylerview.setLayoutManager(linearLayoutManager);

            // With more than three comments only the first three go to the adapter and the see-all
            // button appears; for example 7 loaded comments show 3, while 3 or fewer show all. The
            // button text uses article_comment_count, not the list size.
            if (findListBeansList.size() > 3) {
                tv_comment_more_button.setVisibility(View.VISIBLE);
                tv_comment_more_button.setText("查看全部" + article_comment_count + "条评论 >");// 查看全部XX条评论
                // 评论内容，只显示前3条
                ArrayList<FindDetailsCommentBean>  commentBeansList=new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    commentBeansList.add(findListBeansList.get(i));
                }
                // A new adapter, holding commentHandler, is built on every load rather than
                // updating the old one.
                adapterComment = new FindCommentRecyclerAdapter(context ,commentHandler, commentBeansList);
            } else {
                tv_comment_more_button.setVisibility(View.GONE);// 评论底部显示为隐藏
                adapterComment = new FindCommentRecyclerAdapter(context ,commentHandler, findListBeansList);
            }
            rv_comment_recylerview.setHasFixedSize(true);
            rv_comment_recylerview.setAdapter(adapterComment);
        } else {
            tv_comment_numbers.setVisibility(View.GONE);
            ll_no_comment.setVisibility(View.VISIBLE);
            ll_comment_more.setVisibility(View.GONE);
            // With no comments the placeholder shows the image at the current user's image path
            // from MainApplication.
            imageLoader.displayImage(MainApplication.getInstance().getImgPath(), tv_userimage, options, animateFirstListener);

        }
    }

	/**
	 * 评论列表
	 */
	private void showComment(String commentJson) {
        // Replaces the cached list with the parsed top-level comments; showSubComment must run
        // after this because it walks the list.
        findListBeansList=FindDetailsCommentBean.newInstanceList(commentJson);
    }
	/**
	 * Fills the translucent action bar with author data and links it to the scroll view, which
	 * reports alpha changes to onTranslucentChanged; runs once per successful detail load.
	 */
	private void setbartype(String memberName, String user_image) {
		actionBar = (TranslucentActionBar) findViewById(R.id.actionbar);
		actionBar.setData(memberName, user_image, R.drawable.nc_icon_back, null, 0, null,
				this);
		actionBar.setNeedTranslucent();
		actionBar.setStatusBarHeight(getStatusBarHeight());
		translucentScrollView = (TranslucentScrollView) findViewById(R.id.pullzoom_scrollview);
		translucentScrollView.setTranslucentChangedListener(this);
		translucentScrollView.setTransView(actionBar);
		translucentScrollView.setTransColor(getResources().getColor(R.color.nc_white));
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
	 * is not found, and the height then stays 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	/**
	 * 显示轮播图片
	 * 
	 * @param advert_list
	 * @throws JSONException
	 */
	private void showAdvList(String advert_list) throws JSONException {
		List<String> imagelist = new ArrayList<>();
		// Null or the text "null" hides the banner area; otherwise only the first array element is
		// used, so a five-image array still shows one image, and an empty array hides the area.
		if (advert_list != null && !advert_list.equals("null")) {
			JSONArray jsonList = new JSONArray(advert_list);
			if (jsonList.length() > 0) {
				imagelist.add((String) jsonList.get(0));
			}
			if (imagelist.size() > 0) {
				initHeadImage(imagelist);
			} else {
				rl_loop.setVisibility(View.GONE);
			}
		} else {
			rl_loop.setVisibility(View.GONE);
		}
	}
	private void dian_select(int i) {
		((ImageView) viewList.get(i)).setImageResource(R.drawable.point_focused);
	}

	private void dian_unselect(int i) {
		((ImageView) viewList.get(i)).setImageResource(R.drawable.point_unfocused);
	}
	private ArrayList<ImageView> viewList = new ArrayList<>();
	private boolean showNext = true;
	private int currentPage = 0;
	private final int SHOW_NEXT = 9;

	/**
	 * The parameter shadows the field of the same name, so the banner receives the caller's list
	 * and then starts auto-play.
	 */
	public void initHeadImage(List<String> mAdvertLists) {
		mBanner.update(mAdvertLists);
		mBanner.start();
	}

    /**
     * Attaches a click listener that routes by type: keyword opens the goods list with data as
     * both keyword and category name, goods opens goods details with data as goods_id, url passes
     * data to ShopHelper.showUrl, and any other type does nothing.
     */
    public void OnImageViewClick(View imageview, final String type, final String data) {
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("keyword")) {// 跳到关键字
                    Intent intentKeyword = new Intent(FindDetailsActivity  .this, GoodsListFragmentManager.class);
                    intentKeyword.putExtra("keyword", data);
                    intentKeyword.putExtra("gc_name", data);
                    startActivity(intentKeyword);
                } else if (type.equals("goods")) {// 跳到商品
                    Intent intentGoods = new Intent(FindDetailsActivity  .this, GoodsDetailsActivity.class);
                    intentGoods.putExtra("goods_id", data);
                    startActivity(intentGoods);
                } else if (type.equals("url")) {// 跳到网页
                    ShopHelper.showUrl(context, data);
                }
            }
        });
    }

	/**
	 * 加载评论信息数据
	 */
	private void loadCommentData(final String comment_object_id){
        // Requests the article's comment list and reply map; the response must contain both the
        // list and sublist keys, and a JSONException leaves the section as it was last drawn.
        String URL_String ="https://api.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_list&comment_object_id=" + comment_object_id+"&key="+MainApplication.getInstance().getLoginKey()+"&type=article&page=10";
        RemoteDataHandler.asyncDataStringGet(URL_String, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data)  {
                if (data.getCode() == 200) {
                    try {
                        String datajson = data.getJson();
                        JSONObject jsonObject = new JSONObject(datajson);
                        String listjson=jsonObject.getString("list");
                        showComment(listjson);// 列表

                        // Parsed only after showComment so that replies can be matched to the new
                        // top-level list.
                        String sublistjson=jsonObject.getString("sublist");
                        showSubComment(sublistjson);// 子评论

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FindDetailsActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
	 * 加载数据
	 */
	private void loadUIspecialData(){
        // The dialog is dismissed on success before parsing, and on transport failure; on a parse
        // failure it is already gone, so only the toast shows.
        dialog = MyDialog.showDialog(FindDetailsActivity.this, 2);
        dialog.show();

        String URL_String ="https://api.shop.example/app/v1.6/index.php?act=cms_article&op=detail&article_id=" +article_id+"&key="+MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(URL_String, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data)  {
                if (data.getCode() == 200) {
                    dialog.dismiss();
                    try {
                        String datajson = data.getJson();
                        JSONObject jsonObject = new JSONObject(datajson);
                        // Sections parse in order inside one try block, so a bad article_detail
                        // also skips the goods and linked-article sections, and skips the comment
                        // load that showdetail would start.
                        String detailjson=jsonObject.getString("article_detail");
                        showdetail(detailjson);// 详细信息

                        String goodsjson=jsonObject.getString("article_goods_list");
                        ArrayList<FindDetailsGoodsImageBean> imageBeansList=FindDetailsGoodsImageBean.newInstanceList(goodsjson);
                        showGoodsList(imageBeansList);

                        String linkjson=jsonObject.getString("article_link_list");
                        ArrayList<FindListBean> linkBeansList=FindListBean.newInstanceList(linkjson);
                        showFindList(linkBeansList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FindDetailsActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(FindDetailsActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }

        });
	}
	/**
	 * 发现列表
	 */
	private void showFindList(ArrayList<FindListBean> findListBeans) {
		// Linked articles go in a two-column staggered grid; nested scrolling is turned off so the
		// outer scroll view handles the scrolling, and the adapter gets the screen width in
		// pixels.
		recylerview.setHasFixedSize(true);
		// 设置布局管理类
		recylerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		recylerview.setNestedScrollingEnabled(false);//解决recylerview的滑动冲突
		// 设置适配器
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// A plain new Handler with no handleMessage override is passed, so any message sent to it
		// has no effect here.
		FindRecyclerAdapter findRecyclerAdapter = new FindRecyclerAdapter(context, width,new Handler());
		recylerview.setAdapter(findRecyclerAdapter);
		findRecyclerAdapter.replaceAll(findListBeans);
	}
	/**
	 * 商品列表
	 */
	private void showGoodsList(ArrayList<FindDetailsGoodsImageBean> goodsBeans) {
		// A null or empty list hides the whole goods block; otherwise the goods go in a horizontal
		// strip.
		if (goodsBeans != null && goodsBeans.size() > 0) {

			LinearLayoutManager linearlayout = new LinearLayoutManager(context);
			linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
			rc_home1_yes.setLayoutManager(linearlayout);
			adaptergoods = new FindGoodsListAdapter(context, goodsBeans);
			rc_home1_yes.setAdapter(adaptergoods);
		} else {
			ll_goods.setVisibility(View.GONE);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	/**
	 * Both action-bar buttons close the activity directly, without stepping through WebView
	 * history as back does.
	 */
	@Override
	public void onLeftClick() {
		finish();
	}
	@Override
	public void onRightClick() {
		finish();
	}

	@Override
	public void onTranslucentChanged(int alpha) {
        // Title and avatar appear only once alpha is above 48; for example 40 hides them and 49
        // shows them.
        actionBar.tvTitle.setVisibility(alpha > 48 ? View.VISIBLE : View.GONE);
        actionBar.iv_userimage.setVisibility(alpha > 48 ? View.VISIBLE : View.GONE);
    }



    /**
     * Swaps the bottom bar for the input bar and makes the EditText focusable and focused before
     * asking for the keyboard, so showSoftInput has a focused view to open for.
     */
    public void getsend() {
        rl_zong.setVisibility(View.GONE);
        ll_comment_send.setVisibility(View.VISIBLE);
        tvcomment_top.setFocusable(true);
        tvcomment_top.setFocusableInTouchMode(true);

        tvcomment_top.requestFocus();
        showKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(tvcomment_top,0);
        // Requests a new layout of the input bar after the keyboard request, so its position can
        // follow the keyboard.
        ll_comment_send.requestLayout();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //这是点击系统的返回键
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)  {
            // Back closes an open input bar first and restores rl_zong; otherwise it goes through
            // onBackPressed, so WebView history still applies. Both paths consume the key event.
            if (ll_comment_send.getVisibility() == View.VISIBLE) {  //判断即将关闭的是不是输入内容界面（即是否可视状态）
                ll_comment_send.setVisibility(View.GONE);            //设置隐藏
                rl_zong.setVisibility(View.VISIBLE);
                return true;
            } else {                                                   //否则执行返回操作
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
