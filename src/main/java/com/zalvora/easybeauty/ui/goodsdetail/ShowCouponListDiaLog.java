/*
 * Shows a voucher list in a dialog anchored to the bottom of the screen. The constructor inflates
 * the layout at a fixed 520dp height, gives the RecyclerView a vertical LinearLayoutManager and
 * the caller's BaseQuickAdapter, and wires the close icon to dismiss. show() lets the base class
 * display the window first, then widens it to full width, sets wrap-content height and clears the
 * window background.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ShowCouponListDiaLog extends Dialog implements View.OnClickListener {
    /**
     * Holds the voucher RecyclerView found in the inflated layout.
     */
    private final RecyclerView mElv_couponlist;

    public ShowCouponListDiaLog(@NonNull Context context, BaseQuickAdapter adapter) {
        super(context, R.style.DialogStyle);

        int screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        getWindow().setGravity(Gravity.BOTTOM);
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_goods_detail_dialog_couponlist, null);
        // The content height is 520dp converted through ShopHelper.dp2px, whatever the screen
        // size.
        setContentView(rootView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ShopHelper.dp2px(520)));
        mElv_couponlist = findViewById(R.id.elv_couponlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mElv_couponlist.setLayoutManager(linearLayoutManager);

        mElv_couponlist.setAdapter(adapter);
        // Ties the adapter to this RecyclerView after it has been set, so the adapter can reach
        // the list it feeds.
        adapter.bindToRecyclerView(mElv_couponlist);
        findViewById(R.id.iv_shut_down).setOnClickListener(this);

        // Outside taps no longer close the dialog; the close icon and the back key still do.
        setCanceledOnTouchOutside(false);


    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show() so the window attributes override the dialog style's default
        // size.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        unfoldUI();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so any click here dismisses.
        dismiss();
    }

    public void unfoldUI() {
    }
}
