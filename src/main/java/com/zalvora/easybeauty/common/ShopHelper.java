/*
 * Static helpers that keep no mutable state: member data comes from MainApplication and server
 * calls go through RemoteDataHandler. Shop calls treat code 200 as success and hand any other
 * answer to showApiError, which shows its "error" field. Server link types go through globalClick,
 * which builds an intent with screen() and starts it with start(). App links go through showUrl
 * and appLink, which passes its coupon case back to globalClick; other URLs go to showWeb. Cart
 * adds and sign-in are announced by plain broadcasts ("22", "2"), whose action strings tie them to
 * their receivers. The same broadcast "9" goes out before the main screen opens.
 */
package com.zalvora.easybeauty.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalvora.easybeauty.bargain.DoneCallback;
import com.zalvora.easybeauty.custom.TToast;
import com.zalvora.easybeauty.custom.entry.BYCustomManager;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.upgrade.TaskAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's shared helpers: login state, messages, image loading, small views, the shop calls
 * several screens share, and the router (globalClick / goUrl / showUrl) that takes the server's
 * link types and the app's yimeiapp:// links to their screens.
 * <p>
 * Screens are started by component name (see {@link #screen}), so this class does not depend on
 * the screen classes.
 */
public class ShopHelper {

    /**
     * The prefix for relative screen names in screen() and part of the refresh_msg broadcast
     * action, so it must match the application's package.
     */
    public static final String PACKAGE = "com.zalvora.easybeauty";
    /**
     * Compared exactly with Uri.getScheme() in showUrl. DialogHelper builds its menu links from
     * it.
     */
    public static final String SCHEME = "yimeiapp";
    /**
     * Query-style endpoints addressed by act and op parameters; MAPI below takes path-style
     * endpoints for the bargain and mission calls.
     */
    private static final String API = "https://www.shop.example/app/v1.6/index.php";
    private static final String MAPI = "https://www.shop.example/mapi";

    /** Screens started by the helpers, relative to the package. */
    static final String LOGIN = ".ui.mine.LoginActivity";
    static final String PHONE_LOGIN = ".ui.mine.PhoneLoginActivity";
    /**
     * Both the home item of DialogHelper's menu and emptyMineView's button open this screen, each
     * after broadcasting "9".
     */
    static final String MAIN = ".MainFragmentManager";
    static final String GOODS = ".ui.type.GoodsDetailsActivity";
    static final String GOODS_LIST = ".ui.type.GoodsListFragmentManager";
    static final String GATHER = ".ui.type.GoodsMatchActivity";
    static final String SPECIAL = ".ui.home.SpecialActivity";
    static final String SEARCH = ".ui.home.SearchActivity";
    static final String WEB = ".ui.home.JsBridgeWebActivity";
    static final String LOTTERY = ".ui.home.LotteryWebActivity";
    static final String CROSS_SPECIAL = ".ui.home.CrossSpecialActivity";
    static final String CROSS_CHANNEL = ".ui.home.CrossChannelActivity";
    static final String BRAND = ".brand.BrandDetailActivity";
    static final String BARGAIN = ".bargain.BargainActivity";
    static final String MESSAGES = ".msg.MessageListActivity";

    private ShopHelper() {
    }

    /**
     * Callback of setGoodsFav, run once the server accepted the change.
     */
    public interface IDone {
        void done();
    }

    // ------------------------------------------------------------------ screens and routing

    /**
     * An intent for the screen with the given class name (relative to the package when it starts
     * with a dot).
     */
    public static Intent screen(Context context, String className) {
        // Example: ".ui.home.SearchActivity" becomes
        // com.zalvora.easybeauty.ui.home.SearchActivity. A name without a leading dot is used as
        // it stands.
        Intent intent = new Intent();
        intent.setClassName(context, className.startsWith(".") ? PACKAGE + className : className);
        // Starting an activity from a non-Activity context, such as the Application that goUrl may
        // pass, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the screen for a server link: type is the link kind (adv_target_type, "type",
     * rectangleN_type ...) and data its target (an id, a keyword or a URL).
     */
    public static void globalClick(Context context, String type, String data) {
        // No title, so the special and brand screens get no title extra.
        globalClick(context, type, data, null);
    }

    public static void globalClick(Context context, String type, String data, String title) {
        // Checked before the switch, because switching on a null String throws a
        // NullPointerException. A type of "null" text is also refused, by isEmpty.
        if (context == null || isEmpty(type)) {
            return;
        }
        Intent intent;
        // Types not listed return without starting anything. For example, type "goods" with data
        // "42" starts the goods screen with goods_id "42".
        switch (type) {
            case "keyword":
                // The keyword is passed twice, as the search word and as the title-like gc_name
                // extra.
                intent = screen(context, GOODS_LIST);
                intent.putExtra("keyword", data);
                intent.putExtra("gc_name", data);
                break;
            case "special":
                intent = screen(context, SPECIAL);
                intent.putExtra("special_id", data);
                if (!isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                break;
            case "goods":
                intent = screen(context, GOODS);
                intent.putExtra("goods_id", data);
                break;
            case "brand":
                intent = screen(context, BRAND);
                intent.putExtra("brand_id", data);
                if (!isEmpty(title)) {
                    intent.putExtra("brand_name", title);
                }
                break;
            case "coupon":
                // The goods a voucher template can be used for.
                intent = screen(context, GOODS_LIST);
                intent.putExtra("keyword", "");
                intent.putExtra("search", true);
                intent.putExtra("voucher_id", data);
                break;
            case "goods_class":
                intent = screen(context, GOODS_LIST);
                intent.putExtra("b_id", data);
                break;
            case "cmsspecial":
                intent = screen(context, CROSS_CHANNEL);
                intent.putExtra("id", data);
                break;
            case "cross_channel":
                intent = screen(context, CROSS_SPECIAL);
                break;
            case "lottery":
                intent = screen(context, LOTTERY);
                intent.putExtra("data", data);
                break;
            // Handled by showUrl, which starts its own screen, so the method returns before
            // start() with no intent built.
            case "url":
                showUrl(context, data);
                return;
            default:
                return;
        }
        start(context, intent);
    }

    /**
     * Opens an app link from the current screen (see {@link #showUrl}).
     */
    public static void goUrl(String url) {
        // With no screen in front the Application is used, and screen() then adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = MainApplication.getInstance().getCurrentActivity();
        showUrl(context != null ? context : MainApplication.getInstance(), url);
    }

    /**
     * yimeiapp:// links go to the screen named by their host, which reads the link's query
     * parameters; any other URL opens in the web screen.
     */
    public static void showUrl(Context context, String url) {
        if (context == null || isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (SCHEME.equals(uri.getScheme())) {
            // A null intent means either an unknown host or the coupon case, which has already
            // started its screen.
            Intent intent = appLink(context, uri);
            if (intent != null) {
                start(context, intent);
            }
        } else {
            showWeb(context, url);
        }
    }

    /**
     * The intent for a yimeiapp:// link, or null when the host names no screen. The coupon link
     * carries its voucher template as t_id.
     */
    static Intent appLink(Context context, Uri uri) {
        // Null for links without an authority part, e.g. "yimeiapp:goods", which then open
        // nothing.
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        String name;
        switch (host) {
            case "messageCenter":
                name = MESSAGES;
                break;
            case "search":
                name = SEARCH;
                break;
            case "gather":
                name = GATHER;
                break;
            case "bargain":
                name = BARGAIN;
                break;
            case "goods":
                name = GOODS;
                break;
            case "brand":
                name = BRAND;
                break;
            case "special":
                name = SPECIAL;
                break;
            case "coupon":
                globalClick(context, "coupon", uri.getQueryParameter("t_id"));
                return null;
            default:
                return null;
        }
        Intent intent = screen(context, name);
        // The target screen reads its parameters from getIntent().getData() rather than from
        // extras, so this Uri must stay attached.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        return intent;
    }

    public static void showWeb(Context context, String url) {
        Intent intent = screen(context, WEB);
        // The web screen reads the address from the "data" extra, the same key the lottery link
        // uses.
        intent.putExtra("data", url);
        start(context, intent);
    }

    public static void showGoods(Context context, String goodsId) {
        // Goes through globalClick, so a null context or type is ignored there and the same extras
        // are set.
        globalClick(context, "goods", goodsId);
    }

    public static void showSpecial(Context context, String specialId) {
        globalClick(context, "special", specialId);
    }

    public static void showBrand(Context context, String brandId) {
        globalClick(context, "brand", brandId);
    }

    public static void showAct(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    // ------------------------------------------------------------------ login

    public static boolean isLogin() {
        // isEmpty also treats a stored "null" text as signed out. MainApplication.isIsCheckLogin
        // checks only the length.
        return !isEmpty(MainApplication.getInstance().getLoginKey());
    }

    /**
     * True when the key is set; otherwise opens the login screen and returns false.
     */
    public static boolean isLogin(Context context, String loginKey) {
        // Checks the key the caller passes, not the stored one. Callers pass
        // MainApplication.getLoginKey().
        if (!isEmpty(loginKey)) {
            return true;
        }
        goLogin(context);
        return false;
    }

    /** The password login screen. */
    public static void goLogin(Context context) {
        if (context != null) {
            start(context, screen(context, LOGIN));
        }
    }

    /** The login entry (SMS code and WeChat) shown to a signed-out member. */
    public static void openAuthen(Context context) {
        if (context != null) {
            start(context, screen(context, PHONE_LOGIN));
        }
    }

    /**
     * Stores the session from a login answer ({"key","username","userid"}) and tells the app the
     * member signed in (broadcast "2").
     */
    public static void login(Context context, MainApplication application, String json) {
        JSONObject login;
        try {
            // An answer that is not JSON, e.g. an HTML error page, is shown through showApiError
            // as it stands, and nothing is stored.
            login = new JSONObject(json);
        } catch (Exception e) {
            showApiError(context, json);
            return;
        }
        String key = login.optString("key");
        // An answer without a key is treated as an error; its "error" field, if any, is shown.
        if (isEmpty(key)) {
            showApiError(context, json);
            return;
        }
        String userId = login.optString("userid");
        // The key is stored before loadingUserInfo, which posts it. That load is asynchronous, so
        // mobile, nick and level may still hold old or empty values when the broadcast below
        // arrives.
        application.setLoginKey(key);
        application.setUserName(login.optString("username"));
        application.setMemberID(userId);
        application.loadingUserInfo(key, userId);
        Statistics.Instance.setUser(true, userId);
        // Sent on the Application after the session is stored, so receivers that read
        // MainApplication see the new key and member id.
        application.sendBroadcast(new Intent("2"));
    }

    /** Password login request; the caller handles the answer. */
    public static void login(String username, String password, RemoteDataHandler.Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // A fixed client value is sent with every password login.
        params.put("client", "android");
        RemoteDataHandler.asyncPostDataString(API + "?act=login", params, callback);
    }

    // ------------------------------------------------------------------ messages and dialogs

    public static void showMessage(Context context, String message) {
        // An empty message, or one that reads "null", shows no toast at all.
        if (context == null || isEmpty(message)) {
            return;
        }
        TToast.show(context, message);
    }

    public static void showByMessage(Context context, String message) {
        showMessage(context, message);
    }

    /** A centred toast with an icon above the text. */
    public static void showByMessage(Context context, String message, int iconRes) {
        if (context == null) {
            return;
        }
        // The toast's views are built on the application context, so none of them holds the
        // calling screen.
        Context app = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int p = dp2px(16);
        layout.setPadding(p, p, p, p);
        // 0xCC in the alpha byte makes the black box slightly see-through; corners are rounded by
        // 8dp.
        layout.setBackground(roundRect(0xCC000000, dp2px(8)));
        ImageView icon = new ImageView(app);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView text = new TextView(app);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        text.setPadding(0, dp2px(8), 0, 0);
        layout.addView(text);
        Toast toast = new Toast(app);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows the server's error text: the "error" field of the answer, or the text itself when it
     * is not JSON.
     */
    public static void showApiError(Context context, String json) {
        showMessage(context, errorText(json));
    }

    /**
     * Examples: {"error":"X"} gives "X"; {"code":1} and plain text are returned whole; null gives
     * the fixed network-error text.
     */
    static String errorText(String json) {
        if (json == null) {
            return "网络异常，请稍后重试";
        }
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("error")) {
                return obj.optString("error");
            }
        } catch (JSONException e) {
            // not JSON: shown as it is
        }
        return json;
    }

    /**
     * A message (or an error answer) with OK; with a listener there is also a cancel button.
     */
    public static AlertDialog showDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        // Returns null when the context is null or the screen is finishing, so callers must check
        // the result before using the dialog.
        if (isFinishing(context)) {
            return null;
        }
        // The message also goes through errorText, so a JSON error answer shows just its error
        // field.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(errorText(message));
        builder.setPositiveButton("确定", okListener);
        // Without a listener the single OK button only dismisses the dialog.
        if (okListener != null) {
            builder.setNegativeButton("取消", null);
        }
        return builder.show();
    }

    public static AlertDialog showDialog(Context context, String title, String message, String okText, String cancelText,
                                         DialogInterface.OnClickListener okListener) {
        return showDialog(context, title, message, okText, cancelText, okListener, null);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String okText, String cancelText,
                                         DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // Passing a null cancelListener makes the second button only dismiss the dialog.
        if (isFinishing(context)) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }

    private static boolean isFinishing(Context context) {
        // Any non-Activity context counts as usable; only an Activity that is finishing is
        // refused.
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, in which case the copy is silently skipped.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Whether the url is the shop's own https page, the only page the login key is sent to.
     */
    public static boolean isShopPage(String url) {
        // Both parts are compared case-insensitively. getHost() excludes any port, so a port does
        // not matter, but a plain http address or another subdomain returns false.
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "m.shop.example".equalsIgnoreCase(uri.getHost());
    }

    // ------------------------------------------------------------------ text and numbers

    public static boolean isEmpty(CharSequence str) {
        // Example: null, "", "   " and " NULL " all count as empty, so a server's "null" text is
        // treated like a missing value.
        return str == null || str.toString().trim().length() == 0 || "null".equalsIgnoreCase(str.toString().trim());
    }

    public static String getSymbol() {
        return "￥";
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String getPriceString(double price) {
        // The double goes through its decimal text, so DecimalFormat rounds the value as written,
        // half-even by default: 2.345 gives "2.34" and 2.355 gives "2.36".
        return new DecimalFormat("0.00").format(new BigDecimal(String.valueOf(price)));
    }

    /** Compares two amounts exactly: -1, 0 or 1. */
    public static int doubleCompare(double a, double b) {
        // compareTo ignores scale, so 1.0 and 1 compare equal. Each side is the double's shortest
        // decimal text, so 0.1 + 0.2 still compares greater than 0.3.
        return new BigDecimal(String.valueOf(a)).compareTo(new BigDecimal(String.valueOf(b)));
    }

    public static int dp2px(float dp) {
        // Uses the system display density and needs no context. The 0.5 rounds to nearest: 3dp at
        // density 1.5 is 4.5 + 0.5, giving 5 pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The colour of a "#RRGGBB" text, or null when it does not parse. */
    public static Integer parseColor(String color) {
        // Accepts what Color.parseColor accepts, such as #RRGGBB, #AARRGGBB and some colour names;
        // anything else, e.g. "#12345", gives null instead of an exception.
        if (isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static List<JSONObject> jsonArray2List(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are dropped, so the list can be shorter than the
                // array. A null array gives an empty list.
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /** text with the first occurrence of part coloured. */
    public static SpannableString transString(String text, String part, int color) {
        SpannableString span = new SpannableString(text);
        // Example: text "Total 3 items" with part "3" colours the range 6 to 7. An empty or "null"
        // part, or one not found, leaves the text plain.
        int start = isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static void strikethroughTextview(TextView textView) {
        // The flags are ORed in, so flags already set on the paint are kept.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Weight for each of the first 17 characters; the weighted digit sum modulo 11 indexes
     * ID_CHECK below.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The required last character for each remainder from 0 to 10; a remainder of 2 demands 'X'.
     */
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern ID_PATTERN = Pattern.compile("^\\d{17}[\\dXx]$");

    /** An 18-character resident ID number with a valid birth date and check character. */
    public static boolean IDCardValidate(String id) {
        // Surrounding spaces are trimmed before matching. A lowercase x passes the pattern and is
        // then uppercased.
        if (id == null || !ID_PATTERN.matcher(id.trim()).matches()) {
            return false;
        }
        String s = id.trim().toUpperCase(Locale.US);
        // The date check comes before the sum, so a number with a right check character but an
        // impossible date still fails.
        if (birthday(s) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only the first 17 characters go into the sum, and the pattern guarantees they are
            // digits.
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder modulo 11 is always in 0 to 10, so the index stays inside ID_CHECK.
        return ID_CHECK[sum % 11] == s.charAt(17);
    }

    /** The birth date ("yyyy-MM-dd") of a valid ID number, or "" when the number is not valid. */
    public static String isIdentity(String id) {
        if (!IDCardValidate(id)) {
            return "";
        }
        // Never null here: IDCardValidate has already passed birthday() on the same digits.
        return birthday(id.trim());
    }

    private static String birthday(String id) {
        // Characters 6 to 13 are read as yyyyMMdd, e.g. "19900101".
        String date = id.substring(6, 14);
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates such as 20230230 instead of rolling them into March.
        in.setLenient(false);
        try {
            java.util.Date d = in.parse(date);
            Calendar c = Calendar.getInstance();
            // Birth dates later than now are refused.
            if (d.after(c.getTime())) {
                return null;
            }
            c.setTime(d);
            // Years before 1900 are refused as well.
            if (c.get(Calendar.YEAR) < 1900) {
                return null;
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ images

    public static void loadImage(ImageView imageView, String url) {
        if (imageView != null) {
            loadImage(imageView.getContext(), imageView, url);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (imageView == null || isEmpty(url)) {
            return;
        }
        // Fresco views load through their own pipeline and return before Glide is reached.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(url);
            return;
        }
        // Nothing is loaded into a screen that is already finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadBannerImage(Context context, ImageView imageView, String url) {
        if (imageView == null || isEmpty(url)) {
            return;
        }
        // Centre-crops the banner to the view and, unlike loadImage, has no Fresco or
        // finishing-screen check.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** All four corners rounded by radius pixels. */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radius) {
        loadCorners(context, imageView, url, radius, radius, radius, radius);
    }

    /** Top corners rounded by top, bottom corners by bottom (pixels). */
    public static void loadGoodImage(Context context, ImageView imageView, String url, int top, int bottom) {
        // Top corners take top and bottom corners take bottom, in the order that loadCorners
        // expects: top-left, top-right, bottom-right, bottom-left.
        loadCorners(context, imageView, url, top, top, bottom, bottom);
    }

    /** Each corner with its own radius: top-left, top-right, bottom-right, bottom-left. */
    public static void loadGoodImage(Context context, ImageView imageView, String url, int topLeft, int topRight,
                                     int bottomRight, int bottomLeft) {
        loadCorners(context, imageView, url, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** The left corners rounded. */
    public static void loadGoodLeftImage(Context context, ImageView imageView, String url, int radius) {
        // Top-left and bottom-left get the radius; the right corners stay square.
        loadCorners(context, imageView, url, radius, 0, 0, radius);
    }

    private static void loadCorners(Context context, ImageView imageView, String url, int tl, int tr, int br, int bl) {
        if (imageView == null || isEmpty(url)) {
            return;
        }
        // A new transformation per load; Glide keys its cache on getId(), so loads with equal
        // radii share cached results.
        Glide.with(context).load(url).transform(new CornersTransformation(context, tl, tr, br, bl)).into(imageView);
    }

    /** Centre-crops to the target size and rounds the corners. */
    static class CornersTransformation extends BitmapTransformation {
        private final float[] radii;

        CornersTransformation(Context context, int tl, int tr, int br, int bl) {
            super(context);
            // Path.addRoundRect reads an x and y radius per corner, clockwise from top-left; each
            // corner's x and y are the same value.
            radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A non-positive target size falls back to the source size.
            int w = outWidth > 0 ? outWidth : toTransform.getWidth();
            int h = outHeight > 0 ? outHeight : toTransform.getHeight();
            // A pooled bitmap is reused when one of this size is free; null means there is none,
            // so a new one is made.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            // The larger ratio fills both sides, i.e. a centre crop. Example: a 200x100 source
            // into 100x100 gives scale max(0.5, 1.0) = 1.0.
            float scale = Math.max((float) w / toTransform.getWidth(), (float) h / toTransform.getHeight());
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setScale(scale, scale);
            // Centres the scaled image. In the example above the x shift is (100 - 200) / 2 = -50
            // and y is 0, so 50 pixels are cut from each side.
            m.postTranslate((w - toTransform.getWidth() * scale) / 2f, (h - toTransform.getHeight() * scale) / 2f);
            shader.setLocalMatrix(m);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
            // Only pixels inside the rounded path are painted, so the corners are left
            // transparent.
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public String getId() {
            // Built from the x radius of each corner. Two transformations with the same four radii
            // get the same id and share cached results.
            return "corners" + radii[0] + "," + radii[2] + "," + radii[4] + "," + radii[6];
        }
    }

    /**
     * Sizes the view to the block's "width" : "height" ratio at the full width of the screen.
     */
    public static void wrapView(View view, JSONObject object) {
        int width = object.optInt("width");
        int height = object.optInt("height");
        // A missing or zero size on either side leaves the view as it is.
        if (view == null || width <= 0 || height <= 0) {
            return;
        }
        int screen = view.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // When the view has no params yet, new ones fill the width. Existing params keep their
            // width; only the height changes.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Example: a 750x300 block on a 1080-pixel-wide screen gets a height of round(1080 * 300 /
        // 750) = 432.
        lp.height = Math.round((float) screen * height / width);
        view.setLayoutParams(lp);
    }

    public static Bitmap createQRImage(String content, int width, int height) {
        if (isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 0 lets the code fill the whole bitmap with no blank border.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order, matching the width-sized stride given to setPixels below.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Encoding errors give a null bitmap, the same result as empty content or a
            // non-positive size.
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------ small views

    private static GradientDrawable roundRect(int fill, int radius) {
        // The radius is in pixels; callers convert with dp2px first.
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(radius);
        return d;
    }

    private static TextView tag(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(10);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp2px(3), 0, dp2px(3), 0);
        // LinearLayout params, with a 4dp right margin that spaces tags placed in a row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp2px(4);
        tv.setLayoutParams(lp);
        return tv;
    }

    /** Promotion tag: red outline and text. */
    public static View createGoodsTags(Context context, String text) {
        TextView tv = tag(context, text);
        int red = 0xFFFF3C64;
        GradientDrawable bg = roundRect(Color.TRANSPARENT, dp2px(2));
        // The stroke width is 1 raw pixel, not 1dp.
        bg.setStroke(1, red);
        tv.setBackground(bg);
        tv.setTextColor(red);
        return tv;
    }

    /** Own-shop / trade-type tag: filled, white text. */
    public static View createOwnShopTags(Context context, String text) {
        TextView tv = tag(context, text);
        tv.setBackground(roundRect(0xFFFF3C64, dp2px(2)));
        tv.setTextColor(Color.WHITE);
        return tv;
    }

    /** Choosable disease tag; its selected state shows the highlight. */
    public static TextView createDiseaseTags(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp2px(12), dp2px(5), dp2px(12), dp2px(5));
        int accent = 0xFFFF3C64;
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable on = roundRect(Color.WHITE, dp2px(14));
        on.setStroke(1, accent);
        // State lists match the first entry that fits. The empty state set matches anything, so it
        // must stay after the selected state or the highlight would never show.
        bg.addState(new int[]{android.R.attr.state_selected}, on);
        bg.addState(new int[]{}, roundRect(0xFFF5F5F5, dp2px(14)));
        tv.setBackground(bg);
        // Same order rule for the text colours: the accent colour when selected, dark grey
        // otherwise.
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{accent, 0xFF333333}));
        // Margin params, which a parent that lays out with margins can use, e.g. a flow of tags.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp2px(5), dp2px(10), dp2px(5));
        tv.setLayoutParams(lp);
        return tv;
    }

    private static TextView line(Context context, String text, int paddingDp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER);
        // The padding is given in dp and converted, e.g. 15 becomes 15dp above and below.
        tv.setPadding(0, dp2px(paddingDp), 0, dp2px(paddingDp));
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** The list end mark, e.g. "- THE END -". */
    public static View footerView(Context context, String text) {
        return line(context, text, 15);
    }

    /** Footer that only says the list ends (no loading indicator). */
    public static View headerNoloadingView(Context context, String text) {
        return line(context, text, 12);
    }

    /** Pull-to-refresh header text. */
    public static View headerView(Context context, String text) {
        return line(context, text, 15);
    }

    /** A blank strip under a list. */
    public static View emptyView(Context context) {
        View view = new View(context);
        // 10dp tall and full width.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(10)));
        return view;
    }

    private static LinearLayout emptyBox(Context context, int iconRes, String text) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(0, dp2px(60), 0, dp2px(60));
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An icon of 0 means the box has text only.
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            box.addView(icon);
        }
        TextView tv = line(context, text, 10);
        box.addView(tv);
        return box;
    }

    private static Button emptyButton(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(0xFFFF3C64);
        GradientDrawable bg = roundRect(Color.TRANSPARENT, dp2px(15));
        bg.setStroke(1, 0xFFFF3C64);
        button.setBackground(bg);
        // A min height of 0 lets the 6dp padding set the button's height instead of the theme's
        // default minimum.
        button.setMinHeight(0);
        button.setPadding(dp2px(20), dp2px(6), dp2px(20), dp2px(6));
        button.setOnClickListener(listener);
        return button;
    }

    public static View emptyListView(Context context) {
        return emptyListView(context, "暂无数据");
    }

    public static View emptyListView(Context context, String text) {
        // No icon; the text sits centred in a box padded 60dp top and bottom.
        return emptyBox(context, 0, text);
    }

    public static View emptyGiftListView(Context context) {
        return emptyGiftListView(context, "暂无礼品卡");
    }

    public static View emptyGiftListView(Context context, String text) {
        return emptyBox(context, 0, text);
    }

    /** Empty list with a button back to the home tab. */
    public static View emptyMineView(Context context, String text) {
        // No icon and a fixed button text.
        return emptyMineView(context, text, 0, "去首页逛逛");
    }

    public static View emptyMineView(final Context context, String text, int iconRes, String buttonText) {
        LinearLayout box = emptyBox(context, iconRes, text);
        box.addView(emptyButton(context, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same "9" broadcast, sent before the main screen opens, that DialogHelper's
                // home item sends.
                context.sendBroadcast(new Intent("9"));
                start(context, screen(context, MAIN));
            }
        }));
        return box;
    }

    public static View emptyAccountView(Context context, View.OnClickListener addListener) {
        LinearLayout box = emptyBox(context, 0, "您还没有添加结算账户");
        // The caller's listener decides what adding an account does.
        box.addView(emptyButton(context, "添加账户", addListener));
        return box;
    }

    /** Head of the bargain goods list. */
    public static View bargainHeaderView(Context context) {
        TextView tv = line(context, "邀请好友帮砍，砍到底价即可购买", 10);
        tv.setTextColor(0xFFFF3C64);
        // Bold is set on the paint's typeface, not through the TextView's text style.
        tv.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        return tv;
    }

    // ------------------------------------------------------------------ shop calls

    /** Adds or removes a goods item from the member's favourites. */
    public static void setGoodsFav(final Context context, boolean fav, String goodsId, final IDone done) {
        HashMap<String, String> params = new HashMap<>();
        // With nobody signed in the key is empty, and the server's refusal is shown by
        // showApiError below.
        params.put("key", MainApplication.getInstance().getLoginKey());
        String url;
        if (fav) {
            params.put("goods_id", goodsId);
            url = API + "?act=member_favorites&op=favorites_add";
        } else {
            // When removing, the given id is sent as fav_id rather than goods_id.
            params.put("fav_id", goodsId);
            url = API + "?act=member_favorites&op=favorites_del";
        }
        final String message = fav ? "收藏成功" : "已取消收藏";
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // done runs only after code 200, so callers update their favourite state only when
                // the server accepted the change.
                if (data.getCode() == 200) {
                    showMessage(context, message);
                    if (done != null) {
                        done.done();
                    }
                } else {
                    showApiError(context, data.getJson());
                }
            }
        });
    }

    /** Adds several goods (ids joined by commas) to the favourites. */
    public static void collectGoodsBatch(Context context, String goodsIds, RemoteDataHandler.Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("goods_id", goodsIds);
        // The context is not used; the callback handles the answer in full.
        RemoteDataHandler.asyncPostDataString(API + "?act=member_favorites&op=favorites_add_batch", params, callback);
    }

    /** Puts quantity of a goods item into the cart and refreshes the cart badge (broadcast "22"). */
    public static void addCart(final Context context, MainApplication application, final String goodsId, final int quantity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", application.getLoginKey());
        params.put("goods_id", goodsId);
        params.put("quantity", String.valueOf(quantity));
        RemoteDataHandler.asyncPostDataString(API + "?act=member_cart&op=cart_add", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    showMessage(context, "添加购物车成功");
                    // Tracking and the "22" broadcast happen only after the server accepts the
                    // add.
                    addCartTrack(goodsId, String.valueOf(quantity));
                    context.sendBroadcast(new Intent("22"));
                } else {
                    showApiError(context, data.getJson());
                }
            }
        });
    }

    /**
     * Cart add from a promotion list; params holds goods_id, num and promo_flag.
     */
    public static void addMatchCart(final Map<String, String> params) {
        // The application context is used for the toast and broadcast because the caller passes no
        // screen.
        final Context context = MainApplication.getInstance();
        HashMap<String, String> post = new HashMap<>();
        post.put("key", MainApplication.getInstance().getLoginKey());
        post.put("goods_id", params.get("goods_id"));
        // The list's "num" is sent as the cart's "quantity". Keys missing from params are put in
        // as null values.
        post.put("quantity", params.get("num"));
        post.put("promo_flag", params.get("promo_flag"));
        RemoteDataHandler.asyncPostDataString(API + "?act=member_cart&op=cart_add", post, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    showMessage(context, "添加购物车成功");
                    // Reads the same params map again when the answer arrives, so the caller
                    // should not change it meanwhile.
                    addCartTrack(params.get("goods_id"), params.get("num"));
                    context.sendBroadcast(new Intent("22"));
                } else {
                    showApiError(context, data.getJson());
                }
            }
        });
    }

    public static void addCartTrack(String goodsId, String quantity) {
        // Both values are sent as strings under the tracking event's _var names.
        Statistics.Instance.track("addToCart", Statistics.Instance.params()
                .add("prodID_var", goodsId)
                .add("quantity_var", quantity)
                .get());
    }

    public static void trackSearch(String keyword) {
        Statistics.Instance.track("searchSuccess", Statistics.Instance.params()
                .add("searchKW_var", keyword)
                .get());
    }

    /** Pays an unpaid pre-order from the balance. */
    public static void cost(Context context, String paySn, RemoteDataHandler.Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("pay_sn", paySn);
        // The answer goes straight to the caller's callback, errors included.
        RemoteDataHandler.asyncPostDataString(API + "?act=member_pre_order&op=pre_order_pay", params, callback);
    }

    /** Starts a bargain on a goods item; done gets the answer ({"goods_info": ...}). */
    public static void makeBargain(String bargainGoodsId, String actId, String key, DoneCallback done) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bargain_goods_id", bargainGoodsId);
        params.put("act_id", actId);
        params.put("key", key);
        // Shares its answer handling with bargainSelf through bargainCallback.
        RemoteDataHandler.asyncPostDataString(MAPI + "/Bargain/makeBargain", params, bargainCallback(done));
    }

    /**
     * The member's own cut: type 1 right away, type 2 after sharing.
     */
    public static void bargainSelf(String bargainGoodsId, String actId, String key, int type, DoneCallback done) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bargain_goods_id", bargainGoodsId);
        params.put("act_id", actId);
        params.put("key", key);
        // The type is sent as text, e.g. 1 as "1".
        params.put("type", String.valueOf(type));
        RemoteDataHandler.asyncPostDataString(MAPI + "/Bargain/bargainSelf", params, bargainCallback(done));
    }

    private static RemoteDataHandler.Callback bargainCallback(final DoneCallback done) {
        return new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        if (done != null) {
                            // Parsing errors and exceptions thrown by done are caught and printed,
                            // so done may not run even though the answer was 200.
                            done.done(new JSONObject(data.getJson()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Errors show on the application context, since the bargain calls receive no
                    // screen.
                    showApiError(MainApplication.getInstance(), data.getJson());
                }
            }
        };
    }

    public static void finishMission(Context context, int missionType, int yimeiValue, String configId, TaskAdapter.Callback callback) {
        // Without apply and not quiet.
        finishMission(context, missionType, yimeiValue, configId, callback, false, false);
    }

    public static void finishMission(Context context, int missionType, int yimeiValue, String configId, TaskAdapter.Callback callback,
                                     boolean apply) {
        finishMission(context, missionType, yimeiValue, configId, callback, apply, false);
    }

    /**
     * Reports a finished upgrade task (mission_type, config_id). apply registers for the task
     * instead of claiming it; quiet suppresses the toast.
     */
    public static void finishMission(final Context context, int missionType, final int yimeiValue, String configId,
                                     final TaskAdapter.Callback callback, boolean apply, final boolean quiet) {
        String key = MainApplication.getInstance().getLoginKey();
        if (isEmpty(key)) {
            // With nobody signed in, no request is sent and the callback never runs.
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("mission_type", String.valueOf(missionType));
        // A null config id is sent as an empty value rather than left out.
        params.put("config_id", configId == null ? "" : configId);
        if (apply) {
            params.put("apply", "1");
        }
        RemoteDataHandler.asyncPostDataString(MAPI + "/mission/finishMission", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    // A toast only when not quiet and the reward is positive; a reward of 0 gives
                    // a silent success.
                    if (!quiet && yimeiValue > 0) {
                        showMessage(context, "任务完成，易美值+" + yimeiValue);
                    }
                    if (callback != null) {
                        // The callback runs on success whether quiet or not, but never on failure.
                        callback.done();
                    }
                } else if (!quiet) {
                    showApiError(context, data.getJson());
                }
            }
        });
    }

    /**
     * Opens the customer-service chat. type 1: the shop's service desk; type 2: the store of
     * storeId, with a goods card when goods is given. The chat group comes from the store's
     * service settings.
     */
    public static void newshowIm(final Context context, String storeId, final String orderId, final JSONObject goods, int type) {
        // A signed-out member is sent to the login screen and no chat opens.
        if (!isLogin(context, MainApplication.getInstance().getLoginKey())) {
            return;
        }
        // Only type 2 gives the store title; any other value gets the service-desk title.
        final String title = type == 2 ? "店铺客服" : "在线客服";
        if (isEmpty(storeId)) {
            // Without a store the chat opens at once with no group, and the order and goods are
            // not passed.
            BYCustomManager.getInstance().startChat(title, "");
            return;
        }
        RemoteDataHandler.asyncDataStringGet(API + "?act=custom_service&op=get_ud_info&store_id=" + storeId, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String group = "";
                JSONObject body = data.getObj();
                // If the lookup fails or has no data object, the group stays empty and the chat
                // still opens.
                if (data.getCode() == 200 && body != null && body.optJSONObject("data") != null) {
                    group = body.optJSONObject("data").optString("group_id");
                }
                // A goods object selects the chat overload that sends a goods card.
                if (goods != null) {
                    BYCustomManager.getInstance().startChat(title, group, orderId, goods);
                } else {
                    BYCustomManager.getInstance().startChat(title, group, orderId, "");
                }
            }
        });
    }

    /** Tells the screens that a chat message arrived (unread counts). */
    public static void refreshMsg(Context context) {
        // The action is the package name plus ".refresh_msg"; receivers must register that exact
        // string.
        context.sendBroadcast(new Intent(PACKAGE + ".refresh_msg"));
    }

    /**
     * Shares a page: text, title, link and an image (the bitmap, or else the image URL) on the
     * given platforms (WeChat and Moments by default).
     */
    public static void share(Activity activity, String text, String title, String url, Bitmap bitmap, String imageUrl) {
        // The default panel offers WeChat chat and Moments.
        share(activity, text, title, url, bitmap, imageUrl, new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE});
    }

    public static void share(Activity activity, String text, String title, String url, Bitmap bitmap, String imageUrl,
                             SHARE_MEDIA[] platforms) {
        share(activity, text, title, url, bitmap, imageUrl, platforms, null);
    }

    public static void share(Activity activity, String text, String title, String url, Bitmap bitmap, String imageUrl,
                             SHARE_MEDIA[] platforms, UMShareListener listener) {
        ShareAction action = new ShareAction(activity).setDisplayList(platforms)
                .withText(isEmpty(text) ? title : text)
                .withTitle(title)
                .withTargetUrl(url);
        // A bitmap in hand wins over the image URL; with neither, the share has no image.
        if (bitmap != null) {
            action.withMedia(new UMImage(activity, bitmap));
        } else if (!isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        if (listener != null) {
            action.setCallback(listener);
        }
        // Opens the platform panel. The member's choice and the listener decide what happens next.
        action.open();
    }

    /**
     * Shares a group invitation to a WeChat chat as a mini-program card (as the goods page shares
     * goods): the card opens the group page with the group number and invite code; its picture
     * is the bitmap and its text the title and the prices.
     */
    public static void goMiniProgram(Context context, String crossType, Bitmap bitmap, String pintuanSn, String title,
                                     String inviteCode, String price, String originPrice) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // Crossing type "1" selects a different mini-program account; any other value uses the
        // default one.
        miniProgram.userName = "1".equals(crossType) ? "YOUR_CROSS_MINI_PROGRAM_ID" : "YOUR_MINI_PROGRAM_ID";
        // The page path carries the group number and invite code as query parameters, joined as
        // they are.
        miniProgram.path = "pages/pintuan_detail/pintuan_detail?pintuan_sn=" + pintuanSn + "&invite_code=" + inviteCode;
        miniProgram.webpageUrl = "https://m.shop.example/"; // 兼容低版本的网页链接
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        if (bitmap != null) {
            msg.setThumbImage(bitmap);
        }
        msg.title = title;
        // The card's text is the price and the original price, separated by a space.
        msg.description = price + " " + originPrice;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // Session scene: the card goes to a chat the member picks, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // The request is handed to WeChat; its result is not checked here.
        api.sendReq(req);
    }

    // ------------------------------------------------------------------ system

    public static boolean isNotificationEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The system page of this app's notification settings. */
    public static void goToSetNotifycation(Context context) {
        Intent intent = new Intent();
        // From Android 8.0 the app's own notification page opens; earlier versions open the app's
        // details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // As in screen(), a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A content URI for a downloaded file, shared through the app's FileProvider. */
    public static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** Hands a downloaded APK to the package installer. */
    public static void installApk(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is always set because the context may not be an Activity. The read grant lets
        // the installer open a content URI from getUriFromFile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
