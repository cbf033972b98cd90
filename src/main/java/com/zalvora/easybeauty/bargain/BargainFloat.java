/*
 * Shows a full-screen popup with the result of a bargain step and ways to share it. init binds the
 * views and renders the given JSON. updateView picks one of four layouts from
 * goods_info.share_status and tempStatus, and it hides the status title when continue is true. The
 * experience button and the WeChat share both call ShopHelper.bargainSelf, and each reply
 * re-renders the popup and goes to the optional DoneCallback. Share outcomes arrive through the
 * UMShareListener methods. The copy and share buttons read mGoodsInfo, which only updateView sets,
 * so they do nothing until data holding goods_info has been rendered.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.base.zalvora.widget.GradientTextView;
import com.base.zalvora.widget.TypefaceTextView;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainFloat extends BaseFullScreenFloat implements UMShareListener {

    @BindView(R.id.statusTitle)
    GradientTextView statusTitle;
    @BindView(R.id.content)
    TypefaceTextView content;
    @BindView(R.id.desc)
    TypefaceTextView desc;
    @BindView(R.id.experience)
    TypefaceTextView experience;
    @BindView(R.id.wechat)
    LinearLayout wechat;
    @BindView(R.id.wechatBy)
    LinearLayout wechatBy;
    @BindView(R.id.copyLink)
    LinearLayout copyLink;
    @BindView(R.id.shareLayout)
    LinearLayout shareLayout;
    @BindView(R.id.close)
    ImageView close;


    /**
     * Data given to init. The experience button reads its goods_info again on every click.
     */
    JSONObject mData;
    /**
     * The last goods_info rendered, replaced each time updateView finds that key.
     */
    JSONObject mGoodsInfo;

    /**
     * Optional listener. It gets each bargainSelf reply after the popup has re-rendered it.
     */
    DoneCallback doneCallback;

    public void setDoneCallback(DoneCallback doneCallback) {
        this.doneCallback = doneCallback;
    }

    public BargainFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_bargain_float);
    }

    // share status captured when the WeChat share was started
    int tempStatus = -1;
    /**
     * The price uses goods_info.real_interval_price and falls back to the top-level field when
     * that is empty. Status 0 shows only the experience button. Status 1 shows the share controls
     * and the price in large type. Any other status shows the share controls: if the status saved
     * at the last WeChat tap is 2, the price line is hidden; otherwise the price appears in
     * twiceBargain wording, colored only. For example, status 3 with tempStatus -1 and price "5"
     * shows the symbol plus 5 in that wording.
     */
    private void updateView(JSONObject data){
        // Without goods_info the layout is left unchanged, and only the title visibility below is
        // updated.
        if (data.has("goods_info")){
            JSONObject goodInfo = data.optJSONObject("goods_info");
            mGoodsInfo = goodInfo;
            String price = ShopHelper.isEmpty(goodInfo.optString("real_interval_price"))
                    ? data.optString("real_interval_price")
                    : goodInfo.optString("real_interval_price");
            int status = goodInfo.optInt("share_status");
            if (status == 0){
                desc.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                experience.setVisibility(View.VISIBLE);
                statusTitle.setText(R.string.gongxi);
                content.setText(R.string.bargainMake);
                content.setVisibility(View.VISIBLE);
            }else if (status == 1){
                desc.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                experience.setVisibility(View.GONE);
                statusTitle.setText(R.string.gongxi);
                desc.setText(R.string.shareToBargain);
                content.setVisibility(View.VISIBLE);
                // An empty price hides the line, but its text is still set on the next line.
                if (ShopHelper.isEmpty(price)){
                    content.setVisibility(View.GONE);
                }else {
                    content.setVisibility(View.VISIBLE);
                }
                content.setText(contentString(ShopHelper.getSymbol()+price,1));
            }else if (tempStatus == 2){
                desc.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                experience.setVisibility(View.GONE);
                statusTitle.setText(R.string.shareSuucess);
                desc.setText(R.string.goOnShareToBargain);
                content.setVisibility(View.GONE);
            }else {
                desc.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                experience.setVisibility(View.GONE);
                statusTitle.setText(R.string.shareSuucess);
                desc.setText(R.string.goOnShareToBargain);
                if (ShopHelper.isEmpty(price)){
                    content.setVisibility(View.GONE);
                }else {
                    content.setVisibility(View.VISIBLE);
                }
                content.setText(contentString2(ShopHelper.getSymbol()+price,2));
            }
        }
        // continue set to true hides the status title. A missing or false value shows it.
        if (data.has("continue") && data.optBoolean("continue")){
            statusTitle.setVisibility(View.GONE);
        }else {
            statusTitle.setVisibility(View.VISIBLE);
        }
    }

    public void init(JSONObject data) {
        // Views are bound here rather than in the constructor, so init must run before any view or
        // click handler is used.
        ButterKnife.bind(this, getContentView());
        this.mData = data;
        updateView(mData);

    }

    @OnClick({R.id.close, R.id.copyLink, R.id.experience, R.id.wechat, R.id.wechatBy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                this.dismiss();
                break;
            case R.id.copyLink:
                if (mGoodsInfo != null){
                    ShopHelper.clipboard(this.getContext(),mGoodsInfo.optString("share_url"));
                    ShopHelper.showMessage(this.getContext(),"链接已经复制到剪切板");
                }
                break;
            case R.id.experience:
                // This branch reads the status from mData, not mGoodsInfo. Status 0 sends
                // bargainSelf with fourth argument 1, and any other status only redraws from
                // mData.
                if (mData == null){
                    return;
                }
                JSONObject goodsInfo = mData.optJSONObject("goods_info");
                int status = goodsInfo.optInt("share_status");
                if (status == 0) {
                   ShopHelper.bargainSelf(goodsInfo.optString("bargain_goods_id"), goodsInfo.optString("bargain_act_id"), MainApplication.getInstance().getLoginKey(), 1, new DoneCallback() {
                        @Override
                        public void done(JSONObject data) {
                            System.out.print(data.toString());
                            updateView(data);
                            if (doneCallback != null){
                                doneCallback.done(data);
                            }
                        }
                   });
                } else {
                    updateView(mData);
                }
                break;
            case R.id.wechat:
                if (mGoodsInfo != null){
                    // Saves the status at share time, so updateView can single out status 2 once
                    // the reply arrives.
                    tempStatus = mGoodsInfo.optInt("share_status");
                    UMImage image = new UMImage(this.getContext(), mGoodsInfo.optString("goods_image"));
                    new ShareAction(this.getContext()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(mGoodsInfo.optString("share_desc"))
                            .withTitle(mGoodsInfo.optString("share_title"))
                            .withTargetUrl(mGoodsInfo.optString("share_url"))
                            .withMedia(image)
                            .setCallback(this).share();

                    // The bargain request with argument 2 is sent right after the share starts,
                    // without waiting for the share result.
                    ShopHelper.bargainSelf(mGoodsInfo.optString("bargain_goods_id"), mGoodsInfo.optString("bargain_act_id"), MainApplication.getInstance().getLoginKey(), 2, new DoneCallback() {
                        @Override
                        public void done(JSONObject data) {
                            L.i(data.toString());
                            updateView(data);
                            if (doneCallback != null){
                                doneCallback.done(data);
                            }
                        }
                    });

                }

                break;
            case R.id.wechatBy:
                // The Moments share sends no bargain request and leaves tempStatus unchanged.
                if (mGoodsInfo != null){
                    UMImage image = new UMImage(this.getContext(), mGoodsInfo.optString("goods_image"));
                    new ShareAction(this.getContext()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(mGoodsInfo.optString("share_desc"))
                            .withTitle(mGoodsInfo.optString("share_title"))
                            .withTargetUrl(mGoodsInfo.optString("share_url"))
                            .withMedia(image)
                            .setCallback(this).share();
                }
                break;
        }
    }


    /**
     * The formatted text must contain price, because the spans start at its first occurrence. what ==
     * 1 uses contentString; any other value uses twiceBargain.
     */
    private SpannableString contentString(String price,int what){
        String formatStr;
        if (what==1){
            formatStr = String.format(this.getContext().getString(R.string.contentString),price);
        }else {
            formatStr = String.format(this.getContext().getString(R.string.twiceBargain),price);
        }
        // indexOf finds the first occurrence of price. If price has three characters and starts at
        // offset 4, both spans cover offsets 4 to 7.
        int index = formatStr.indexOf(price);
        SpannableString span = new SpannableString(formatStr);
        // The true flag makes 34 a size in dip, not in pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(34,true);
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.baiyanghong));
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the price takes the style, and
        // text inserted at its end does not.
        span.setSpan(sizeSpan,index,index+price.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(foreSpan,index,index+price.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Always uses twiceBargain and only colors price, leaving its size unchanged.
     */
    private SpannableString contentString2(String price,int what){
        String formatStr = String.format(this.getContext().getString(R.string.twiceBargain),price);
        int index = formatStr.indexOf(price);
        SpannableString span = new SpannableString(formatStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(34,true);
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.baiyanghong));
        span.setSpan(foreSpan,index,index+price.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A share result redraws only when the status is not 1. mGoodsInfo is wrapped in a new
        // object that has no continue key, so updateView always shows the status title here. The
        // success message appears only in this case.
        if (mGoodsInfo != null && mGoodsInfo.optInt("share_status") != 1){

            JSONObject temp = new JSONObject();
            try {
                temp.put("goods_info",mGoodsInfo);
                updateView(temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ShopHelper.showMessage(getContext(),"分享成功！");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Only the two WeChat platforms get a failure toast, and any other platform is ignored.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(getContext(), "微信分享失败啦", Toast.LENGTH_SHORT).show();
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(getContext(), "微信朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Cancellation gets its own toast for the same two platforms and is ignored for the rest.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(getContext(), "微信分享取消了", Toast.LENGTH_SHORT).show();
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            Toast.makeText(getContext(), "微信朋友圈分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
