/*
 * Shows the details of one exchange record and lets the user act on it. onCreate reads the record
 * id and a type from the Intent, then shows or hides sections: "goods" and "rights" each get their
 * own set, and any other type gets a third. onResume calls loadData, which fetches the record and
 * fills the views from the response. loadData also stores several ids and a storage count in
 * fields. The two click handlers read those fields to open the purchase screen or a detail screen,
 * so before a load succeeds they see only defaults.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.base.zalvora.widget.TypefaceTextView;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 兑换成功页
 */

public class ExchangeSuccessfulActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.type)
    TypefaceTextView typeText;
    @BindView(R.id.num)
    TypefaceTextView num;
    @BindView(R.id.lable)
    TypefaceTextView lable;
    @BindView(R.id.value)
    TypefaceTextView value;
    @BindView(R.id.dateLable)
    TypefaceTextView dateLable;
    @BindView(R.id.dateValue)
    TypefaceTextView dateValue;
    @BindView(R.id.codeLable)
    TypefaceTextView codeLable;
    @BindView(R.id.codeValue)
    TypefaceTextView codeValue;
    @BindView(R.id.perform)
    TypefaceTextView perform;
    @BindView(R.id.goodsLayout)
    LinearLayout goodsLayout;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.heCode)
    TypefaceTextView heCode;
    @BindView(R.id.activityLayout)
    LinearLayout activityLayout;
    @BindView(R.id.tiptip)
    View tiptip;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.beforeExchange)
    TextView beforeExchange;
    @BindView(R.id.afterExchange)
    TextView afterExchange;
    String exchangeIdExtra;

    /**
     * Set once from the Intent in onCreate, then read by the section switch, loadData and
     * onOpenDetail; any value other than "goods" or "rights" takes the third branch each time.
     */
    String type;
    /**
     * Filled only by a successful loadData and read by the click handlers; until then each is
     * null.
     */
    String goodsId, voucher_id, id, crosstype, exchange_id;
    /**
     * Stays 0 until a load succeeds, so tapping perform before then shows the restock toast
     * instead of opening the purchase screen.
     */
    int goods_storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_successful);
        setCommonHeader("兑换记录详情");
        ButterKnife.bind(this);
        fullScreen(this);

        // exchangeIdExtra is sent to the server as &id=. exchange_id is a separate value read back
        // from the response and passed on to the detail screens.
        exchangeIdExtra = getIntent().getStringExtra("exchange_id");
        type = getIntent().getStringExtra("type");

        if (type.equals("goods")) {
            goodsLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
            typeText.setVisibility(View.VISIBLE);
            num.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            beforeExchange.setVisibility(View.GONE);
            afterExchange.setVisibility(View.GONE);
        } else if (type.equals("rights")) {
            goodsLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.GONE);
            typeText.setVisibility(View.VISIBLE);
            // All four ids are 0, which removes every compound drawable from the type text for
            // rights records.
            typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0,0);
            num.setVisibility(View.GONE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            beforeExchange.setVisibility(View.VISIBLE);
            afterExchange.setVisibility(View.VISIBLE);
        } else {
            goodsLayout.setVisibility(View.GONE);
            activityLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space taken by the type and count texts.
            typeText.setVisibility(View.INVISIBLE);
            num.setVisibility(View.INVISIBLE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            beforeExchange.setVisibility(View.GONE);
            afterExchange.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.perform)
    public void onViewClicked() {
        if (goods_storage == 0) {
            ShopHelper.showByMessage(this, "商品补货中", R.mipmap.icon_toast_failed);
            return;
        }
        // cart_id joins the goods id with "|1", so goods id 88 gives "88|1"; the record id and
        // voucher id travel as integral_id and use_vouchers.
        Intent intentBuy = new Intent(context, BuyStep1Activity.class);
        intentBuy.putExtra("is_fcode", "");
        intentBuy.putExtra("isPrescription", false);
        intentBuy.putExtra("ifcart", 0);
        intentBuy.putExtra("is_bag", false);
        intentBuy.putExtra("goods_id", goodsId);
        intentBuy.putExtra("g_crosstype", crosstype);
        intentBuy.putExtra("cart_id", goodsId + "|1");
        intentBuy.putExtra("is_pointsfor", "1");
        intentBuy.putExtra("integral_id", id);

        intentBuy.putExtra("use_vouchers", voucher_id);
        startActivity(intentBuy);
    }

    @OnClick({R.id.image, R.id.name, R.id.type, R.id.num, R.id.arrow})
    public void onOpenDetail() {
        // Goods records open IntegralDetailActivity and every other type opens
        // IntegralLifeActivity; both get the exchange_id from the last response, not the id this
        // screen was started with.
        if (!ShopHelper.isEmpty(type) && type.equals("goods")) {
            Intent intent = new Intent(this, IntegralDetailActivity.class);
            intent.putExtra("exchange_id", exchange_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, IntegralLifeActivity.class);
            intent.putExtra("exchange_id", exchange_id);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the button and storage count after returning from
        // another screen; it relies on type and exchangeIdExtra, which onCreate has already set.
        loadData();
    }

    /**
     * Builds two lines, a heading and then the labelled text, and styles only the second line at
     * 12dp in grey.
     */
    private SpannableString rightString(String string) {
        string = "会员权益日: " + string;
        final String str = "兑换前\n" + string;
        // The heading plus newline is four characters and holds no part of the label, so start is
        // 4 and both spans run exactly to the end of the string.
        int start = str.indexOf(string);

        SpannableString spanText = new SpannableString(str);
        spanText.setSpan(new AbsoluteSizeSpan(12, true), start, start + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //绝对大小
        spanText.setSpan(new ForegroundColorSpan(0xff999999), start, start + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    private SpannableString keepString(String string) {
        string = "会员权益日: " + string;
        final String str = "兑换后\n" + string;
        int start = str.indexOf(string);

        SpannableString spanText = new SpannableString(str);
        spanText.setSpan(new AbsoluteSizeSpan(12, true), start, start + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //绝对大小
        spanText.setSpan(new ForegroundColorSpan(0xff999999), start, start + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    private void loadData() {
        String url = "https://api.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_h_detail";
        url = url + "&key=" + MainApplication.getInstance().getLoginKey();
        url = url + "&id=" + exchangeIdExtra;
        String typeCode;
        // 商品为 1，其余为 2
        if (type.equals("goods")) {
            typeCode = "1";
        } else {
            typeCode = "2";
        }
        url = url + "&type=" + typeCode;
        // Any exception while parsing is caught and only printed, including one from a response
        // without a data object, so views and stored fields keep their earlier values.
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData response) {
                try {
                    if (response.getCode() == 200) {
                        JSONObject all = new JSONObject(response.getJson());
                        JSONObject data = all.optJSONObject("data");
                        // state is read from the top level of the response, beside data, and both
                        // labels the button and decides whether it is enabled.
                        String state = all.optString("state");

                        ShopHelper.loadImage(image, data.optString("main_photo"));
                        if (type.equals("goods")) {
                            name.setText(data.optString("title"));
                        } else {
                            name.setText(data.optString("name"));
                        }
                        value.setText("-" + data.optString("use_yimei_value"));
                        dateValue.setText(data.optString("created_time"));

                        int efType = data.optInt("effective_type");
                        int usageStatus = data.optInt("usage_status");

                        perform.setText(state);
                        // Only this exact state text enables the button; any other text, including
                        // the empty string returned when state is missing, disables it.
                        if (state.equals("立即使用")) {
                            perform.setEnabled(true);
                        }
                        else {
                            perform.setEnabled(false);
                        }

                        if (type.equals("goods")) {
                            codeLable.setText("券码有效期");
                            // Type 1 shows the start and end times on two lines, and type 2 shows
                            // a number of days counted from receipt; any other value leaves
                            // codeValue unchanged.
                            if (efType == 1) {
                                codeValue.setText(data.optString("exchange_start_time") + " 起可用\n" + data.optString("exchange_end_time") + " 时失效");
                            } else if (efType == 2) {
                                codeValue.setText("自领取之日起 " + data.optString("effective_time") + "天内有效");
                            }
                        } else if (type.equals("rights")) {
                            // Joins cycle and count with "x", so card_cycle 30 and number 2 give
                            // "30x2".
                            typeText.setText(data.optString("card_cycle") + "x" + data.optString("number"));

                            lable.setTextColor(0xff000000);
                            value.setTextColor(0xff000000);
                            dateLable.setTextColor(0xff999999);
                            dateValue.setTextColor(0xff999999);
                            codeLable.setVisibility(View.GONE);
                            codeValue.setVisibility(View.GONE);
                            beforeExchange.setText(rightString(data.optString("before_right_day") + "至" + data.optString("before_keep_day")));
                            afterExchange.setText(keepString(data.optString("after_right_day") + "至" + data.optString("after_keep_day")));
                        } else {
                            codeLable.setText("核销状态");
                            // Status 2 marks the code as used and hides the QR image, the code
                            // text and the tip.
                            if (usageStatus == 2) {
                                codeValue.setText("已核销");
                                qrCode.setVisibility(View.GONE);
                                heCode.setVisibility(View.GONE);
                                tiptip.setVisibility(View.GONE);
                            }
                            else {
                                codeValue.setText("未核销");
                            }
                        }

                        // Runs for every type: the code is read as a long, grouped in threes, and
                        // the commas become spaces, so 123456789 gives "123 456 789"; a missing
                        // code reads as 0.
                        String formatted = new DecimalFormat(",###").format(data.optLong("code"));
                        heCode.setText("核销码：" + formatted.replaceAll(",", " "));

                        // The QR image is built from the raw code string, not the spaced text, at
                        // 157dp square converted to pixels.
                        Bitmap bitmap = ShopHelper.createQRImage(data.optString("code"), ShopHelper.dp2px(157),ShopHelper.dp2px(157));
                        qrCode.setImageBitmap(bitmap);
                        // These fields are stored last, so if anything above throws, the click
                        // handlers keep the previous load's values or their defaults.
                        goodsId = data.optString("join_goods");
                        crosstype = data.optString("goods_crosstype");
                        voucher_id = data.optString("voucher_id");
                        id = data.optString("id");
                        goods_storage = data.optInt("goods_storage");
                        exchange_id = data.optString("exchange_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
