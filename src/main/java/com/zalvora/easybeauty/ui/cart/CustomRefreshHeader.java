/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that only shows a fixed cart loading
 * text. The view is created lazily from the context given at construction and then cached. It
 * stays fixed behind the content during a pull, and the drag, state and color callbacks leave it
 * unchanged.
 */
package com.zalvora.easybeauty.ui.cart;

import android.content.Context;
import android.view.View;

import com.zalvora.easybeauty.common.ShopHelper;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader implements RefreshHeader {

    /**
     * Kept only so getView can build the header view on its first call.
     */
    Context context;
    View headerView;

    public CustomRefreshHeader(Context context){
        this.context = context;
    }

    @Override
    public View getView() {
        // The header view with the cart loading text is built once and reused on later calls.
        if (headerView == null) {
            headerView =  ShopHelper.headerView(context,"购物车加载中...");
        }
        return headerView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedBehind keeps the header in place behind the content, which slides down over it
        // during a pull.
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The returned value is the delay in milliseconds the layout waits after finishing, so
        // zero ends the refresh with no extra pause.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
