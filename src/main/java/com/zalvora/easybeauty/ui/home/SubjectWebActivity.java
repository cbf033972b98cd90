/*
 * Shows a shop web page, given by the "data" intent extra, in a WebView. The header shows the
 * "title" extra until the page reports its own title, and a share button sits beside it. Shop
 * pages stay in the WebView and other links open in an external app. Page script calls back
 * through a JavaScript object named "android": mb_special_item_click routes by type to a goods
 * list, goods details, another special page, a URL or a lottery screen, and onback closes the
 * screen. A round progress bar tracks loading.
 */
package com.zalvora.easybeauty.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.RoundProgressBar;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsListFragmentManager;

public class SubjectWebActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webviewID;

	TextView titleView;

	private RoundProgressBar roundProgressBar;

	/**
	 * Last touch-icon URL the page reported, stored by onReceivedTouchIconUrl.
	 */
	String imageUrl;

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress runs from 0 to 100, and the bar is hidden once it reaches 100.
			roundProgressBar.setProgress(newProgress);
			if (newProgress == 100) {
				roundProgressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}

		/**
		 * 当前网页标题回调
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Empty titles are skipped, so the header keeps the title from the intent until the
			// page sends a real one.
			if (!ShopHelper.isEmpty(title)) {
				titleView.setText(title);
			}
		}


		
		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
			imageUrl = url;
		}

	}

	private String data;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_view);
		MyExceptionHandler.getInstance().setContext(this);
		data = getIntent().getStringExtra("data");
		title = getIntent().getStringExtra("title");

		webviewID = (WebView) findViewById(R.id.webviewID);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBarID);
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		titleView = (TextView) findViewById(R.id.textGoodsTabTitleName);
		if (!ShopHelper.isEmpty(title)) {
			titleView.setText(title);
		}
		ImageView iphoneID = (ImageView) findViewById(R.id.iphoneID);
		iphoneID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the intent title as both title and text, and the start URL rather than
				// the page now showing.
				ShopHelper.share(SubjectWebActivity.this, SubjectWebActivity.this.title,
						SubjectWebActivity.this.title, data, null,
						null);
			}
		});
		WebSettings webSettings = webviewID.getSettings();
		// Narrow-column layout with all zoom turned off, so pages render at a fixed scale.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); 
		webSettings.setSupportZoom(false); 
		webSettings.setBuiltInZoomControls(false); 

		// Page script must run, because pages call the app through the "android" bridge added
		// below.
		webSettings.setJavaScriptEnabled(true);
		// 设置混合模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// With the app cache off and LOAD_NO_CACHE set, each visit fetches fresh content.
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		String ua = "DemoStore Android V2.8.0";
		// Replaces the WebView's default user agent outright, so pages see only this string.
		webSettings.setUserAgentString(ua);
		// 设置WebChromeClient
		webviewID.setWebChromeClient(new MyWebChromeClient());

		webviewID.loadUrl(data);
		webviewID.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in every branch stops the WebView from navigating by itself: own
				// pages are loaded explicitly and everything else goes to ACTION_VIEW. If no app
				// can handle the URL, startActivity throws, the exception is printed, and the
				// current page stays.
				if (isOwnPage(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error the failed page is replaced by the error page bundled in the
				// app's assets.
				view.loadUrl("file:///android_asset/error.html");
			}
		});

		// Page script reaches this object as window.android, and only methods marked
		// @JavascriptInterface are callable.
		webviewID.addJavascriptInterface(new Object() {

			

			@JavascriptInterface
			public void mb_special_item_click(final String type,
					final String data) {

				if (type.equals("keyword")) {
					Intent intent = new Intent(SubjectWebActivity.this,
							GoodsListFragmentManager.class);
					intent.putExtra("keyword", data);
					intent.putExtra("gc_name", data);
					startActivity(intent);
				} else if (type.equals("special")) {
					// For "special", data is the special id and goes into the special_id query
					// parameter of the special-page endpoint, with type=html; for example, data
					// "12" loads the special with id 12 in this same WebView.
					final String url = "https://www.shop.example/app/v1.6/index.php?act=index&op=special&special_id="
							+ data + "&type=html";
					// Bridge methods run on a WebView background thread, but WebView calls must be
					// made on the UI thread, hence runOnUiThread; startActivity needs no such hop.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							webviewID.loadUrl(url);
						}
					});
				} else if (type.equals("goods")) {
					Intent intent = new Intent(SubjectWebActivity.this,
							GoodsDetailsActivity.class);
					intent.putExtra("goods_id", data);
					startActivity(intent);
				} else if (type.equals("url")) {
					// Links with the yimeiapp prefix and any non-shop URL go to an external
					// ACTION_VIEW handler, and shop pages load in place.
					if (data.startsWith("yimeiapp") || !isOwnPage(data)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(data));
						startActivity(intent);
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webviewID.loadUrl(data);
							}
						});
					}
				}else if (type.equals("lottery")) {
					Intent intent = new Intent(SubjectWebActivity.this,
							LotteryWebActivity.class);
					intent.putExtra("data", data );
					startActivity(intent);
				}
			}

			@JavascriptInterface
			public void onback() {
				// Posted to the UI thread, because the bridge call arrives off it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				});
			}

		}, "android");
		imageBack.setOnClickListener(this);
		fullScreen(SubjectWebActivity.this);

	}

	/**
	 * Whether the url is one of the shop's own https pages (its m. pages and the www. special
	 * pages). Only these load here, where the page can call the app through "android"; other links
	 * open outside the app.
	 */
	private static boolean isOwnPage(String url) {
		return ShopHelper.isShopPage(url) || url.startsWith("https://www.shop.example/");
	}

	

	@Override
	public void onClick(View v) {
		// Only imageBack is registered with this listener, and it acts like the system back key.
		int ids = v.getId();
		if (ids == R.id.imageBack) {
			onBackPressed();
		} 
	}
}
