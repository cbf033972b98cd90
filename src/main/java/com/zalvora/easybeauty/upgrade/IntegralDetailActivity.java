/*
 * Shows the detail page of one point-redemption item and sends the user to the matching exchange
 * popup. onCreate binds the views, reads the exchange_id extra and calls loadData. The loadData
 * callback parses the response, sizes and loads the banner, and fills in the name, price, dates
 * and button state. It also renders the "info" array through showImageAndText. The callback stores
 * type, limit_number, the whole response and the goods image, name and point price in fields, and
 * onViewClicked reads these to choose and fill either IntegralRightExchangeFloat for type 3 or
 * IntegralExchangeFloat for any other type. These fields keep their default values until a
 * response has been parsed.
 */
package com.zalvora.easybeauty.upgrade;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    ImageView mGoodsImageBanner;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.marcketPrice)
    TypefaceTextView marcketPrice;
    @BindView(R.id.price)
    TypefaceTextView price;
    @BindView(R.id.exchangeEndTime)
    TypefaceTextView exchangeEndTime;
    @BindView(R.id.exchangeVisibleTime)
    TypefaceTextView exchangeVisibleTime;
    @BindView(R.id.exchange)
    TypefaceTextView exchange;
    @BindView(R.id.info)
    LinearLayout wvGoodsBody;

    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.invalidLayout)
    View invalidLayout;
    @BindView(R.id.timeLayout)
    View timeLayout;

    /**
     * Identifier read from the launching intent; it is sent with the detail request and passed
     * unchanged to IntegralExchangeFloat.
     */
    String exchange_id;

    String goodsImage;
    String goodsName;
    String goodsPrice;
    /**
     * The full parsed response, kept so the type 3 popup can read it directly in onViewClicked.
     */
    JSONObject mDataInfo;
    int limit_number;

    /**
     * Item kind from exchange_info; 3 selects the rights-card layout and popup, and every other
     * value selects the goods layout and popup.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        // The bound view fields are filled here from the layout just set, so no view field may be
        // used before this call.
        ButterKnife.bind(this);
        fullScreen(this);
        setCommonHeader("兑换详情");
        initBanner();
        // If the intent carried no such extra this is null, and string concatenation then puts the
        // text "null" into the request URL.
        exchange_id = getIntent().getStringExtra("exchange_id");
        loadData();
    }

    /**
     * Requests the item details with the login key and type=1, then applies the response to the
     * page in the callback; a loading indicator is shown until the callback starts.
     */
    private void loadData() {
        showLoading();
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_detail&exchange_id=" + exchange_id;
        String newUrl = url + "&key=" + MainApplication.getInstance().getLoginKey();

        RemoteDataHandler.asyncDataStringGet(newUrl + "&type=1", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Dismissed first so the indicator is cleared even when the parsing below
                    // throws.
                    dismissLoading();
                    JSONObject dataInfo = new JSONObject(data.getJson());
                    mDataInfo = dataInfo;
                    JSONObject dataJson = dataInfo.optJSONObject("exchange_info");
                    JSONObject goods_info = dataInfo.optJSONObject("goods_info");

                    // The item's own main_photo wins; when it is empty, the goods image from
                    // goods_info is used and its dimensions size the banner instead.
                    String main_photo = dataJson.optString("main_photo");

                    if (ShopHelper.isEmpty(main_photo)) {
                        main_photo = goods_info.optString("goods_image");

                        // 按照比例显示图片
                        if (goods_info.has("goods_image_width") && goods_info.has("goods_image_height")) {
                            int width = goods_info.optInt("goods_image_width");
                            int height = goods_info.optInt("goods_image_height");
                            int screenWidth = DisplayUtil.getScreenWidth(IntegralDetailActivity.this);

                            ViewGroup.LayoutParams params = mGoodsImageBanner.getLayoutParams();
                            params.width = screenWidth;
                            // Scales the height so the banner fills the screen width at the
                            // image's aspect ratio, e.g. a 750x500 image on a 1080 px wide screen
                            // gives 500 / (750 / 1080) = 720 px.
                            params.height = (int) (height / ((float) width / screenWidth));
                            mGoodsImageBanner.setLayoutParams(params);
                        } else {
                            // Without both dimensions, the banner spans the parent width and wraps
                            // its content height.
                            mGoodsImageBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        // 按照比例显示图片
                        if (dataJson.has("main_photo_width") && dataJson.has("main_photo_height")) {
                            int width = dataJson.optInt("main_photo_width");
                            int height = dataJson.optInt("main_photo_height");
                            int screenWidth = DisplayUtil.getScreenWidth(IntegralDetailActivity.this);

                            ViewGroup.LayoutParams params = mGoodsImageBanner.getLayoutParams();
                            params.width = screenWidth;
                            params.height = (int) (height / ((float) width / screenWidth));
                            mGoodsImageBanner.setLayoutParams(params);
                        } else {
                            mGoodsImageBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }

                    // main_photo now holds whichever source was chosen above, so the banner shows
                    // the same image whose size was just applied.
                    ShopHelper.loadImage(IntegralDetailActivity.this, mGoodsImageBanner, main_photo);

                    type = dataJson.optInt("type");

                    // Type 3 puts card_cycle in front of the name as a rounded badge and hides the
                    // market price, dividers, time row and validity row; other types set all of
                    // these visible again.
                    if (dataJson.optInt("type") == 3) {
                        String pre = dataJson.optString("card_cycle") + "";
                        String str = pre + " " + dataJson.optString("name");

                        RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(0xFFFFB000, 0xFF525252);
                        SpannableString spannableString = new SpannableString(str);
                        // str begins with pre, so start is 0 and the badge covers exactly the
                        // prefix; for a card_cycle of "X" and the name "Card", str is "X Card" and
                        // the span covers index 0 to 1.
                        int start = str.indexOf(pre);
                        spannableString.setSpan(span, start, start + pre.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        name.setText(spannableString);

                        marcketPrice.setVisibility(View.INVISIBLE);
                        divider1.setVisibility(View.GONE);
                        divider2.setVisibility(View.GONE);
                        timeLayout.setVisibility(View.GONE);
                        invalidLayout.setVisibility(View.GONE);
                    } else {
                        name.setText(dataJson.optString("name"));

                        divider1.setVisibility(View.VISIBLE);
                        divider2.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                        invalidLayout.setVisibility(View.VISIBLE);

                        marcketPrice.setVisibility(View.VISIBLE);
                        marcketPrice.setText("市场价：" + goods_info.optString("goods_marketprice") + "元");
                        // setFlags replaces the paint's existing flags, so anti-aliasing is set
                        // again along with the strikethrough.
                        marcketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }

                    price.setText(dataJson.optString("point") + " 易美值");
                    exchangeEndTime.setText(dataJson.optString("end_time"));

                    // effective_type 1 shows a fixed start and end time, and 2 shows a number of
                    // days counted from the day the item is claimed; any other value leaves the
                    // validity text as the layout set it.
                    if (dataJson.optInt("effective_type") == 1) {
                        // 固定失效
                        exchangeVisibleTime.setText(dataJson.optString("exchange_start_time") + "起可用\n" + dataJson.optString("exchange_end_time") + "时失效");

                    } else if (dataJson.optInt("effective_type") == 2) {
                        // 时间段失效
                        exchangeVisibleTime.setText("自领取之日起 " + dataJson.optString("effective_time") + "天内有效");
                    }

                    // keshou decides the button: a positive value enables "exchange now", 0 means
                    // sold out, -1 means the maximum exchange count is exceeded and -2 means
                    // ended; any other value leaves the button's text and enabled state unchanged.
                    int keshou = dataInfo.optInt("keshou");
                    if (keshou > 0) {
                        exchange.setText("立即兑换");
                        exchange.setEnabled(true);
                    } else if (keshou == 0) {
                        exchange.setText("已抢光");
                        exchange.setEnabled(false);
                    } else if (keshou == -1) {
                        exchange.setText("超过最大兑换数量");
                        exchange.setEnabled(false);
                    } else if (keshou == -2) {
                        exchange.setText("已结束");
                        exchange.setEnabled(false);
                    }

                    // These cached values feed onViewClicked: limit_number goes only to the type 3
                    // popup, while name, image and price go only to the goods popup.
                    limit_number = dataJson.optInt("limit_number");
                    goodsName = dataJson.optString("name");
                    // main_photo was already replaced by goods_image when it was empty, so this
                    // resolves to the same image shown in the banner.
                    goodsImage = ShopHelper.isEmpty(main_photo) ? goods_info.optString("goods_image") : main_photo;
                    goodsPrice = dataJson.optString("point");

                    JSONArray array = dataJson.optJSONArray("info");
                    showImageAndText(array);
                } catch (Exception e) {
                    // Any parse or view error, including a missing exchange_info object, disables
                    // the button and shows a load-failure toast.
                    e.printStackTrace();
                    exchange.setEnabled(false);
                    Toast.makeText(IntegralDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initBanner() {
    }

    /**
     * Renders the "info" array as a vertical list of image or text rows inside wvGoodsBody. A null
     * or empty array returns early and keeps any rows already there. Otherwise the old rows are
     * cleared first, so a reload does not duplicate them.
     */
    private void showImageAndText(JSONArray array) {
        if (array == null) return;
        final int length = array.length();
        if (length > 0) {
            wvGoodsBody.removeAllViews();

            for (int i = 0; i < length; i++) {
                final JSONObject item = array.optJSONObject(i);

                final View view = View.inflate(this, R.layout.view_image_and_text_item, null);
                final ImageView image = (ImageView) view.findViewById(R.id.image);
                final TypefaceTextView text = (TypefaceTextView) view.findViewById(R.id.text);

                final String type = item.optString("type");

                // Rows whose type is neither "image" nor "text" are still added, with both child
                // views left as the row layout defines them.
                if (type.equals("image")) {
                    image.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);

                    // 按照比例显示图片
                    if (item.has("width") && item.has("height")) {
                        int width = item.optInt("width");
                        int height = item.optInt("height");
                        int screenWidth = DisplayUtil.getScreenWidth(this);

                        ViewGroup.LayoutParams params = image.getLayoutParams();
                        params.width = screenWidth;
                        // Same aspect-ratio scaling as the banner: the row image takes the full
                        // screen width and a proportional height.
                        params.height = (int) (height / ((float) width / screenWidth));
                        image.setLayoutParams(params);
                    } else {
                        image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // Glide downloads the file and the callback sets it by URI, so the picture
                    // appears only after the download completes, while the row is added at once
                    // with its computed size.
                    Glide.with(this).load(item.optString("value")).downloadOnly(new SimpleTarget<File>() {

                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            Uri uri = Uri.fromFile(resource);
                            image.setImageURI(uri);
                        }
                    });
                } else if (type.equals("text")) {
                    image.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                    text.setText(item.optString("value"));
                }

                wvGoodsBody.addView(view);
            }
        }
    }

    /**
     * Opens the popup that matches the type from the last loaded response: type 3 gets the whole
     * response and the limit, and other types get the cached image, name, point price and
     * exchange_id.
     */
    @OnClick(R.id.exchange)
    public void onViewClicked() {
        if (type == 3) {
            IntegralRightExchangeFloat exchangeFloat = new IntegralRightExchangeFloat(this);
            exchangeFloat.setLimit_number(limit_number);
            exchangeFloat.init(mDataInfo);
            exchangeFloat.showPopupWindow();
        } else {
            IntegralExchangeFloat exchangeFloat = new IntegralExchangeFloat(this);
            exchangeFloat.init(goodsImage, goodsName, goodsPrice, exchange_id);
            exchangeFloat.showPopupWindow();
        }
    }
}
