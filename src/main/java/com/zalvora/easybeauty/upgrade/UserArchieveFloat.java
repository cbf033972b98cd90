/*
 * Shows a full-screen card with today's date, six income amounts and the user's avatar, nickname
 * and QR code, and lets the user share it to WeChat chat or Moments or save it to the gallery.
 * init binds the views, fills the date and amounts and wires the buttons. It then calls getData,
 * whose asynchronous callback fills the avatar, name and QR code fields that init has just
 * assigned. Each share or save snapshots the archieve view at click time, so the picture holds
 * whatever has loaded by then. The two getString overloads build the styled two-line texts.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.base.zalvora.widget.TypefaceApplication;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserArchieveFloat extends BaseFullScreenFloat {
    /**
     * These three are fields, unlike the other views, because the getData callback writes to them
     * after init returns.
     */
    SimpleDraweeView avator;
    TextView name;
    ImageView qr;

    public UserArchieveFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_user_archieve_float);
    }

    /**
     * Size for the amount line; getString passes true to AbsoluteSizeSpan, so it is in
     * density-independent pixels.
     */
    final int TEXT_SIZE = 12;


    /**
     * amounts needs six values in this order: day, month and total for J, then the same for Y. With
     * fewer values the views up to the gap are set, and the rest keep their layout text once the
     * exception is caught. Null skips all six.
     */
    public void init(String ... amounts) {
        View view = getContentView();
        View archieve = view.findViewById(R.id.archieve);
        ImageView close = view.findViewById(R.id.close);
        name = view.findViewById(R.id.storeName);
        avator = view.findViewById(R.id.avatorImg);
        qr = view.findViewById(R.id.qrCode);

        TextView dayByJ = view.findViewById(R.id.dayByJ);
        TextView monthByJ = view.findViewById(R.id.monthByJ);
        TextView totalByJ = view.findViewById(R.id.totalByJ);
        TextView dayByY = view.findViewById(R.id.dayByY);
        TextView monthByY = view.findViewById(R.id.monthByY);
        TextView totalByY = view.findViewById(R.id.totalByY);
        TextView date = view.findViewById(R.id.date);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // MONTH is zero-based, so the date line adds 1, and %02d pads month and day to two digits:
        // month index 2 and day 5 give ".03.05". The one-argument getString then puts this date
        // above a fixed second line.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
        date.setText(getString(year + "." + String.format("%02d", (month+1)) + "." + String.format("%02d", day) + " (" + weeks[week - 1] + ")" ));
        try {
            if (amounts != null) {
                // The J amounts pass color 0, so they get size and typeface spans but keep the
                // text view's own color; the Y amounts below also get a foreground color span.
                dayByJ.setText(getString(amounts[0], "当日",TEXT_SIZE, 0));
                monthByJ.setText(getString(amounts[1], "当月",TEXT_SIZE, 0));
                totalByJ.setText(getString(amounts[2], "累计",TEXT_SIZE, 0));
                dayByY.setText(getString(amounts[3], "当日",TEXT_SIZE, Color.parseColor("#482D08")));
                monthByY.setText(getString(amounts[4], "当月",TEXT_SIZE, Color.parseColor("#482D08")));
                totalByY.setText(getString(amounts[5], "累计",TEXT_SIZE, Color.parseColor("#482D08")));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        TextView weixin = view.findViewById(R.id.weixin);
        TextView pengyouquan = view.findViewById(R.id.pengyouquan);
        TextView xiazai = view.findViewById(R.id.xiazai);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click draws a new bitmap of the archieve view, and umShareListener reports
                // the outcome in a message.
                Bitmap image = loadBitmapFromView(archieve);
                UMImage img = new UMImage(getContext(), image);
                new ShareAction(getContext()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(img).share();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap image = loadBitmapFromView(archieve);
                UMImage img = new UMImage(getContext(), image);
                new ShareAction(getContext()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(img).share();
            }
        });
        xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap image = loadBitmapFromView(archieve);
                // insertImage returns the new item's URI string, or null on failure, and that
                // choice picks between the two messages; the title and description passed are
                // fixed.
                String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), image, "shop", "shopimg");
                if (url != null) {
                    ShopHelper.showMessage(getContext(),"图片已保存到系统相册");
                } else {
                    ShopHelper.showMessage(getContext(),"图片保存失败");
                }
            }
        });
        // getData runs last so that qr, avator and name are assigned before its callback can use
        // them.
        getData();
    }

    /**
     * The qrcode value is appended to the site base path, while member_avatar is passed on as it
     * is. A JSONException only prints a stack trace and leaves the three views as they were.
     */
    public void getData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=connect&op=get_local_applet_invite_qrcode&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url + "&store_id=55", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject object = new JSONObject(data.getJson());
                    ShopHelper.loadImage(qr, "https://www.shop.example/app/v1.6/" + object.optString("qrcode"));
                    avator.setImageURI(object.optString("member_avatar"));
                    name.setText(object.optString("nickname"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a message only for the two WeChat platforms used here; results from any other platform
     * show nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.WEIXIN)
                ShopHelper.showMessage(getContext(),"微信分享成功啦");
            else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                ShopHelper.showMessage(getContext(),"微信朋友圈分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (share_media == SHARE_MEDIA.WEIXIN)
                ShopHelper.showMessage(getContext(),"微信分享失败啦");
            else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                ShopHelper.showMessage(getContext(),"微信朋友圈分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.WEIXIN)
                ShopHelper.showMessage(getContext(),"微信分享取消了");
            else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                ShopHelper.showMessage(getContext(),"微信朋友圈分享取消了");
        }
    };

    /**
     * 把一个View转换成图片
     */
    private Bitmap loadBitmapFromView(View v) {
        // The cache must be enabled and built before getDrawingCache is read, and the bitmap is
        // created from it before destroyDrawingCache releases the cache.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.destroyDrawingCache();
        return bitmap;
    }


    /**
     * Indexed by DAY_OF_WEEK minus 1, so the order must start at Sunday.
     */
    String[] weeks = new String[] {
            "Sun","Mon","Tue","Wed","Thu","Fri","Sat"
    };

    /**
     * Puts first above a fixed second line and styles only first, at 13 dp with the typeface at
     * index 5 from TypefaceApplication. Because input starts with head, start is 0.
     */
    private SpannableString getString(String first) {
        String head = first ;
        String foot = "科学变美 精彩生活";
        String input = first + "\n" + foot;
        int start = input.indexOf(head);
        int len = head.length();
        SpannableString spannableString = new SpannableString(input);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(span, start, start + len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TypefaceSpan span1 = new TypefaceSpan(TypefaceApplication.getInstance(getContext()).get(5));
        spannableString.setSpan(span1,start,start + len,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }

    /**
     * Builds a two-line label: currency symbol, a space and income on top, then label. For example
     * "12.50" with label 当日 becomes "¥ 12.50\n当日" when the symbol is ¥, and the spans cover the 7
     * characters of the top line. A textSize of 0 or less skips the size span, and a color of 0
     * skips the color span.
     */
    private SpannableString getString(String income,String label,int textSize,int color) {
        // ShopHelper.getSymbol supplies the currency symbol. Since head opens input, start is
        // always 0 and every span ends at head's length, so the label line keeps the view's
        // default style.
        String head = ShopHelper.getSymbol() + " " + income;
        String foot = label;
        String input = head + "\n" + foot;
        int start = input.indexOf(head);
        int len = head.length();
        SpannableString spannableString = new SpannableString(input);
        if (textSize > 0) {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize, true);
            spannableString.setSpan(span, start, start + len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (color != 0) {
            ForegroundColorSpan span2 = new ForegroundColorSpan(color);
            spannableString.setSpan(span2, start, start + len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The typeface span is set in every case, even when the size and color spans are skipped.
        TypefaceSpan span1 = new TypefaceSpan(TypefaceApplication.getInstance(getContext()).get(5));
        spannableString.setSpan(span1,start,start + len,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }
}
