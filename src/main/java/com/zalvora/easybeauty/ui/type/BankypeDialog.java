/*
 * Full-screen help popup for card entry, showing either expiry-date or security-code guidance with
 * a matching picture. The constructor builds and fills the PopupWindow, and showPopupWindow
 * displays it centred over the host activity's window. It closes from the back frame, the cancel
 * text, or a touch outside.
 */
package com.zalvora.easybeauty.ui.type;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ncinterface.INCOnDialogConfirm;

public class BankypeDialog {

    /**
     * Must be an Activity, because showPopupWindow casts it to reach the window's decor view.
     */
    Context context;
    PopupWindow mPopupWindow;
    View popupView;
    INCOnDialogConfirm incOnDialogConfirm;
    TextView tv_title;
    TextView tv_type3;
    TextView btnCancel;
    ImageView btnSelect2;

    /**
     * If tipType is 1, the popup shows expiry-date help. Any other value shows security-code help.
     */
    public BankypeDialog(Context context, int tipType) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.banktype, null);
        // The final true makes the popup focusable, so it takes key events such as back while
        // shown.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable gives the popup a non-null background. On older Android
        // releases PopupWindow needs one before outside touches and back can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        FrameLayout btnBack = (FrameLayout) popupView.findViewById(R.id.flBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        tv_type3 = (TextView) popupView.findViewById(R.id.tv_type3);
        btnCancel = (TextView) popupView.findViewById(R.id.btnCancel);
        btnSelect2 = (ImageView) popupView.findViewById(R.id.btnSelect2);
        // Only exactly 1 selects the expiry text; every other tipType, including 0 or negatives,
        // falls to the security-code branch.
        if (tipType == 1) {
            tv_title.setText("有效期");
            tv_type3.setText("有效期是信用卡正面卡号下方的四位数字，格式为“年月份”，如20年4月则2004");
            btnSelect2.setBackgroundResource(R.drawable.cvv2tip);
        } else {
            tv_title.setText("安全码");
            tv_type3.setText("安全码是信用卡背面签名栏上的最后3位数字");
            btnSelect2.setBackgroundResource(R.drawable.cvv3tip);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void setOnDialogConfirm(INCOnDialogConfirm confirm) {
        this.incOnDialogConfirm = confirm;
    }

    public void showPopupWindow() {
        // Centred with no offset and anchored to the decor view, so it covers the whole window.
        mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
