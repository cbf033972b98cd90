/*
 * Hosts a React Native screen for a special page. onCreate reads special_id from a VIEW URI or
 * from an intent extra, then starts the SpecialPageModule component in a ReactRootView with that
 * id in its initial props. The ReactInstanceManager taken from MainApplication's React Native host
 * receives this activity's pause, resume, destroy, back and menu-key events. setSpecialTitle is
 * public so that other code can set the title and the share fields, which onShareClicked later
 * passes to ShopHelper.share.
 */
package com.zalvora.easybeauty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.react.BaseReactActivity;
import com.zalvora.easybeauty.react.SpecialReactPackage;
import com.zalvora.easybeauty.widght.NoNetworkView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends BaseReactActivity {

    /**
     * The share fields are set only by setSpecialTitle; before that call, onShareClicked passes
     * their null defaults.
     */
    String special_id;
    ReactRootView reactRootView;
    String shareSpecialUrl;
    String shareSpecial_title;
    String shareSpecial_image;
    String shareSpecial_desc;
    String shareTitle;

    @BindView(R.id.content)
    ViewGroup content;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.share)
    View share;

    @BindView(R.id.btnBack)
    View btnBack;

    @BindView(R.id.no_network_view)
    NoNetworkView no_network_view;

    ReactInstanceManager mReactInstanceManager;

    @OnClick(R.id.share)
    public void onShareClicked() {
        // Sharing is limited to the two WEIXIN targets.
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[2];
        platforms[0] = SHARE_MEDIA.WEIXIN;
        platforms[1] = SHARE_MEDIA.WEIXIN_CIRCLE;
        ShopHelper.share(this, shareSpecial_desc, shareSpecial_title, shareSpecialUrl, null, shareSpecial_image, platforms);
    }

    @OnClick(R.id.btnBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);

        fullScreen(this);

        // special_id must be set here, before startReactApplication below calls buildBundles.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())){
            special_id = getIntent().getData().getQueryParameter("special_id");
        }else {
            special_id = getIntent().getStringExtra("special_id");
        }

        // The no-network view hides itself once its callback reports a connection.
        no_network_view.refresh();
        no_network_view.setNetworkCallback(new NoNetworkView.NetworkCallback() {
            @Override
            public void onConnected() {
                no_network_view.setVisibility(View.GONE);
            }
        });


        MyExceptionHandler.getInstance().setContext(this);
        reactRootView = new ReactRootView(this);
        List<ReactPackage> packages = new ArrayList<ReactPackage>();
        packages.add(new MainReactPackage());
        packages.add(new SpecialReactPackage());
        mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        // getModuleName and buildBundles choose the JS component and its initial props.
        reactRootView.startReactApplication(mReactInstanceManager, getModuleName(), buildBundles());
        content.addView(reactRootView);

    }

    public void setSpecialTitle(String shareTitle, String shareSpecialUrl, String shareSpecial_title, String shareSpecial_desc, String shareSpecial_image) {
        this.title.setText(shareTitle);
        this.shareTitle = shareTitle;
        this.shareSpecialUrl=shareSpecialUrl;
        this.shareSpecial_title=shareSpecial_title;
        this.shareSpecial_desc=shareSpecial_desc;
        this.shareSpecial_image=shareSpecial_image;

    }

    /**
     * Called when the React side does not handle back. It calls Activity's own handler directly,
     * because the override below would pass the press to React again.
     */
    @Override
    public void invokeDefaultOnBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * Detaches this host from the manager, then unmounts the root view created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to React first; the default handler runs only through
        // invokeDefaultOnBackPressed or when there is no manager.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When a manager exists, the menu key opens the React Native developer options dialog.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public ReactInstanceManager instanceReactInstanceManager() {
        List<ReactPackage> packages = new ArrayList<ReactPackage>();
        packages.add(new MainReactPackage());
        packages.add(new SpecialReactPackage());
        // Returns the same application-wide manager that onCreate uses, and stores it in
        // mReactInstanceManager.
        mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        return mReactInstanceManager;
    }

    @Override
    public Bundle buildBundles() {
        Bundle bundle = new Bundle();
        // These values become the component's initial props; special_id is null if neither the URI
        // nor the extra carried it.
        bundle.putString("special_id", special_id);//传值
        bundle.putString("environment", "PRODUCTION");
        return bundle;
    }

    @Override
    public String getModuleName() {
        return "SpecialPageModule";
    }

}
