/*
 * Shows the detail screen for one exchange item. It reads exchange_id from the launching intent,
 * fetches the item's detail over HTTP, and fills the name, point cost, validity text, banner image
 * and a list of image or text blocks. The same response sets the label and enabled state of the
 * exchange button. Clicking that button opens IntegralLifePerformFloat with the name, image and
 * point value cached from the last parsed response; those fields hold null until the callback has
 * run.
 */
package com.zalvora.easybeauty.upgrade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.DisplayUtil;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralLifeActivity extends BaseActivity {

    @BindView(R.id.banner)
    SimpleDraweeView mGoodsImageBanner;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.marcketPrice)
    TypefaceTextView marcketPrice;
    @BindView(R.id.exchangeEndTime)
    TypefaceTextView exchangeEndTime;
    @BindView(R.id.exchange)
    TypefaceTextView exchange;
    /**
     * Read once in onCreate from the intent extra, then used for the detail request and handed on
     * to the float.
     */
    String exchange_id;
    /**
     * goodsImage, goodsName and goodsPrice are written only by loadData's callback and read only
     * by onViewClicked.
     */
    String goodsImage;
    String goodsName;
    String goodsPrice;
    @BindView(R.id.info)
    LinearLayout wvGoodsBody;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_life);
        // Binding has to happen before loadData, because the callback writes into the bound views.
        ButterKnife.bind(this);
        setCommonHeader("兑换详情");
        fullScreen(this);
        // This is null when the extra is absent, and string concatenation then puts the text null
        // into the request URL.
        exchange_id = getIntent().getStringExtra("exchange_id");
        loadData();
    }

    private void loadData() {
        // The query is built by concatenation from the exchange id, the login key held by the
        // application singleton, and type=2.
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_detail&exchange_id=";
        url += exchange_id;
        url += "&key=" + MainApplication.getInstance().getLoginKey();
        url += "&type=2";
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Any exception below lands in the catch, which disables the button and shows
                    // a load-failure message. This includes a missing exchange_info object,
                    // because optJSONObject returns null and the next call on it throws.
                    JSONObject responseData = new JSONObject(data.getJson());
                    JSONObject exchangeInfo = responseData.optJSONObject("exchange_info");
                    JSONObject goodsInfo = responseData.optJSONObject("goods_info");
                    name.setText(exchangeInfo.optString("name"));
                    String point = exchangeInfo.optString("point");
                    String poinText = point + " 易美值";
                    SpannableString spanString = new SpannableString(poinText);
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    // Only the number is bold. Because point is the prefix of poinText, indexOf
                    // returns 0: for point 120 the span covers characters 0 to 3, and the unit
                    // suffix stays regular.
                    spanString.setSpan(span, poinText.indexOf(point), poinText.indexOf(point) + point.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    marcketPrice.setText(spanString);
                    // effective_type 1 shows a fixed end time and 2 shows a day count from the
                    // claim date. Any other value leaves the view's existing text.
                    if (exchangeInfo.optInt("effective_type") == 1) {
                        exchangeEndTime.setText(exchangeInfo.optString("end_time"));
                    } else if (exchangeInfo.optInt("effective_type") == 2) {
                        exchangeEndTime.setText("自领取之日起 " + exchangeInfo.optString("effective_time") + "天内有效");
                    }

                    // keshou above 0 enables the button, and 0, -1 and -2 each disable it with
                    // their own label. A missing key reads as 0. Any other negative value leaves
                    // the button as it was.
                    if (responseData.optInt("keshou") > 0) {
                        exchange.setText("我要报名");
                        exchange.setEnabled(true);
                    } else if (responseData.optInt("keshou") == 0) {
                        exchange.setText("已抢光");
                        exchange.setEnabled(false);

                    } else if (responseData.optInt("keshou") == -1) {
                        exchange.setText("超过最大兑换数量");
                        exchange.setEnabled(false);
                    } else if (responseData.optInt("keshou") == -2) {
                        exchange.setText("已结束");
                        exchange.setEnabled(false);
                    }
                    goodsName = exchangeInfo.optString("name");
                    goodsImage = exchangeInfo.optString("main_photo");
                    goodsPrice = exchangeInfo.optString("point");
                    if (exchangeInfo.has("main_photo_width") && exchangeInfo.has("main_photo_height")) {
                        int width = exchangeInfo.optInt("main_photo_width");
                        int height = exchangeInfo.optInt("main_photo_height");
                        int bannerW = DisplayUtil.getScreenWidth(IntegralLifeActivity.this);
                        ViewGroup.LayoutParams bannerLP = mGoodsImageBanner.getLayoutParams();
                        bannerLP.width = bannerW;
                        // Fits the banner to screen width and keeps the aspect ratio. A 750x500
                        // photo on a 1080-pixel-wide screen gives 500 / (750 / 1080) = 720 pixels
                        // high.
                        bannerLP.height = (int) (height / ((float) width / (float) bannerW));
                        mGoodsImageBanner.setLayoutParams(bannerLP);
                    } else {
                        // When either dimension is missing, the banner fills the width and wraps
                        // its content height.
                        ViewGroup.LayoutParams bannerLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mGoodsImageBanner.setLayoutParams(bannerLP);
                    }
                    mGoodsImageBanner.setImageURI(exchangeInfo.optString("main_photo"));
                    JSONArray info = exchangeInfo.optJSONArray("info");
                    showImageAndText(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.setEnabled(false);
                    ShopHelper.showMessage(IntegralLifeActivity.this, "加载失败");
                }
            }
        });


    }

    /**
     * Rebuilds the info container from the array. Null or empty input leaves the container
     * untouched; otherwise the old children are removed and one inflated row is added per element.
     */
    private void showImageAndText(JSONArray goodsDetail) {
        if (goodsDetail != null) {
            int count = goodsDetail.length();
            if (count > 0) {
                wvGoodsBody.removeAllViews();
                for (int i = 0; i < count; i++) {
                    JSONObject detailItemData = goodsDetail.optJSONObject(i);
                    View view = View.inflate(this, R.layout.view_image_and_text_item, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    TypefaceTextView textView = (TypefaceTextView) view.findViewById(R.id.text);
                    // A row shows either its image or its text. A type other than image or text
                    // still adds the row, with both child views left in their layout state.
                    String type = detailItemData.optString("type");
                    if (type.equals("image")) {
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                        if (detailItemData.has("width") && detailItemData.has("height")) {
                            int width = detailItemData.optInt("width");
                            int height = detailItemData.optInt("height");
                            int bannerW = DisplayUtil.getScreenWidth(IntegralLifeActivity.this);
                            ViewGroup.LayoutParams bannerLP = imageView.getLayoutParams();
                            bannerLP.width = bannerW;
                            // Applies the same width-fit scaling as the banner to each image
                            // block. For example, a 540x270 image on a 1080-pixel screen becomes
                            // 540 pixels high.
                            bannerLP.height = (int) (height / ((float) width / (float) bannerW));
                            imageView.setLayoutParams(bannerLP);
                        } else {
                            ViewGroup.LayoutParams bannerLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            imageView.setLayoutParams(bannerLP);
                        }
                        ShopHelper.loadImage(imageView, detailItemData.optString("value"));
                    } else if (type.equals("text")) {
                        imageView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(detailItemData.optString("value"));
                    }
                    wvGoodsBody.addView(view);
                }
            }
        }
    }
    /**
     * Opens the sign-up sheet with the values cached by the last load. init runs before
     * showPopupWindow so that the sheet's listeners and texts are set when it appears.
     */
    @OnClick(R.id.exchange)
    public void onViewClicked() {
        IntegralLifePerformFloat integralLifePerformFloat = new IntegralLifePerformFloat(this);
        integralLifePerformFloat.init(goodsImage, goodsName, goodsPrice,exchange_id);
        integralLifePerformFloat.showPopupWindow();
    }
}
