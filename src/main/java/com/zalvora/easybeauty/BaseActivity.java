/*
 * Gives each screen portrait orientation, context aliases and shared helpers, then sets up the
 * shared header each time a layout is set. Subclasses fill the header, empty view and spans
 * through the protected helpers. They show a loading popup or a single wait dialog and make server
 * calls through RemoteDataHandler, whose callbacks update views. onDestroy closes the popup and
 * dialog and drops pending handler posts. Each request address is API followed by act and op query
 * parameters.
 */
package com.zalvora.easybeauty;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.custom.dialog.CustomProgressDialog;
import com.zalvora.easybeauty.custom.dialog.LoadingFloat;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.mine.BaseCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Base of the app's screens. A layout may carry the shared header (rlHeader, btnBack,
 * tvCommonTitle, tvCommonTitleBorder); its views are looked up after setContentView and may be
 * missing. Back in the header goes through onBackPressed, unless the screen binds btnBack itself.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The request helpers below append ?act=...&op=... to this base address.
     */
    private static final String API = "https://www.shop.example/app/v1.6/index.php";
    /** Shared by all screens for their background work. */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(5);

    /**
     * context, mContext and activity are all set to this screen in onCreate and are null before
     * it.
     */
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    protected MainApplication application;
    protected Gson gson = new Gson();
    /**
     * Posts run on the main thread; pending ones are cleared in onDestroy.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected ExecutorService threadPool = POOL;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    protected ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private View rlHeader;
    private View btnBack;
    private TextView tvCommonTitle;
    private TextView tvCommonTitleBorder;
    private View layoutEmpty;

    private LoadingFloat loadingFloat;
    private CustomProgressDialog dialogWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        mContext = this;
        activity = this;
        application = MainApplication.getInstance();
        // Called on every onCreate, so the handler holds the most recently created screen.
        MyExceptionHandler.getInstance().setContext(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The header lookup runs after super.setContentView, because findViewById only sees the
        // new layout after that call.
        initHeader();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initHeader();
    }

    private void initHeader() {
        rlHeader = findViewById(R.id.rlHeader);
        btnBack = findViewById(R.id.btnBack);
        tvCommonTitle = findViewById(R.id.tvCommonTitle);
        tvCommonTitleBorder = findViewById(R.id.tvCommonTitleBorder);
        // btnBack is null when the layout has no header; a screen that sets its own listener after
        // setContentView replaces this one.
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    protected void setCommonHeader(String title) {
        // Silently does nothing when the layout has no tvCommonTitle.
        if (tvCommonTitle != null) {
            tvCommonTitle.setText(title);
        }
    }

    /**
     * Text of the header's right-hand action (tvCommonTitleBorder), which is shown.
     */
    protected void setSecondTitle(String title) {
        if (tvCommonTitleBorder != null) {
            tvCommonTitleBorder.setVisibility(View.VISIBLE);
            tvCommonTitleBorder.setText(title);
        }
    }

    protected TextView getTvCommonTitleBorder() {
        return tvCommonTitleBorder;
    }

    /**
     * Transparent status bar with the content drawn beneath it and dark status icons.
     */
    protected void fullScreen(Activity activity) {
        fullScreen(activity, Color.TRANSPARENT);
    }

    /**
     * Status bar in the given colour with dark icons; a transparent colour lets the content run
     * beneath it.
     */
    protected void fullScreen(Activity activity, int color) {
        // Before Lollipop the status bar is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the bar background and the
        // translucent-status flag is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (color == Color.TRANSPARENT) {
            // Only a transparent colour lets the layout extend under the status bar; any other
            // colour keeps the content below it.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark status icons exist only from Marshmallow on; earlier versions keep their
            // default icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    public void showLoading() {
        // Created on first use and then reused, so repeated calls share one popup.
        if (loadingFloat == null) {
            loadingFloat = new LoadingFloat(this);
            loadingFloat.setPopupGravity(Gravity.CENTER);
        }
        // The popup is not shown while the screen is finishing.
        if (!isFinishing()) {
            loadingFloat.showPopupWindow();
        }
    }

    public void dismissLoading() {
        if (loadingFloat != null) {
            loadingFloat.dismiss();
        }
    }

    /**
     * A wait dialog with the message; only one at a time.
     */
    public void showDialog(Context context, String msg) {
        if (dialogWait != null && dialogWait.isShowing()) {
            return;
        }
        // The passed context is checked, not this screen, because the dialog is built on that
        // context.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialogWait = CustomProgressDialog.createDialog(context);
        dialogWait.setMessage(msg);
        dialogWait.setCanceledOnTouchOutside(false);
        dialogWait.setCancelable(true);
        dialogWait.show();
    }

    public void dissMissDialog() {
        if (dialogWait != null && dialogWait.isShowing()) {
            dialogWait.dismiss();
        }
    }

    /**
     * Fills the layout's empty view (layoutEmpty, imgEmptyLogo, tvEmptyTitle, tvEmptyBody);
     * showListEmpty and hideListEmpty then switch it.
     */
    protected void setListEmpty(int imgId, String title, String body) {
        // The empty view is looked up only here, so showListEmpty and hideListEmpty do nothing
        // until this has run once.
        layoutEmpty = findViewById(R.id.layoutEmpty);
        ImageView logo = findViewById(R.id.imgEmptyLogo);
        TextView tvTitle = findViewById(R.id.tvEmptyTitle);
        TextView tvBody = findViewById(R.id.tvEmptyBody);
        if (logo != null) {
            logo.setImageResource(imgId);
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvBody != null) {
            tvBody.setText(body);
        }
    }

    protected void showListEmpty() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    protected void hideListEmpty() {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the drawable at the right of the text, e.g. a sort arrow.
     */
    protected void setCorner(TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws a drawable only inside its bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /** text with part in the given size (dp). */
    protected SpannableString getSizeSpan(String text, String part, int sizeDp) {
        // The true flag makes the size count in dp, not pixels.
        return span(text, part, new AbsoluteSizeSpan(sizeDp, true));
    }

    protected SpannableString getColorSpan(String text, String part, int color) {
        return span(text, part, new ForegroundColorSpan(color));
    }

    protected SpannableString getBoldSpan(String text, String part) {
        return span(text, part, new StyleSpan(Typeface.BOLD));
    }

    private SpannableString span(String text, String part, Object what) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is styled: for "Total 25" with part "25", the span covers
        // characters 6 to 8. A null, empty or absent part leaves the text unstyled.
        int start = part == null || part.length() == 0 ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Full width; the top margin is margin_top times 40 pixels, the sides are dp.
     */
    protected LinearLayout.LayoutParams generalParams(float left, float right, JSONObject object) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int top = 0;
        if (object != null && object.has("margin_top")) {
            try {
                // For margin_top "0.5" the top margin is 20 px; a value that is not a number
                // leaves the top margin at 0.
                top = (int) (Float.valueOf(object.optString("margin_top")) * 40.0F);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The bottom margin is always 0 in this overload.
        params.setMargins(ShopHelper.dp2px(left), top, ShopHelper.dp2px(right), 0);
        return params;
    }

    /** The sides in dp, top and bottom in pixels. */
    protected LinearLayout.LayoutParams generalParams(float left, float right, int top, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ShopHelper.dp2px(left), top, ShopHelper.dp2px(right), bottom);
        return params;
    }

    /**
     * Uploads an image file (as the multipart field "file", with the member's key); the answer
     * holds its file_name.
     */
    protected void uploadImage(String path, String url, RemoteDataHandler.Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The login key is read at call time, so the upload is made for whoever is logged in then.
        params.put("key", MainApplication.getInstance().getLoginKey());
        HashMap<String, File> files = new HashMap<>();
        files.put("file", new File(path));
        // Returns at once; callback receives the server's answer later.
        RemoteDataHandler.asyncMultipartPostString(url, params, files, callback);
    }

    /** Uploads an image to the member's picture store. */
    protected void uploadImage(String path, RemoteDataHandler.Callback callback) {
        uploadImage(path, API + "?act=sns_album&op=file_upload", callback);
    }

    /** Uploads a voucher or certificate image (transfer slip, ID card, account picture). */
    protected void uploadImg(String path, RemoteDataHandler.Callback callback) {
        uploadImage(path, API + "?act=member_balance&op=file_upload", callback);
    }

    /**
     * Loads a new picture captcha into the view; the callback gets the key that belongs to it
     * (sent with the typed answer).
     */
    protected void loadImageCode(final ImageView imageView, final BaseCallback callback) {
        RemoteDataHandler.asyncDataStringGet(API + "?act=seccode&op=makecodekey", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // A non-200 answer shows the API error, and neither the image nor the callback is
                // updated.
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(BaseActivity.this, data.getJson());
                    return;
                }
                try {
                    String codeKey = new JSONObject(data.getJson()).optString("codekey");
                    // Glide is bound to this screen, so the load follows its lifecycle; the image
                    // address carries the same key that the callback receives.
                    Glide.with(BaseActivity.this).load(API + "?act=seccode&op=makecode&k=" + codeKey).into(imageView);
                    if (callback != null) {
                        callback.done(codeKey);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and the callback is not called.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The popup and dialog are closed before super.onDestroy, so no window outlives the
        // screen; clearing the handler stops queued posts from touching views after destruction.
        dismissLoading();
        dissMissDialog();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
