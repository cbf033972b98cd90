/*
 * Generic fragment base that builds its presenter from the subclass's type argument, attaches it
 * in onCreate and detaches it in onDestroy. setUserVisibleHint and onViewCreated together turn
 * visibility hints into onFragmentFirstVisible and onFragmentVisibleChange callbacks, and replay a
 * hint that arrived before the view existed. The fragment is registered with EventBus's default
 * bus from onCreate until onDestroy. It also offers a wait dialog, a loading popup, margin helpers
 * and URL launching.
 */
package com.zalvora.easybeauty.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.logger.Logger;
import com.zalvora.easybeauty.custom.dialog.CustomProgressDialog;
import com.zalvora.easybeauty.custom.dialog.LoadingFloat;
import com.zalvora.easybeauty.event.LogoutEvent;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class BaseFragment<PImpl extends BasePresenter> extends Fragment implements BaseView {

    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected MainApplication application;
    protected PImpl pPresenter;
    /**
     * initVariable resets these visibility flags and the first view in both onCreate and
     * onDestroy, so a recreated fragment reports its first visibility again.
     */
    private boolean isFirstVisible;
    private boolean isFragmentVisible;
    private boolean isReuseView;
    private View rootView;
    LoadingFloat loadingFloat;
    private CustomProgressDialog dialogWait = null;//等待的dialog
    protected Handler mHander = new Handler();
    protected Gson gson;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored here; onViewCreated reads the
        // current hint and fires the callbacks then.
        if (rootView == null) {
            return;
        }
        //可见，并且没有加载过
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // A hidden callback is sent only after a visible one, so a fragment that was never shown
        // gets no hidden event.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter already holds this view when the rest of
        // creation runs. It stays null when the type argument cannot be instantiated.
        pPresenter = getPresenterImplInstance(this, 0);
        if (pPresenter != null) {
            pPresenter.onCreate(this);
        }
        super.onCreate(savedInstanceState);
        initVariable();
        application = MainApplication.getInstance();
        context = getActivity();
        gson = new Gson();
        // Registration needs at least one subscriber method, which onMessageEvent supplies;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        Logger.i(this.getClass().getName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = view;

            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // When the view is recreated and reuse is on, the first stored view is passed to super
        // instead of the new one.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
        EventBus.getDefault().unregister(this);
        if (pPresenter != null) {
            this.pPresenter.onDestroy();
            pPresenter = null;
        }
    }

    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    /**
     * Reads type argument number from the generic superclass of object's class and calls that
     * class's no-argument constructor. For class Foo extends BaseFragment<FooPresenter>, index 0
     * yields a new FooPresenter. A raw or indirect subclass, a type-variable argument, or a class
     * without an accessible no-argument constructor makes this print the stack trace and return
     * null.
     */
    @SuppressWarnings("unchecked")
    public <PImpl> PImpl getPresenterImplInstance(Object object, int number) {
        try {
            Class<?> clazz = (Class<?>) ((ParameterizedType) object.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[number];
            return (PImpl) clazz.newInstance();
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showDialog(Context context, String msg) {
        // A dialog that is already showing is kept, so repeated calls do not stack dialogs.
        if (dialogWait != null && dialogWait.isShowing()) {
            return;
        }
        dialogWait = CustomProgressDialog.createDialog(context);
        dialogWait.setMessage(msg);
        // The back key can close it, but a touch outside cannot.
        dialogWait.setCanceledOnTouchOutside(false);
        dialogWait.setCancelable(true);
        dialogWait.show();
    }

    @Override
    public void showDialog(String msg) {
        showDialog(getContext(), "加载中...");
    }

    @Override
    public void dissMissDialog() {
        if (dialogWait != null && dialogWait.isShowing()) {
            dialogWait.dismiss();
        }
    }

    @Override
    public void showApiError(String message) {
        ShopHelper.showApiError(getActivity(), message);
    }


    /**
     * 是否需要重用View
     *
     * @param isReuseView true ：重用    false ：不重用   默认为true
     */
    protected void reuseView(boolean isReuseView) {
        this.isReuseView = isReuseView;
    }

    /**
     * 界面首次对用户可见时触发
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * 是否对用户可见
     *
     * @return 是/否
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * 当界面可见状态发生变化时会触发该方式
     *
     * @param isVisible true ：界面可见   false ：界面不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Width fills the parent and height wraps. Left and right margins go through ShopHelper.dp2px,
     * while margin_top is multiplied by 40 and used as raw pixels: "0.5" gives 20, and "0.33"
     * gives 13 after truncation. A missing key or a value that does not parse leaves the top
     * margin at 0, and the bottom margin is always 0.
     */
    protected LinearLayout.LayoutParams generalParams(float leftDp, float rightDp, JSONObject object) {
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        int top = 0;
        if (object != null && object.has("margin_top")) {
            String margin_top = object.optString("margin_top");
            try {
                top = (int) (Float.valueOf(margin_top) * 40.0F);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        params.setMargins(ShopHelper.dp2px(leftDp), top, ShopHelper.dp2px(rightDp), 0);
        return params;
    }

    /**
     * Left and right are converted from dp; top and bottom are used as pixels unchanged.
     */
    protected LinearLayout.LayoutParams generalParams(float leftDp, float rightDp, int top, int bottom) {
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        params.setMargins(ShopHelper.dp2px(leftDp), top, ShopHelper.dp2px(rightDp), bottom);
        return params;
    }


    public void showLoading() {
        // Created once, centered on screen, and reused by later calls.
        if (loadingFloat == null) {
            loadingFloat = new LoadingFloat(getActivity());
            loadingFloat.setPopupGravity(Gravity.CENTER);
        }
        loadingFloat.showPopupWindow();
    }

    public void dismissLoading() {
        if (loadingFloat != null) {
            loadingFloat.dismiss();
        }
    }

    /**
     * Opens url with an implicit VIEW intent, so a target activity must list both categories in
     * its filter. The launch goes through the application's current activity and is skipped when
     * there is none.
     */
    protected void goUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("com.zalvora.android.intent.category.WEEX");
        intent.addCategory("android.intent.category.DEFAULT");
        Activity act = MainApplication.getInstance().getCurrentActivity();
        intent.setData(Uri.parse(url));
        if (act != null) {
            act.startActivity(intent);
        }
    }

}
