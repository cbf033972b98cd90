/*
 * Home-screen search bar that inflates its own layout into itself and binds four child views
 * through ButterKnife. Tapping the search box or the message icon opens a screen named by a class
 * string. Tapping the QR icon first asks for the camera permission group and opens a capture
 * screen only once it is granted. The avatar tap does nothing. Callers can set the search hint or
 * take the search text view itself. All bound fields are filled during construction, because the
 * base class calls init from its constructor.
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

public class BYHomeSearchView extends BaseLinearLayout {

    @BindView(R2.id.qr_code)
    ImageView mQrCode;

    @BindView(R2.id.search)
    TextView mSearch;

    @BindView(R2.id.message)
    ImageView mMessage;


    @BindView(R2.id.avator)
    ImageView mAvator;

    public BYHomeSearchView(Context context) {
        super(context);
    }

    public BYHomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BYHomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BYHomeSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(final Context context, AttributeSet attrs, int defStyle) {
        // Passing this as root attaches the layout to this view and returns it, so ButterKnife
        // looks up the ids among the new children.
        ButterKnife.bind(this, inflate(context, R.layout.widget_home_search_view, this));
        actived(true);
    }


    public void actived(boolean activated) {
    }

    public void setHint(String hint) {
        mSearch.setHint(hint);
    }

    public void setHint(int resid) {
        mSearch.setHint(resid);
    }

    @OnClick(R2.id.avator)
    public void onAvatorClicked() {
    }


    @OnClick(R2.id.qr_code)
    public void onQrCodeClicked() {
        // The denied and granted actions run later, after the user answers the permission request,
        // not inside this click. A denial shows a short toast that names the refused permissions.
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
                        // setClassName with a Context takes the package name from mContext, so the
                        // named class must belong to this app's package.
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

    public TextView getSearchView() {
        return mSearch;
    }
}
