/*
 * Runs the app's main tabbed screen. It asks the server which optional tabs are on, then builds a
 * pager of home, cart and mine pages, with category, brand and article pages slotted in between
 * home and cart. A broadcast receiver registered in onStart lets other screens switch tabs,
 * refresh the cart badge, show or hide loading, start WeChat login, or re-run the invite and
 * message-setting checks. WeChat login goes through the Umeng share API: it fetches the profile on
 * a worker thread and posts the server login back to the UI thread. Once the tabs exist, an update
 * check can show a popup whose download drives a progress loop and installs the APK only when its
 * signature matches the installed app.
 */
package com.zalvora.easybeauty;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.bargain.StepInviteCodeActivity;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.StringUtils;
import com.zalvora.easybeauty.custom.AdFloat;
import com.zalvora.easybeauty.custom.UpdateView;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.HttpHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.cart.CartFragment;
import com.zalvora.easybeauty.ui.find.ArticleFragment;
import com.zalvora.easybeauty.ui.home.CategoryFragment;
import com.zalvora.easybeauty.ui.home.WeexHomePageFragment;
import com.zalvora.easybeauty.ui.home.WeexSpecialFragment;
import com.zalvora.easybeauty.ui.mine.MineFragment;
import com.zalvora.easybeauty.ui.mine.MobileBindFloat;
import com.zalvora.easybeauty.utils.SPUtils;
import com.zalvora.easybeauty.widght.BYBadgeView;
import com.base.zalvora.widget.bean.Version;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragmentManager extends BaseActivity {
	public static final String REFRESH_MSG = "com.zalvora.easybeauty.refresh_msg";
	@BindView(R.id.content)
	NoScrollViewPager mContent;
	@BindView(R.id.tabLayout)
	TabLayout mTabLayout;
	/**
	 * Badge on the cart tab. It is created only inside initViews, so it stays null until the
	 * tab-switch response has arrived and the tabs have been built.
	 */
	BYBadgeView	mBadgeView;
	FragmentPagerAdapter	mPagerAdapter;
	private FragmentManager fragmentManager;
	private MainApplication myApplication;
	/**
	 * Clears the exit flag for any message it receives. exit() sends one with a 2000 ms delay,
	 * which closes the window for a second back press. With no Looper argument it binds to the
	 * thread that builds the activity.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			isExit = false;
		}
	};
	/**
	 * Maps each registered action to a UI change. Tab actions select by fixed index, so the page
	 * they reach depends on which optional tabs initViews inserted. With category and brand on,
	 * the order is home, category, brand, cart, mine, and "3" selects brand. Any exception while
	 * handling is printed and swallowed, so a broadcast that arrives before the tabs exist changes
	 * nothing.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				String action = intent.getAction();
				if(action.equals("3")){
					mTabLayout.getTabAt(2).select();
				}else if(action.equals("9")){
					mTabLayout.getTabAt(0).select();
				}else if(action.equals("7")){
					mTabLayout.getTabAt(1).select();
				}else if(action.equals("1")){
					mTabLayout.getTabAt(3).select();
				}else if(action.equals("22")){
					// Logged out, the badge mirrors the local Global.cartnum count, capped at
					// "99+". Logged in, the count is fetched from the server instead.
					if(StringUtils.isEmpty(myApplication.getLoginKey())){
						if(Global.cartnum == 0){
							mBadgeView.hide();
						}else{
							mBadgeView.show();
							if (Integer.valueOf(Global.cartnum)>99)
							{
								mBadgeView.setText("99+");
							}
							else
							{
								mBadgeView.setText(""+Global.cartnum);
							}
						}
					}else{
						setCartNumShow();//根据服务器来进行获取记录
					}
				}else if(action.equals("loginWX")){
					callWX();
				}
				else if(action.equals("loading")){
					showLoading();
				}
				else if(action.equals("unloading")){
                    dismissLoading();
                }
				else if(action.equals("2")){
					// Re-runs the invite-code check and reloads all three notification switches
					// for the current login key.
					checkInviteMemberId();
					initMessageSetting("account");
					initMessageSetting("activity");
					initMessageSetting("shipping");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	};

	/**
	 * Tab switches filled in by isOpenClass. They stay false until it responds, which leaves only
	 * the three fixed tabs.
	 */
	boolean if_brand_setting = false;
	boolean is_open_ct = false;
	boolean is_article = false;
	/**
	 * Number of pages in the pager. initViews resets it to 3 and adds one per enabled optional
	 * tab; the click and badge code treat tabCount-2 as the cart and tabCount-1 as mine.
	 */
	Integer tabCount = 3;
	/**
	 * Index of the article tab, or -1 when there is none, so no tab position matches it.
	 */
	int articleIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);
		ButterKnife.bind(this);
		downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
		MyExceptionHandler.getInstance().setContext(this);

		fragmentManager = getSupportFragmentManager();
		myApplication = ((MainApplication) getApplicationContext());

		// On recreation the fragment manager may bring back an old back stack; popping everything
		// inclusively clears it before the new pages are built.
		if (savedInstanceState != null) {
			fragmentManager = getSupportFragmentManager();
			fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		fullScreen(this);
        mShareAPI = UMShareAPI.get(this);
        loadAd();
        // The invite check waits 3000 ms on the inherited handler, and it does nothing unless the
        // user is logged in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkInviteMemberId();
            }
        },3000);
        // Tabs are built only in this request's callback, so the pager stays empty until the
        // server answers, whether or not the request succeeds.
        isOpenClass();
	}
    //判断是否填过邀请信息
    public void checkInviteMemberId(){
        // A 200 response whose status is anything other than 1 opens the invite-code screen with
        // the mobile number and type "check". A missing status counts, since optInt reads it as 0.
        if(!ShopHelper.isLogin()){
            return;
        }
        RemoteDataHandler.asyncDataStringGet( "https://www.shop-host.example/app/v1.6/index.php?act=member_index&op=checkInviteMemberId&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                if(data.getCode() == 200){
                    JSONObject object = new JSONObject(data.getJson());
                    int status = object.optInt("status");
                    if(status != 1){
                        //跳转到填空邀请码的界面
                        Intent intent = new Intent(MainFragmentManager.this, StepInviteCodeActivity.class);
                        intent.putExtra("username",MainApplication.getInstance().getMobile());
                        intent.putExtra("type","check");
                        startActivity(intent);
                    }
                }
            }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
	/**
	 * Fetches one notification switch by type and stores its is_open value under a matching
	 * preference key. Only account, activity and shipping are mapped; any other type is fetched
	 * but never stored. A missing is_open is stored as 0.
	 */
	private void initMessageSetting(final String type){
		HashMap<String,String> fields = new HashMap<>();
		fields.put("key",MainApplication.getInstance().getLoginKey());
		fields.put("member_id",MainApplication.getInstance().getMemberID());
		fields.put("message_type",type);
		String url = "https://www.shop-host.example/mapi/member/message/control_by_type";
		RemoteDataHandler.asyncPostDataString( url, fields, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				try {
					if(data.getCode() == 200){
						JSONObject object = new JSONObject(data.getJson());
						if(type.equals("account")){
							SPUtils.setParam(context,"mysetting.NOTIFYCATION_ACCOUNT",object.optInt("is_open"));
						}else if(type.equals("activity")){
							SPUtils.setParam(context,"mysetting.NOTIFYCATION_ACTIVITY",object.optInt("is_open"));
						}else if(type.equals("shipping")){
							SPUtils.setParam(context,"mysetting.NOTIFYCATION_WULIU",object.optInt("is_open"));
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The guard in registerBoradcastReceiver keeps repeated onStart calls from registering the
		// receiver twice.
		registerBoradcastReceiver();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads all three switches on every resume, so changes made on other screens appear when
		// the user returns here.
		initMessageSetting("account");
		initMessageSetting("activity");
		initMessageSetting("shipping");
	}


	/**
	 * Runs WeChat OAuth through Umeng, which yields the token, openid and unionid. The profile
	 * lookup is a blocking HTTP call, so it runs on threadPool, and the login step is posted back
	 * to handler.
	 */
	private void callWX(){
		mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				if(data != null){
					if (platform == SHARE_MEDIA.WEIXIN) {
						final String access_token = data.get("access_token");
						final String openid = data.get("openid");
						final String unionid = data.get("unionid");

						final String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;

						threadPool.execute(new Runnable() {
							@Override
							public void run() {
								try {
									final String s = HttpHelper.get(url);
									Log.i("transform", s);
									// Re-encodes the response as ISO-8859-1 bytes and decodes
									// those bytes as UTF-8. This restores multi-byte text such as
									// the nickname only when the string held one char per original
									// byte.
									final JSONObject userInfo = new JSONObject(new String(s.getBytes("ISO-8859-1"), "UTF-8"));
									handler.post(new Runnable() {
										@Override
										public void run() {
											// A response with errcode, or any exception while
											// fetching or parsing, falls back to logging in
											// without nickname and avatar, so a failed profile
											// lookup does not stop the login.
											if(userInfo.has("errcode")){//表示错误
												loginWx(access_token,openid,unionid);
											}else{

												String nickname = userInfo.optString("nickname");
												String headimgurl = userInfo.optString("headimgurl");

                                                loginWx(access_token,openid,unionid,nickname,headimgurl);
											}
										}
									});

								}catch (Exception e){
									e.printStackTrace();
									handler.post(new Runnable() {
										@Override
										public void run() {
											loginWx(access_token,openid,unionid);
										}
									});
								}
							}
						});
					}
				}
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				ShopHelper.showMessage(getApplicationContext(),"授权失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				ShopHelper.showMessage(getApplicationContext(),"取消授权");
			}
		});

	}
	UMShareAPI mShareAPI;
	/**
	 * Optional pm carries the nickname and then the avatar URL. They are sent only when exactly
	 * two are given, so the three-argument calls send just client, openid and unionid.
	 */
	private void loginWx(final String accessToken, final String openid, final String unionid, final String ... pm){//通过unionid来进行登录
		HashMap<String,String> fields = new HashMap<>();
		fields.put("client","android");
		fields.put("openid",openid);
		fields.put("unionid",unionid);
		if(pm != null && pm.length == 2){
			fields.put("nickname",pm[0]);
			fields.put("headimgurl",pm[1]);
		}
		// A dialog covers the request; the callback dismisses it first, whatever the result.
		dialog = MyDialog.showDialog(this,1);
		dialog.show();
		String url = "https://www.shop-host.example/app/v1.6/index.php?act=connect&op=wxLoginByUnionid";
		RemoteDataHandler.asyncPostDataString(url, fields, new RemoteDataHandler.Callback()
		{
			@Override
			public void dataLoaded(ResponseData data)
			{
				String s = data.getJson();
				dialog.dismiss();
				// Code 200 logs in with the returned JSON. Code 21003 opens the mobile-binding
				// screen with the same WeChat ids for request code 1999. Any other code shows the
				// raw response in a dialog.
				if (data.getCode() == 200)
				{
					ShopHelper.login(MainFragmentManager.this,myApplication,s);
				}else if(data.getCode() == 21003){
					Intent intent = new Intent(MainFragmentManager.this, MobileBindFloat.class);
					intent.putExtra("openid",openid);
					intent.putExtra("unionid",unionid);
					if(pm != null && pm.length == 2){
						intent.putExtra("nickname",pm[0]);
						intent.putExtra("headimgurl",pm[1]);
					}
					startActivityForResult(intent,1999);
				}
				else
				{
					ShopHelper.showDialog(MainFragmentManager.this, s, null);
				}
			}
		});
	}



	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		mHandler.removeCallbacks(downloadRunnable);
	}

	/**
	 * 注册广播接收者
	 */
	private boolean mReceiverRegistered = false;

	/**
	 * mReceiverRegistered is never cleared here, so the receiver is registered at most once per
	 * activity instance. The filter lists exactly the actions the receiver handles.
	 */
	public void registerBoradcastReceiver()
	{
		if (mReceiverRegistered)
		{
			return;
		}
		mReceiverRegistered = true;
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("3");
		myIntentFilter.addAction("9");
		myIntentFilter.addAction("7");
		myIntentFilter.addAction("1");
		myIntentFilter.addAction("22");
		myIntentFilter.addAction("2");
		myIntentFilter.addAction("loginWX");
		myIntentFilter.addAction("loading");
		myIntentFilter.addAction("unloading");
		// 注册广播
		this.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to Umeng so that the WeChat authorization started in callWX can
        // finish. Request 1999 from the binding screen also passes through here.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Each switch is on only when its field equals 1. brand_setting becomes the brand page's
     * special_id, and the article flag is also copied into MainApplication. initViews runs after
     * the try, so a failed or non-200 response still builds the three default tabs.
     */
    private void isOpenClass(){
		String url = "https://www.shop-host.example/mapi/geticonSwitchStaus";
		RemoteDataHandler.asyncPostDataString(url, new HashMap<String, String>(), new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				try {
					if(data.getCode() == 200){
						JSONObject object = new JSONObject(data.getJson());
						if_brand_setting = object.optInt("if_brand_setting") == 1;
						is_open_ct = object.optInt("is_open_ct") == 1;
						hotlist_id = object.optString("brand_setting");
						is_article = object.optInt("if_news_setting") == 1;
						MainApplication.getInstance().setArticle(is_article);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
                initViews();
			}
		});
	}
	/**
	 * Special id for the brand page, taken from brand_setting.
	 */
	String hotlist_id;
	/**
	 * Each optional page is inserted at tabCount-3 right after the increment, which puts it just
	 * before the cart. With all three on: start with home, cart, mine; category goes in at 1,
	 * brand at 2 and article at 3. That gives home, category, brand, article, cart, mine, with
	 * articleIndex 3. Cart therefore always sits at tabCount-2 and mine at tabCount-1.
	 */
	private void initViews(){
		tabCount = 3;

		final List<String> tabTitles = new ArrayList<>();
		tabTitles.add("首页");
		tabTitles.add("购物车");
		tabTitles.add("我的");
		final List<Integer> tabIcons = new ArrayList<>();
		tabIcons.add(R.drawable.tab_home_image);
		tabIcons.add(R.drawable.tab_cart_image);
		tabIcons.add(R.drawable.tab_mine_image);
		final List<Fragment> tabFragments = new ArrayList<>();
		tabFragments.add(new WeexHomePageFragment());
		tabFragments.add(new CartFragment());
		tabFragments.add(new MineFragment());
		if(is_open_ct){
			tabCount ++ ;
			tabTitles.add(tabCount-3,"分类");
			tabFragments.add(tabCount-3,new CategoryFragment());
			tabIcons.add(tabCount-3, R.drawable.tab_category_);
		}
		if(if_brand_setting){
			tabCount ++ ;
			tabTitles.add(tabCount-3,"品牌");
			WeexSpecialFragment fragment = new WeexSpecialFragment();
			Bundle bundle = new Bundle();
			bundle.putString("special_id",hotlist_id);
			fragment.setArguments(bundle);
			tabFragments.add(tabCount-3,fragment);
			tabIcons.add(tabCount-3, R.drawable.tab_category_image);
		}
		if(is_article){
			tabCount ++ ;
			tabTitles.add(tabCount-3,"文章");
			ArticleFragment fragment = new ArticleFragment();
			Bundle bundle = new Bundle();
			fragment.setArguments(bundle);
			tabFragments.add(tabCount-3,fragment);
			tabIcons.add(tabCount-3, R.drawable.tab_article_image);
			articleIndex = tabCount-3;
		}
		// Pages come from the prebuilt list, so each position keeps the same fragment instance.
		// getCount reads tabCount.
		mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{

			@Override
			public Fragment getItem(int position)
			{

				return tabFragments.get(position);
			}

			@Override
			public int getCount()
			{

				return tabCount;
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return tabTitles.get(position);
			}

		};
		// Selecting a tab, including select() calls from the receiver or onNewIntent, replays a
		// click on its custom view. Login checks, icon resets and animation all go through that
		// one path.
		mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener()
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				if (tab != null && tab.getCustomView() != null)
				{
					tab.getCustomView().performClick();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{

			}
		});
		// Pager swipes move the tab strip, and setTabsFromPagerAdapter creates one tab per page.
		// An offscreen limit of tabCount keeps every page alive.
		mContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
		mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);
		mContent.setAdapter(mPagerAdapter);
		mContent.setOffscreenPageLimit(tabCount);
		// Each tab gets an inflated custom view with its title and icon, and the home icon's
		// animation starts at once. Icons are cast to AnimationDrawable here and in the click
		// handler, so each icon resource must be an animation list.
		for(int i=0;i<tabCount;i++){
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			View view = View.inflate(this, R.layout.home_tab_item_view,null);
			final int position = i;
			TextView tv = (TextView)view.findViewById(R.id.main);
			tv.setText(tabTitles.get(i));
			final ImageView imageView = (ImageView)view.findViewById(R.id.icon);
			imageView.setImageResource(tabIcons.get(i));
			if(i == 0){
				AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
				animationDrawable.start();
			}
			TextView badge = (TextView)view.findViewById(R.id.badge);
			// Only the cart position, tabCount-2, gets the badge view.
			if(position == tabCount-2){
				mBadgeView = new BYBadgeView(this, badge);
				mBadgeView.setBackgroundResource(R.drawable.bg_num_red);
				mBadgeView.setOnShowListener(new BYBadgeView.OnShowListener()
				{
					@Override
					public void onShow(boolean status)
					{
					}
				});
				mBadgeView.setBadgePosition(BYBadgeView.POSITION_CENTER);
				mBadgeView.setBadgeMargin(ShopHelper.dp2px(0), ShopHelper.dp2px(0));
				mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}
			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v)
				{
					// The mine tab needs a login key and the article tab needs a login. In either
					// case the login screen opens and the pager does not move.
					if(position == tabCount-1 && ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey()))
					{
						ShopHelper.openAuthen(context);
					}else if(position == articleIndex && !ShopHelper.isLogin()){
                        ShopHelper.openAuthen(context);
                    }
					else
					{
						
						// Resets the icon of the tab TabLayout reports as selected by setting its
						// resource again. The last tab's icon is reset too, unless the last tab
						// was clicked. Then the pager moves and the clicked icon's animation
						// starts. With no selection, tab 0's icon is reset.
						int index = mTabLayout.getSelectedTabPosition();
						if (index != -1)
						{
							View curView = mTabLayout.getTabAt(index).getCustomView();
							ImageView curImageView = (ImageView)curView.findViewById(R.id.icon);
							curImageView.setImageResource(tabIcons.get(index));
							if(position != mTabLayout.getTabCount()-1)
							{
								View bottomView = mTabLayout.getTabAt(mTabLayout.getTabCount()-1).getCustomView();
								ImageView bottomImageView = (ImageView)bottomView.findViewById(R.id.icon);
								bottomImageView.setImageResource(tabIcons.get(mTabLayout.getTabCount()-1));
							}

						}else{
							View curView = mTabLayout.getTabAt(0).getCustomView();
							ImageView curImageView = (ImageView)curView.findViewById(R.id.icon);
							curImageView.setImageResource(tabIcons.get(0));
						}
						mContent.setCurrentItem(position,true);
						AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
						animationDrawable.start();
					}
				}
			});
			tab.setCustomView(view);
		}
		// Sets the initial badge. Logged in, it asks the server; logged out, it uses
		// Global.cartnum, so 120 shows "99+" and 5 shows "5".
		if (ShopHelper.isLogin()){
			setCartNumShow();
		}else{
			if (Global.cartnum==0){
				mBadgeView.hide();
			}else{
				mBadgeView.show();
				if (Integer.valueOf(Global.cartnum)>99){
					mBadgeView.setText("99+");
				}else{
					mBadgeView.setText(""+Global.cartnum);
				}
			}

		}
		// The update check runs only after the tabs exist.
		versionUpdate();

	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// lastOrder counts from the end of the strip. With five tabs, lastOrder 1 selects index 4
		// (mine) and 2 selects index 3 (cart). Otherwise "data" is used as a direct index and
		// ignored when out of range.
		int lastOrder = intent.getIntExtra("lastOrder", -1);
		if (lastOrder > 0)
		{
			int tabs = mTabLayout.getTabCount();
			mTabLayout.getTabAt(tabs-lastOrder).select();
		}else{

			int index = intent.getIntExtra("data", -1);
			if (index >= 0 && mTabLayout.getTabCount() > index)
			{
				mTabLayout.getTabAt(index).select();
			}
		}
	}
	/**
	 * Only goods_count drives the badge; drug_count and total_count are read and discarded. A zero
	 * count, a non-200 code or bad JSON hides the badge. A count above 99 shows "99+", so 150
	 * shows "99+".
	 */
	public void setCartNumShow()//获取购物车数字
	{
		HashMap<String, String> fields = new HashMap<>();
		fields.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncPostDataString("https://www.shop-host.example/app/v1.6/index.php?act=member_cart&op=cart_count", fields,
				new RemoteDataHandler.Callback()
				{
					@Override
					public void dataLoaded(ResponseData data)
					{
						String json = data.getJson();
						if (data.getCode() == 200)
						{
							JSONObject jsonObject;
							try
							{
								jsonObject = new JSONObject(json);
								int goodsCount = jsonObject.optInt("goods_count");
								jsonObject.optInt("drug_count");
								jsonObject.optInt("total_count");
								if(goodsCount == 0){
									mBadgeView.hide();
								}else{
									mBadgeView.show();
									if (goodsCount>99){
										mBadgeView.setText("99+");
									}else{
										mBadgeView.setText(String.valueOf(goodsCount));
									}
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								mBadgeView.hide();
							}
						}else{
							mBadgeView.hide();
						}
					}

				});
	}



	Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {

		}
	};
	DownloadManager downloadManager = null;
	long downloadId = -1L;
	public void versionUpdate(){
		String notifyUrl="https://www.shop-host.example/app/v1.6/index.php?act=index&op=apk_version&client=yimei_android";

		RemoteDataHandler.asyncDataStringGet(notifyUrl, new RemoteDataHandler.Callback()
		{
			@Override
			public void dataLoaded(ResponseData data)
			{
				if (data.getCode()==200)
				{
					String s = data.getJson();
					try{
						final Version version = gson.fromJson(s, Version.class);
						// The popup appears only when the server's version_code is greater than
						// 49.
						if(version != null && version.getVersion_code() > 49){
							final UpdateView updateView = new UpdateView(MainFragmentManager.this,true);
							updateView.delayInit();
							updateView.setVersion(version);
							updateView.setDoneListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Pressing done with a non-empty URL downloads the APK into a
									// beautyapp folder on external storage, named after the
									// version string.
									if(!ShopHelper.isEmpty(version.getUrl())){
											File apkfolder = new File(Environment.getExternalStorageDirectory() + "/beautyapp/");
											if (!apkfolder.exists()) {
												apkfolder.mkdirs();
											}
											final File apk = new File(apkfolder, version.getVersion() + ".apk");

											final DownCallback downCallback = new DownCallback(updateView);
											RemoteDataHandler.download(version.getUrl(), apk, new HttpHelper.Call() {
												@Override
												public void finish() {
													Log.i("transform","finish");
													updateView.setUpdateEnable(true);
													// A finished file whose package name or signatures
													// differ from this app's is deleted and the bar
													// reset to 0, so it is never installed.
													if (!isSameSignedPackage(apk)) {
														downCallback.setDownloadStart(false);
														mHandler.removeCallbacks(downCallback);
														apk.delete();
														runOnUiThread(new Runnable() {
															@Override
															public void run() {
																updateView.setProgress(0);
															}
														});
														return;
													}
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															updateView.setProgress(100);
														}
													});
													// Clearing the flag means any pending run paints 100
													// and does not repost, so the progress loop stops
													// before install starts.
													downCallback.setDownloadStart(false);
													mHandler.removeCallbacks(downCallback);
													ShopHelper.installApk(context, ShopHelper.getUriFromFile(context,apk));
												}

												@Override
												public void error(String msg) {
													Log.i("transform",msg);
													updateView.setUpdateEnable(true);
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															updateView.setProgress(0);
														}
													});
												}

												@Override
												public void progress(long currentProgress, long totle) {
													// The percent is current*100/total; 512 of 2048
													// bytes gives 25. The first progress call starts the
													// DownCallback loop on mHandler.
													downCallback.setDownloadProgress((int) ((float) (currentProgress * 100L) / totle));
													if(!downCallback.isDownloadStart()){
														downCallback.setDownloadStart(true);
														mHandler.post(downCallback);
													}
												}
											});
									}
								}
							});
							updateView.init();
							// Outside taps and back close the popup only when is_compulsive is not
							// 1 and minimum_version is at most 49; otherwise the user cannot
							// dismiss it.
							boolean enableOut = version.is_compulsive != 1 && version.minimum_version <=49;
							updateView.setOutSideDismiss(enableOut);
							updateView.setBackPressEnable(enableOut);
							updateView.showPopupWindow();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});


	}

	/**
	 * Returns true only when the archive parses, has signatures, declares this app's package name,
	 * and its signature array equals the installed one element by element. Any other case,
	 * including an installed package that cannot be found, returns false.
	 */
	private boolean isSameSignedPackage(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns {bytes so far, total bytes, status} for one DownloadManager id; with no matching row
	 * it returns the defaults -1, -1, 0. The cursor is closed in finally even when a column lookup
	 * throws.
	 */
	private int[] getBytesAndStatus(long downloadId) {
		if(downloadManager == null){
			downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
		}
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (c != null && c.moveToFirst()) {
				bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return bytesAndStatus;
	}
	/**
	 * Loading dialog for loginWx, replaced on each call.
	 */
	MyDialog dialog;
	/**
	 * Carries progress from the download callback to mHandler. progress() writes the percentage,
	 * and run() repaints it and reposts itself every 100 ms while downloadStart is true. After the
	 * flag is cleared, the next run sets 100 and stops.
	 */
	class DownCallback implements Runnable{
		int downloadProgress;
		boolean downloadStart = false;

		UpdateView updateView;

		public DownCallback(UpdateView updateView) {
			this.updateView = updateView;
		}

		public boolean isDownloadStart() {
			return downloadStart;
		}
		public void setDownloadProgress(int downloadProgress) {
			this.downloadProgress = downloadProgress;
		}
		public void setDownloadStart(boolean downloadStart) {
			this.downloadStart = downloadStart;
		}

		@Override
		public void run() {
			if(downloadStart){
				updateView.setProgress(downloadProgress);
				mHandler.postDelayed(this,100);
			}else{
				updateView.setProgress(100);
			}
		}
	}

	/**
	 * Static, so the flag is shared by every instance of this activity.
	 */
	private static boolean isExit = false;// 是否确认退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back never reaches the default handler. The first press sets isExit and shows a hint; a
		// second press within 2000 ms, before mHandler clears the flag, finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void exit()
	{
		if (!isExit)
		{
			isExit = true;
			ShopHelper.showMessage(getApplicationContext(), "再按一次退出程序");
			// 利用handler延迟发送更改状态信息
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}
		else
		{
			finish();
		}
	}

	/**
	 * Shows one ad at random from adv_list in an AdFloat popup; with 3 ads, nextInt(3) picks index
	 * 0, 1 or 2. A missing position or list, or an empty list where nextInt(0) throws, is caught,
	 * and no ad appears.
	 */
	private void loadAd(){
		HashMap<String ,String> fields = new HashMap<>();
		fields.put("ap_id", "84");
		RemoteDataHandler.asyncPostDataString("https://www.shop-host.example/mapi/getYiMeiAdv", fields, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if(data.getCode() == 200){
					try {
						JSONObject object = new JSONObject(data.getJson());
						object = object.optJSONObject("position");
						JSONArray array = object.optJSONArray("adv_list");
						int size = array.length();
						int index = new Random().nextInt(size);
						object = array.optJSONObject(index);
						if(object != null){
							AdFloat adFloat = new AdFloat(MainFragmentManager.this);

							String contentJson = object.optString("adv_content");
							String type = object.optString("adv_target_type");
							String id = object.optString("adv_target_id");
							adFloat.init(contentJson,type,id);
							adFloat.showPopupWindow();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
