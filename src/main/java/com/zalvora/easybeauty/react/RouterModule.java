/*
 * Lets JavaScript open a URL through the module named RouterBridge. Coupon links go to
 * ShopHelper.globalClick on the current activity, and every other URL goes to ShopHelper.goUrl.
 */
package com.zalvora.easybeauty.react;

import android.net.Uri;
import android.util.Log;

import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RouterModule extends ReactContextBaseJavaModule {
    @Override
    public String getName() {
        return "RouterBridge";
    }

    @ReactMethod
    public void gotoURL(String url) {
        Uri data = Uri.parse(url);
        String path = data.getPath();
        String host = data.getHost();
        String authority = data.getAuthority();
        String scheme = data.getScheme();
        Log.i("ReactNativeJS", "path:" + path + ",host:" + host + ",Authority:" + authority + ",Scheme:" + scheme);
        if ("coupon".equals(authority)) {
            String t_id = data.getQueryParameter("t_id");
            Log.i("ReactNativeJS", "t_id:" + t_id);
            ShopHelper.globalClick(MainApplication.getInstance().getCurrentActivity(), authority, t_id);
        } else {
            ShopHelper.goUrl(url);
        }
    }
}
