/*
 * Shows a full-screen invitation poster that holds the member's name, description, avatar, a logo
 * image and an invite QR code, and lets the user share a snapshot of it to WeChat chat or Moments,
 * or save it to the gallery. init must run after the content view exists. It looks up the views
 * into fields, and the two asynchronous loaders, getData and getQrData, later fill those fields
 * from server responses. Each share or save action renders the shareView container to a bitmap at
 * click time, so the picture holds whatever data has arrived by then. Share outcomes come back
 * through umShareListener.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

public class UserShareFloat extends BaseFullScreenFloat {
    SimpleDraweeView image;
    TextView name;
    SimpleDraweeView avator;
    TextView desc;
    SimpleDraweeView qr;
    /**
     * goodsImg is shown in the logo slot as soon as init runs, and getData's response then
     * replaces it with invite_logo or the bundled logo.
     */
    String goodsImg;
    String goodId;
    public UserShareFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // Supplies the popup's layout by resource id; init later finds its views through
        // getContentView.
        return createPopupById(R.layout.view_user_share_float);
    }

    public void init() {
        View view = getContentView();

        // shareView is the container that each action renders to a bitmap, so only what it
        // contains appears in the shared or saved poster.
        RelativeLayout shareView = view.findViewById(R.id.shareView);

        ImageView back = view.findViewById(R.id.back);
        image = view.findViewById(R.id.img);
        name = view.findViewById(R.id.name);
        // Shows goodsImg at once; getData overwrites this image when its response arrives,
        // whatever the response says.
        image.setImageURI(goodsImg);

        desc = view.findViewById(R.id.desc);
        avator = view.findViewById(R.id.avator);

        qr = view.findViewById(R.id.qr);

        TextView weixin = view.findViewById(R.id.weixin);
        TextView pengyouquan = view.findViewById(R.id.pengyouquan);
        TextView xiazai = view.findViewById(R.id.xiazai);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The snapshot is taken on every click rather than once, so a name, avatar or QR
                // code that has loaded since the popup opened is included.
                Bitmap bitmap = loadBitmapFromView(shareView);
                UMImage image = new UMImage(getContext(), bitmap);
                // WEIXIN targets a chat; the outcome is reported through umShareListener, which
                // the Moments button shares.
                new ShareAction(getContext()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(image).share();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = loadBitmapFromView(shareView);
                UMImage image = new UMImage(getContext(), bitmap);
                new ShareAction(getContext()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(image).share();
            }
        });
        xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = loadBitmapFromView(shareView);
                // The saved image gets the title "poster".
                String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                        "poster" , "posterimg");
                if (url != null) {
                    ShopHelper.showMessage(getContext(), "图片已保存到系统相册");
                } else {
                    ShopHelper.showMessage(getContext(), "图片保存失败");
                }
            }
        });

        // Both requests start only after every view field is assigned, because their callbacks
        // write straight into those fields.
        getData();
        getQrData();
    }

    public void getQrData() {
        // The login key goes in the query string, and the response code is not checked before
        // parsing.
        RemoteDataHandler.asyncDataStringGet("https://shop.example/app/v1.6/index.php?act=connect&op=get_local_applet_invite_qrcode&key="+ MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getJson());
                    // The server's qrcode value is treated as a relative path and joined to the
                    // base address before loading.
                    qr.setImageURI("https://shop.example/app/v1.6/"+jsonObject.optString("qrcode"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getData() {
        RemoteDataHandler.asyncDataStringGet("https://shop.example/app/v1.6/index.php?act=member_index&op=memberCreateposter&key="+ MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    String json = data.getJson();

                    // Only a 200 code is parsed; any other code hands the raw body to showApiError
                    // and leaves the views as they are.
                    if (data.getCode() == 200) {
                        JSONObject jsonObject = new JSONObject(json);

                        // The nickname falls back to the locally stored nick when the server sends
                        // an empty one.
                        if (!ShopHelper.isEmpty(jsonObject.optString("member_nickname"))) {
                            name.setText(jsonObject.optString("member_nickname"));
                        } else {
                            name.setText(MainApplication.getInstance().getNick());
                        }
                        if (jsonObject.has("invite_logo") && !ShopHelper.isEmpty(jsonObject.optString("invite_logo"))) {
                            image.setImageURI(jsonObject.optString("invite_logo"));
                        } else {
                            image.setImageResource(R.mipmap.invite_logo);
                        }
                        if (!ShopHelper.isEmpty(jsonObject.optString("member_avatar"))) {
                            avator.setImageURI(jsonObject.optString("member_avatar"));
                        } else {
                            avator.setImageResource(R.drawable.nc_icon_member_login);
                        }
                        desc.setText(jsonObject.optString("member_description"));
                        // A value of 1 shows the avatar; any other value, including a missing
                        // field (optInt gives 0), hides it. INVISIBLE rather than GONE keeps its
                        // space, so the poster layout does not shift.
                        if (jsonObject.optInt("is_print_headimg") == 1) {
                            avator.setVisibility(View.VISIBLE);
                        } else {
                            avator.setVisibility(View.INVISIBLE);
                        }
                        // The same flag controls both name and description, so they always appear
                        // or hide together.
                        if (jsonObject.optInt("is_print_nickname") == 1) {
                            name.setVisibility(View.VISIBLE);
                            desc.setVisibility(View.VISIBLE);
                        } else {
                            name.setVisibility(View.INVISIBLE);
                            desc.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        ShopHelper.showApiError(getContext(), json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Renders the view through its drawing cache: it enables and builds the cache and takes a
     * bitmap from it with createBitmap before destroyDrawingCache, which releases the cached
     * bitmap and makes the next capture rebuild it fresh.
     */
    private Bitmap loadBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }
    /**
     * Each callback only reports on WEIXIN and WEIXIN_CIRCLE, so any other platform finishes with
     * no message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(platform == SHARE_MEDIA.WEIXIN){
                ShopHelper.showMessage(getContext(), "微信分享成功啦");
            }
            else  if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ShopHelper.showMessage(getContext(), "微信朋友圈分享成功啦");
            }


        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            if(platform == SHARE_MEDIA.WEIXIN){
                ShopHelper.showMessage(getContext(), "微信分享失败啦");
            }
            else  if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ShopHelper.showMessage(getContext(), "微信朋友圈分享失败啦");
            }


        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            if(platform == SHARE_MEDIA.WEIXIN){
                ShopHelper.showMessage(getContext(), "微信分享取消了");
            }
            else  if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ShopHelper.showMessage(getContext(), "微信朋友圈分享取消了");
            }


        }
    };
}
