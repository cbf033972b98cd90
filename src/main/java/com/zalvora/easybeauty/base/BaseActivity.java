/*
 * Base for the app's activities. onCreate locks the screen to portrait and lets the subclass set
 * its layout through setView. It then binds the shared header views with ButterKnife and loads
 * common state. Subclasses call the protected helpers to show a more menu that needs a login, fill
 * and toggle an empty-state layout, set or hide the header, and hide the back button. The back
 * button and the back key both cancel any TToast, and onDestroy releases the bindings made in
 * onCreate.
 */
package com.zalvora.easybeauty.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.DialogHelper;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.common.logger.Logger;
import com.zalvora.easybeauty.custom.TToast;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Nullable bindings may be missing from a subclass layout. btnMore, btnBack and tvCommonTitle
     * are required, so every layout set through setView must contain them.
     */
    @Nullable
    @BindView(R.id.rlHeader)
    protected RelativeLayout rlHeader;
    Unbinder unbind;
    @BindView(R.id.btnMore)
    protected ImageButton btnMore;
    @Nullable
    @BindView(R.id.btnClear)
    protected TextView btnClear;
    @BindView(R.id.btnBack)
    protected ImageButton btnBack;
    @BindView(R.id.tvCommonTitle)
    protected TextView tvCommonTitle;
    @Nullable
    @BindView(R.id.ivSearch)
    protected ImageView ivSearch;
    @Nullable
    @BindView(R.id.rlMore)
    protected RelativeLayout rlMore;

    @Nullable
    @BindView(R.id.vhintMenu)
    protected View vhintMenu;
    protected BaseFragmentPresenter mBasePresenter;
    protected Context context;
    protected Activity activity;
    protected MainApplication application;
    protected String rmb;
    /**
     * Created once in onCreate, so it exists before any click can reach showPopupWindow.
     */
    private PopupWindow popupWindow;

    @OnClick(R.id.btnBack)
    void btnBack(View view) {
        finish();
        TToast.cancleToast();
    }


    /**
     * Must set the content view, because onCreate binds views right after it and views created
     * later are not bound.
     */
    protected abstract void setView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setView();
        // Runs after setView because binding searches the window's view tree; the returned
        // Unbinder is kept for onDestroy.
        unbind = ButterKnife.bind(this);
        context = this;
        application = MainApplication.getInstance();
        activity = this;
        MyExceptionHandler.getInstance().setContext(this);
        rmb = getResources().getString(R.string.money_rmb);
        initPopupWindow();
        Logger.i(this.getClass().getName());
    }

    /**
     * The click opens the menu only when ShopHelper reports a login for the application's login
     * key; otherwise a short message asks the user to log in.
     */
    protected void setBtnMoreVisible() {
        if (btnMore != null) {
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ShopHelper.isLogin(context, MainApplication.getInstance().getLoginKey())) {
                        showPopupWindow();
                    } else {
                        T.showShort(context, "请登录");
                    }

                }
            });
        }
    }

    /**
     * Toggles the menu below btnMore, shifted right by half the button's declared layout width: a
     * width of 96 px gives an offset of 48.
     */
    private void showPopupWindow() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(btnMore, btnMore.getLayoutParams().width / 2, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    private void initPopupWindow() {
        popupWindow = DialogHelper.initPopupWindow(this);
    }

    protected void setBtnBackGone() {
        btnBack.setVisibility(View.GONE);
    }

    private RelativeLayout layoutEmpty;

    /**
     * Looks up the empty-state views in the current layout and stores layoutEmpty. One of these
     * overloads must run before showLayoutEmpty or hideLayoutEmpty, which use that field.
     */
    protected void setLayoutEmpty(int ImgId, String Title, String Body) {
        layoutEmpty = (RelativeLayout) findViewById(R.id.layoutEmpty);
        ImageView imgEmptyLogo = (ImageView) findViewById(R.id.imgEmptyLogo);
        TextView tvEmptyTitle = (TextView) findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyBody = (TextView) findViewById(R.id.tvEmptyBody);
        Button btnChoose = (Button) findViewById(R.id.btnChoose);
        imgEmptyLogo.setImageResource(ImgId);
        tvEmptyTitle.setText(Title);
        tvEmptyBody.setText(Body);
    }

    /**
     * Same as the three-argument form, but also shows the action button with the given text and
     * click listener.
     */
    protected void setLayoutEmpty(int ImgId, String Title, String Body, String ButtonTitle, View.OnClickListener clickListener) {
        layoutEmpty = (RelativeLayout) findViewById(R.id.layoutEmpty);
        ImageView imgEmptyLogo = (ImageView) findViewById(R.id.imgEmptyLogo);
        TextView tvEmptyTitle = (TextView) findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyBody = (TextView) findViewById(R.id.tvEmptyBody);
        Button btnChoose = (Button) findViewById(R.id.btnChoose);
        btnChoose.setVisibility(View.VISIBLE);
        btnChoose.setText(ButtonTitle);
        btnChoose.setOnClickListener(clickListener);
        imgEmptyLogo.setImageResource(ImgId);
        tvEmptyTitle.setText(Title);
        tvEmptyBody.setText(Body);
    }


    protected void showLayoutEmpty() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    protected void hideLayoutEmpty() {
        layoutEmpty.setVisibility(View.GONE);
    }

    protected void setCommonHeader(String title) {
        if (tvCommonTitle != null) {
            tvCommonTitle.setText(title);
        }
    }

    /**
     * Needs a layout that contains rlHeader, because that binding is optional and may be null.
     */
    protected void hideHeader() {
        rlHeader.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back cancels the toast, not the repeats from holding the key.
        // The event is still passed on, so the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            TToast.cancleToast();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the back button's listener.
        unbind.unbind();
    }
}
