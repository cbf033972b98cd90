/*
 * Search bar without an avatar that inflates its own layout and binds a QR icon, a search text and
 * a message icon through ButterKnife. Tapping search or message opens a screen named by a class
 * string. Tapping the QR icon asks for the camera permission group and opens a capture screen only
 * if it is granted; otherwise it shows a toast. Callers can show or hide either icon and set the
 * search hint.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class BYSearchView extends BaseLinearLayout {

    @BindView(R2.id.qr_code)
    ImageView mQrCode;

    @BindView(R2.id.search)
    TextView mSearch;

    @BindView(R2.id.message)
    ImageView mMessage;


    public BYSearchView(Context context) {
        super(context);
    }

    public BYSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BYSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BYSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(final Context context, AttributeSet attrs, int defStyle) {



        // Passing this as root attaches the layout here and returns this, which ButterKnife then
        // searches for the three ids.
        ButterKnife.bind(this, inflate(context, R.layout.widget_search_view, this));

    }


    public void setQRGone(boolean visibility) {
        // true makes the icon VISIBLE and false makes it GONE, so a hidden icon also gives up its
        // space in the row.
        mQrCode.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setMessageGone(boolean visibility) {
        mMessage.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setHint(String hint) {
        mSearch.setHint(hint);
    }

    public void setHint(int resid) {
        mSearch.setHint(resid);
    }

    @OnClick(R2.id.qr_code)
    public void onQrCodeClicked() {
        // The granted and denied actions run after the user answers the permission request, not
        // within this click. A denial toast lists the refused permissions.
        AndPermission.with(mContext)
                .permission(Permission.Group.CAMERA)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Callback rejected user.
                        Toast.makeText(getContext(), "请设置" + permissions.toString() + "权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent();
                        intent.setClassName(mContext, "com.zalvora.easybeauty.bracode.ui.CaptureActivity");
                        mContext.startActivity(intent);
                    }
                }).start();

    }

    @OnClick(R2.id.search)
    public void onSearchClicked() {
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.zalvora.easybeauty.ui.home.SearchActivity");
        mContext.startActivity(intent);
    }

    @OnClick(R2.id.message)
    public void onMessageClicked() {
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.zalvora.easybeauty.ui.mine.IMNewListActivity");
        mContext.startActivity(intent);
    }
}
