/*
 * Mounts the React Native "SpecialPageModule" for one special page on the application's shared
 * ReactInstanceManager. Its initial props are the special_id from the fragment arguments and
 * environment=PRODUCTION. special_id is read in setArguments, so arguments must be set before
 * onCreateView runs, or the module gets the empty default. onDestroyView unmounts the root view.
 */
package com.zalvora.easybeauty.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.react.SpecialReactPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

public class WeexSpecialFragment extends BaseFragment {
    private LinearLayout mContainer;
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Sent to the React module as the special_id prop; it stays empty unless setArguments runs
     * first.
     */
    String special_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.fm_weex_special, null);
        mContainer = root.findViewById(R.id.content);

        mReactRootView = new ReactRootView(getActivity());
        Bundle data = new Bundle();
        data.putString("special_id", special_id);
        data.putString("environment", "PRODUCTION");

        List<ReactPackage> listPackage = new ArrayList<>();
        listPackage.add(new MainReactPackage());
        listPackage.add(new SpecialReactPackage());
        mReactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        // Props are read only when the app starts, so later changes to special_id do not reach a
        // view already mounted.
        mReactRootView.startReactApplication(mReactInstanceManager, "SpecialPageModule", data);
        mContainer.addView(mReactRootView);
        mReactRootView.requestLayout();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The reference is cleared after unmounting, so a later onDestroyView skips the unmount.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // getString returns null when the key is absent, which replaces the empty default.
        special_id = args.getString("special_id");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
