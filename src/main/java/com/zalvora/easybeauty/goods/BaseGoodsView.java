/*
 * Provides a LinearLayout base for goods screens that implements BaseView and manages at most one
 * progress dialog at a time. showDialog and dissMissDialog share the dialogWait field. API errors
 * are passed to ShopHelper with this view's context.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvora.easybeauty.base.BaseView;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.dialog.CustomProgressDialog;
import com.base.zalvora.widget.BaseLinearLayout;

public class BaseGoodsView extends BaseLinearLayout implements BaseView {
    /**
     * Null until the first showDialog call. It is replaced by a new dialog on each call made while
     * the previous one is not showing.
     */
    private CustomProgressDialog dialogWait = null;

    public BaseGoodsView(Context context) {
        super(context);
    }

    public BaseGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseGoodsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {

    }

    @Override
    public void showDialog(String desc) {
        // A call made while a dialog is already visible is ignored, so its new message is never
        // shown.
        if (dialogWait !=null && dialogWait.isShowing()) {
            return;
        }
        dialogWait = CustomProgressDialog.createDialog(getContext());
        dialogWait.setMessage(desc);
        dialogWait.setCanceledOnTouchOutside(false);
        // The back key can close the dialog, but touches outside it cannot.
        dialogWait.setCancelable(true);
        dialogWait.show();
    }

    @Override
    public void dissMissDialog() {
        // Calling this before any showDialog, or after the dialog has closed, does nothing.
        if (dialogWait !=null && dialogWait.isShowing()) {
            dialogWait.dismiss();
        }
    }

    @Override
    public void showApiError(String message) {
        ShopHelper.showApiError(getContext(), message);
    }
}
