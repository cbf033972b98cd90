/*
 * Shows a full-screen share card for one goods item, with its image, name, current and original
 * price, and a QR code. The card can be sent as a screenshot to WeChat chat or WeChat Moments, or
 * saved to the system gallery. The constructor only stores the goods id and image URL. init()
 * binds the views and wires the buttons, then starts two independent async requests: getData fills
 * the QR code and getPriceData fills the texts. Every button captures shareView at click time, so
 * the picture holds only what has loaded by then, and umShareListener reports the outcome of
 * either WeChat share with a toast.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

public class GoodShareFloat extends BaseFullScreenFloat{
    /**
     * Sent as goods_id in both request URLs, so both responses describe the same item.
     */
    String goodId; // 商品id
    String crossType;
    /**
     * Assigned in init and later written by getData's callback, so init must run before that
     * request is started.
     */
    SimpleDraweeView qr;
    String goodsImg; // 商品图片
    /**
     * name, price and originPrice are bound in init and filled only by getPriceData's callback; if
     * that callback ran before init, setText would throw inside its try block and the exception
     * would only be printed.
     */
    TextView name; // 商品名称
    TextView price; // 商品价格
    TextView originPrice; // 商品原价

    /**
     * Nothing is bound or fetched here; init does that once the content view exists.
     */
    public GoodShareFloat(Context context, String goodId, String goodsImg) {
        super(context);
        this.goodId = goodId;
        this.goodsImg = goodsImg;
    }

    public void setCrossType(String crossType) {
        this.crossType = crossType;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_good_share_float);
    }

    /**
     * Views are looked up before the requests start, so the callbacks never see the fields still
     * null; the listeners capture shareView, which all three buttons snapshot.
     */
    public void init() {
        final View view = getContentView();

        final RelativeLayout shareView = (RelativeLayout) view.findViewById(R.id.shareView);
        final ImageView back = (ImageView) view.findViewById(R.id.back);
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
        name = (TextView) view.findViewById(R.id.name);
        // The goods picture comes from the constructor URL, not from either response.
        image.setImageURI(goodsImg);
        price = (TextView) view.findViewById(R.id.price);
        originPrice = (TextView) view.findViewById(R.id.originPrice);
        qr = (SimpleDraweeView) view.findViewById(R.id.qr);
        TextView weixin = (TextView) view.findViewById(R.id.weixin);
        TextView pengyouquan = (TextView) view.findViewById(R.id.pengyouquan);
        TextView xiazai = (TextView) view.findViewById(R.id.xiazai);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh snapshot is taken per click, so a tap before the responses arrive shares
                // a card without the QR code or prices.
                Bitmap newBitmap = loadBitmapFromView(shareView);
                UMImage image = new UMImage(getContext(), newBitmap);
                new ShareAction(getContext()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .share();
            }
        });

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap newBitmap = loadBitmapFromView(shareView);
                UMImage image = new UMImage(getContext(), newBitmap);
                new ShareAction(getContext()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .share();
            }
        });

        xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap newBitmap = loadBitmapFromView(shareView);
                // insertImage returns the URL of the new gallery entry, or null if the insert
                // failed; that null is the only failure signal checked here.
                String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), newBitmap, "shop", "shopimg");
                if (url != null) {
                    ShopHelper.showMessage(getContext(), "图片已保存到系统相册");
                } else {
                    ShopHelper.showMessage(getContext(), "图片保存失败");
                }
            }
        });

        // The two requests are independent, so their callbacks may arrive in either order and each
        // fills only its own views.
        getData();
        getPriceData();
    }

    public void getPriceData() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/mapi/PromoPanel/getShareGoodsPrice?key=" + MainApplication.getInstance().getLoginKey() + "&goods_id=" + goodId, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    String json = responseData.getJson();
                    // Any code other than 200 hands the raw JSON to showApiError; a parse failure
                    // is printed and leaves the texts as they were.
                    if (responseData.getCode() == 200) {
                        JSONObject data = new JSONObject(json);
                        name.setText(data.optString("goods_name"));
                        price.setText(ShopHelper.getSymbol() + data.optString("goods_price"));
                        originPrice.setText(ShopHelper.getSymbol() + data.optString("goods_marketprice"));
                        // setFlags replaces the paint's whole flag set with anti-aliasing plus
                        // strike-through, so the original price is drawn crossed out.
                        originPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        ShopHelper.showApiError(getContext(), json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getData() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=member_share&op=getShareGoods&key=" + MainApplication.getInstance().getLoginKey() + "&goods_id=" + goodId, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    String json = responseData.getJson();
                    if (responseData.getCode() == 200) {
                        JSONObject data = new JSONObject(json);
                        // optString gives an empty string when qrcode is missing, and that empty
                        // value is passed straight to the QR view.
                        String qrcode = data.optString("qrcode");
                        qr.setImageURI(qrcode);
                    } else {
                        ShopHelper.showApiError(getContext(), json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取View截图
    private Bitmap loadBitmapFromView(View v) {
        // The cache is built on demand and a bitmap is made from it with createBitmap before
        // destroyDrawingCache releases the cache, so the view does not keep it afterwards.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Shared by both share buttons; only WEIXIN and WEIXIN_CIRCLE produce toasts, so any other
     * platform passes silently in all three callbacks.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(getContext(), "微信分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(getContext(), "微信朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(getContext(), "微信分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(getContext(), "微信朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(getContext(), "微信分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(getContext(), "微信朋友圈分享取消了", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
