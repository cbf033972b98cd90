package com.zalvora.easybeauty.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalvora.easybeauty.bean.Hot;
import com.zalvora.easybeauty.custom.entry.BYCustomManager;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.track.Statistics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The application: starts the libraries, tracks the screen in front, hosts React Native, and keeps
 * the signed-in member's state (login key, id, level, profile ...) in SharedPreferences, so it
 * survives a restart. An empty login key means nobody is signed in.
 */
public class MainApplication extends Application implements ReactApplication {
    private static final String PREFS = "member";
    // Customer-service (Udesk) account of the shop; placeholders until the shop's own are set.
    private static final String UDESK_DOMAIN = "YOUR_UDESK_DOMAIN";
    private static final String UDESK_APP_KEY = "YOUR_UDESK_APP_KEY";
    private static final String UDESK_APP_ID = "YOUR_UDESK_APP_ID";

    private static MainApplication instance;

    private WeakReference<Activity> currentActivity;
    private ReactNativeHost reactNativeHost;
    private List<Hot> searchKeyList;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyExceptionHandler.getInstance().init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity() == activity) {
                    currentActivity = null;
                }
            }
        });
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Fresco.initialize(this);
        FlowManager.init(this);
        BYCustomManager.getInstance().init(this, UDESK_DOMAIN, UDESK_APP_KEY, UDESK_APP_ID);
        Statistics.Instance.init(this);
    }

    /**
     * The screen in front (the last one created or resumed), or null.
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Made on first use, so the native side starts only when a React page is shown.
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        if (reactNativeHost == null) {
            try {
                SoLoader.init(this, false);
            } catch (RuntimeException e) {
                // No native library folder (a JVM host such as Robolectric): libraries then count
                // as loaded, the bridge fails on its own thread, the React pages stay empty and
                // the rest of the app runs.
                LogHelper.e("MainApplication", "SoLoader: " + e);
                SoLoader.setInTestMode();
            }
            reactNativeHost = new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    List<ReactPackage> packages = new ArrayList<ReactPackage>();
                    packages.add(new MainReactPackage());
                    // Named, not imported: the app's bridges reach into screens, which the core
                    // does not compile against.
                    try {
                        packages.add((ReactPackage) Class.forName("com.zalvora.easybeauty.react.SpecialReactPackage").newInstance());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }
            };
        }
        return reactNativeHost;
    }

    /**
     * The running React context, or null while no React page has started.
     */
    public ReactContext getReactContext() {
        if (reactNativeHost == null || !reactNativeHost.hasInstance()) {
            return null;
        }
        return reactNativeHost.getReactInstanceManager().getCurrentReactContext();
    }

    public static int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Reads the member's profile from the server (member_index) and keeps it.
     */
    public void loadingUserInfo(String key, final String memberId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_index", params, this, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() != 200 || data.getJson() == null) {
                    return;
                }
                try {
                    JSONObject datas = new JSONObject(data.getJson());
                    JSONObject info = new JSONObject(datas.getString("member_info"));
                    setMobile(info.optString("member_mobile"));
                    setNick(info.optString("member_name"));
                    setAvator(info.optString("member_avatar"));
                    setUserlevel(info.optInt("member_level"));
                    if (info.has("invite_code")) {
                        setInviteCode(info.optString("invite_code"));
                    }
                    JSONObject city = datas.optJSONObject("city");
                    if (city != null) {
                        setCity(city.optString("city_id"));
                    }
                    setUserLable(datas.optString("member_tags"));
                    Statistics.Instance.setUser(true, memberId);
                    BYCustomManager.getInstance().setUserInfo(getNick(), null, getMobile(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getLoginKey() {
        return get("login_key");
    }

    public void setLoginKey(String loginKey) {
        put("login_key", loginKey);
    }

    /**
     * True while a member is signed in.
     */
    public boolean isIsCheckLogin() {
        return getLoginKey().length() > 0;
    }

    public String getMemberID() {
        return get("member_id");
    }

    public void setMemberID(String memberID) {
        put("member_id", memberID);
    }

    public String getUserName() {
        return get("user_name");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public String getMobile() {
        return get("mobile");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    /**
     * The mobile number with its middle four digits hidden, e.g. 138****5678.
     */
    public String getEncryptMobile() {
        String mobile = getMobile();
        if (mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 0 normal member; higher values are the member levels the server gives.
     */
    public int getUserlevel() {
        return prefs().getInt("user_level", 0);
    }

    public void setUserlevel(int userlevel) {
        prefs().edit().putInt("user_level", userlevel).apply();
    }

    public String getNick() {
        return get("nick");
    }

    public void setNick(String nick) {
        put("nick", nick);
    }

    public String getAvator() {
        return get("avatar");
    }

    public void setAvator(String avatar) {
        put("avatar", avatar);
    }

    public String getMemberAvatar() {
        return getAvator();
    }

    public void setMemberAvatar(String avatar) {
        setAvator(avatar);
    }

    public String getImgPath() {
        return getAvator();
    }

    public String getInviteCode() {
        return get("invite_code");
    }

    public void setInviteCode(String inviteCode) {
        put("invite_code", inviteCode);
    }

    public String getCity() {
        return get("city");
    }

    public void setCity(String city) {
        put("city", city);
    }

    /**
     * The area goods prices and stock are asked for: the member's city.
     */
    public String getAreaId() {
        return getCity();
    }

    public void setUserLable(String userLable) {
        put("user_lable", userLable);
    }

    public void setYimeiValue(String yimeiValue) {
        put("yimei_value", yimeiValue);
    }

    public boolean isHasAccount() {
        return prefs().getBoolean("has_account", false);
    }

    public void setHasAccount(boolean hasAccount) {
        prefs().edit().putBoolean("has_account", hasAccount).apply();
    }

    /**
     * Whether the server has the article section switched on.
     */
    public boolean isArticle() {
        return prefs().getBoolean("article", false);
    }

    public void setArticle(boolean article) {
        prefs().edit().putBoolean("article", article).apply();
    }

    public Authentication getAuthentication() {
        String json = get("authentication");
        return json.length() == 0 ? null : new Gson().fromJson(json, Authentication.class);
    }

    public void setAuthentication(Authentication authentication) {
        put("authentication", authentication == null ? null : new Gson().toJson(authentication));
    }

    /**
     * The hot search words, or null until loaded: the first ask starts loading them (the home page
     * that loaded them at start is a React page here).
     */
    public List<Hot> getSearchKeyList() {
        if (searchKeyList == null) {
            ShopDataHelper.getSearchKeyList();
        }
        return searchKeyList;
    }

    public void setSearchKeyList(List<Hot> searchKeyList) {
        this.searchKeyList = searchKeyList;
    }
}
