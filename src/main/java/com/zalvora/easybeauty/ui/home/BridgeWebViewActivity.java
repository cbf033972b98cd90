/*
 * Shows a web page in a bridge-enabled WebView and lets the page call back into the app by name.
 * onCreate reads the "data" URL and "title" extras from the launching intent. It turns on
 * JavaScript with caching and zoom off, adds the app version to the user agent, installs a
 * page-finished hook and loads the URL. After each page finishes, the hook passes the version to
 * the page and may write the login key into its localStorage. The page then drives the activity
 * through the handlers that initRegisterHandler registers. The share fields filled by the
 * shareInApp handler are read later by the share board listener.
 */
package com.zalvora.easybeauty.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.DiTuiSharePopupWindow;
import com.zalvora.easybeauty.custom.entry.BYCustomManager;
import com.zalvora.easybeauty.ui.type.OrderSubmissionActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebViewActivity extends Activity {
	private String title;
	private TextView textGoodsTabTitleName;
	/**
	 * Serves two roles: it loads pages, and it receives the named handler calls those pages make.
	 */
	private BridgeWebView webviewID;
	/**
	 * The URL from the "data" extra; it is loaded once, at the end of onCreate, after the client
	 * is installed.
	 */
	private String data;

	private String webShareTitle;
    private String webShareUrl;
    private String webShareContent;
    private boolean webShareQrCode=true;
    private boolean webShareCopyUrl=true;
    private String  webShareImgUrl;
    private boolean webSharePictureMode;
    private SHARE_MEDIA []webShareMedias;

    /**
     * Filled only by the shareInApp handler and read by webShare and shareBoardlistener; all four
     * stay null until a page calls shareInApp.
     */
    private String share_icon;
    private String share_url;
    private String share_title;
    private String share_detail;
    private String share_imgUrl="https://www.shop.example/app/v1.6/index.php?act=cms_article&op=listios/images/icon/share.png";
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bridgewebview);
		MyExceptionHandler.getInstance().setContext(BridgeWebViewActivity.this);
		data = getIntent().getStringExtra("data");
		webviewID = (BridgeWebView) findViewById(R.id.webviewID);
		textGoodsTabTitleName = (TextView) findViewById(R.id.textGoodsTabTitleName);
		title = getIntent().getStringExtra("title");
		// Without the extra, the title text set by the layout stays in place.
		if (null != title){
			textGoodsTabTitleName.setText(title);
		}

		//返回按钮
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		WebSettings webSettings = webviewID.getSettings();
		// 设置布局方式
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置初始缩放级别
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		// With the cache mode set to no-cache and the app cache off, each load goes to the network
		// rather than to stored copies.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(false);

		// 版本信息
		final int localVersion = MainApplication.getLocalVersion(BridgeWebViewActivity.this);
		String newUA = webviewID.getSettings().getUserAgentString();
		// For example, version code 12 appends "‘android’ ZalvoRa V12" directly after the existing
		// agent string, with no separating space and with the curly quotes kept as written.
		webviewID.getSettings().setUserAgentString(newUA + "‘android’ ZalvoRa V" + localVersion);


		// 告诉网页版本  和用户的访问token 值
		webviewID.setWebViewClient(new BridgeWebViewClient(webviewID) {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The super call keeps the bridge library's own page-finished handling; the
				// handlers below depend on it.
				super.onPageFinished(view, url);
				// This runs on every page, shop or not; with version 12 the script is
				// javascript:check('12').
				view.loadUrl("javascript:check('" + localVersion + "')");
				// The token is written only when both checks pass, and the key is spliced between
				// single quotes in the script.
				if (MainApplication.getInstance().isIsCheckLogin() && ShopHelper.isShopPage(url)) {
					view.loadUrl("javascript:localStorage.setItem('user_token','" + MainApplication.getInstance().getLoginKey() + "');");
				}
			}
		});

	    webviewID.loadUrl(data);
		initRegisterHandler();

	}

	/**
	 * Opens a share board offering only SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE. The text is
	 * share_detail followed by the app name in parentheses, and a tap on a platform is handled by
	 * shareBoardlistener.
	 */
	private void webShare() {
		new ShareAction(this) .setDisplayList(
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText( share_detail + "          (" + getString(R.string.app_name) + ")")
				.withTitle(share_title)  // 设置title
				.withTargetUrl(share_url) //   设置 url
				.setShareboardclickCallback(shareBoardlistener)
				.open();

	}
	/**
	 * 注册回调
	 */
	private void initRegisterHandler() {

		// Always answers the page: it returns the login key when a user name is set and the
		// current URL is a shop page, and an empty string otherwise.
		webviewID.registerHandler("getUserToken", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				//判断用户是否登录
				if (!MainApplication.getInstance().getUserName().equals("") && ShopHelper.isShopPage(webviewID.getUrl())) {
					function.onCallBack(MainApplication.getInstance().getLoginKey());
				}else{
					function.onCallBack("");
				}
			}
		});

		// optString turns missing keys into empty strings rather than null. The fields are stored
		// before the popup opens, so later share callbacks see the same values. If the JSON is
		// malformed, the fields stay unchanged and no popup is shown.
		webviewID.registerHandler("shareInApp", new BridgeHandler() {
			@Override
			public void handler(String json, CallBackFunction function) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					share_url = jsonObject.optString("share_url");
					share_icon =  jsonObject.optString("share_icon");
					share_title =  jsonObject.optString("share_title");
					share_detail =  jsonObject.optString("share_detail");

					DiTuiSharePopupWindow diTuiSharePopupWindow = new DiTuiSharePopupWindow(BridgeWebViewActivity.this);
					diTuiSharePopupWindow.setShareContent(share_detail,share_title,share_url,share_icon);
					diTuiSharePopupWindow.showPopupWindow();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// The raw bridge data is taken as the URL and loaded in this same view; the page gets no
		// callback.
		webviewID.registerHandler("gotoURL", new BridgeHandler() {
			@Override
			public void handler(String url, CallBackFunction function) {
				webviewID.loadUrl(url);
			}
		});

		//修改title
		webviewID.registerHandler
	            ("setTitle", new BridgeHandler() {

					// A null argument leaves the header as it is, while an empty string blanks it.
					@Override
					public void handler(String data, CallBackFunction function) {
						if (null != data) {

							textGoodsTabTitleName.setText(data);

						}

					}

				});
		/**
		 * 付款
		 */
		webviewID.registerHandler
	            ("payForOrder", new BridgeHandler() {

					// The page's keys are renamed into intent extras: olderNum becomes pay_sn,
					// usedMoney becomes totalAll, g_crosstype becomes crosstype and ownshop
					// becomes shopType, and user_name keeps its name. Missing keys arrive as empty
					// strings. If the JSON is malformed, no activity is started.
					@Override
					public void handler(String data, CallBackFunction function) {
						String usedMoney = null;
						String g_crosstype = null;
						String olderNum = null;
						String user_name = null;

						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(data);
							usedMoney = jsonObject.optString("usedMoney");
							g_crosstype = jsonObject.optString("g_crosstype");
							olderNum = jsonObject.optString("olderNum");
							user_name = jsonObject.optString("user_name");


							Intent intent = new Intent(getApplication(),
	                                OrderSubmissionActivity.class);
							intent.putExtra("pay_sn", olderNum);
							intent.putExtra("totalAll", usedMoney);
							intent.putExtra("crosstype", g_crosstype);
							intent.putExtra("shopType",
	                                jsonObject.optString("ownshop"));
							intent.putExtra("user_name", user_name);
							startActivity(intent);


						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

		//返回上一级
		webviewID.registerHandler
	            ("goBack", new BridgeHandler() {

					// Steps back through the web history first and closes the activity only when
					// there is no earlier page, unlike the header back image, which always
					// finishes.
					@Override
					public void handler(String data, CallBackFunction function) {
						if (webviewID.canGoBack()) {
							webviewID.goBack();
						}else {
							finish();
						}


					}

				});
		//客服
		webviewID.registerHandler
	            ("ntalker", new BridgeHandler() {

					// Both values start as empty strings and take whatever optString returns. They
					// go to startChat with the title first, and a parse failure means no chat is
					// started.
					@Override
					public void handler(String data, CallBackFunction function) {
						JSONObject jsonObject = null;
						String settingid = "";
						String startPageTitle= "";
						try {
							jsonObject = new JSONObject(data);
							settingid = jsonObject.optString("settingid");
							startPageTitle = jsonObject.optString("startPageTitle");
							BYCustomManager.getInstance().startChat(startPageTitle, settingid);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Builds an image from share_icon and shares the stored detail, title and URL on the chosen
	 * platform. The text has the app name appended in parentheses after padding spaces, and
	 * results are reported to umShareListener.
	 */
	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			UMImage image = new UMImage(BridgeWebViewActivity.this, share_icon);//网络图片
          if (share_media !=SHARE_MEDIA.SMS) {
			  new ShareAction(BridgeWebViewActivity.this)
					  .setPlatform(share_media)
					  .setCallback(umShareListener)
					  .withText(share_detail + "             (" + getString(R.string.app_name) + ")")
					  .withTitle(share_title)
					  .withTargetUrl(share_url)
					  .withMedia(image)
					  .share();

		  }else{
			  new ShareAction(BridgeWebViewActivity.this)
					  .setPlatform(share_media)
					  .setCallback(umShareListener)
					  .withText(share_detail + "             (" + getString(R.string.app_name) + ")")
					  .withTitle(share_title)
					  .withTargetUrl(share_url)
					  .withMedia(image)
					  .share();

		  }
		}
	};
	/**
	 * Each callback checks six platforms in turn and shows a matching message. Any other platform
	 * produces no message.
	 */
	final UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {

			if(share_media == SHARE_MEDIA.QQ){
				ShopHelper.showMessage(getApplicationContext(), "QQ分享成功啦");
			}else if(share_media == SHARE_MEDIA.SINA){
				ShopHelper.showMessage(getApplicationContext(), "新浪微博分享成功啦");
			}else if(share_media == SHARE_MEDIA.QZONE){
				ShopHelper.showMessage(getApplicationContext(), "QQ空间分享成功啦");
			}else if(share_media == SHARE_MEDIA.WEIXIN){
				ShopHelper.showMessage(getApplicationContext(), "微信分享成功啦");
			}else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
				ShopHelper.showMessage(getApplicationContext(), "微信朋友圈分享成功啦");
			} else if(share_media == SHARE_MEDIA.SMS){
				ShopHelper.showMessage(getApplicationContext(), "短信分享成功啦");
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			if(share_media == SHARE_MEDIA.QQ){
				ShopHelper.showMessage(getApplicationContext(), "QQ分享失败啦");
			}else if(share_media == SHARE_MEDIA.SINA){
				ShopHelper.showMessage(getApplicationContext(), "新浪微博分享失败啦");
			}else if(share_media == SHARE_MEDIA.QZONE){
				ShopHelper.showMessage(getApplicationContext(), "QQ空间分享失败啦");
			}else if(share_media == SHARE_MEDIA.WEIXIN){
				ShopHelper.showMessage(getApplicationContext(), "微信分享失败啦");
			}else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
				ShopHelper.showMessage(getApplicationContext(), "微信朋友圈分享失败啦");
			} else if(share_media == SHARE_MEDIA.SMS){
				ShopHelper.showMessage(getApplicationContext(), "短信分享失败啦");
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			if(share_media == SHARE_MEDIA.QQ){
				ShopHelper.showMessage(getApplicationContext(), "QQ分享取消了");
			}else if(share_media == SHARE_MEDIA.SINA){
				ShopHelper.showMessage(getApplicationContext(), "新浪微博分享取消了");
			}else if(share_media == SHARE_MEDIA.QZONE){
				ShopHelper.showMessage(getApplicationContext(), "QQ空间分享取消了");
			}else if(share_media == SHARE_MEDIA.WEIXIN){
				ShopHelper.showMessage(getApplicationContext(), "微信分享取消了");
			}else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
				ShopHelper.showMessage(getApplicationContext(), "微信朋友圈分享取消了");
			} else if(share_media == SHARE_MEDIA.SMS){
				ShopHelper.showMessage(getApplicationContext(), "短信分享取消了");
			}
		}
	};

}
