/*
 * Presents a full-screen sheet for exchanging points for membership rights in a chosen quantity.
 * init reads the exchange and goods info from a detail response, fills the labels and sets up a
 * quantity stepper. Each quantity change asks the server for the resulting rights date range and
 * recomputes the cost as point times quantity. Submitting sends type=3 with the chosen number and,
 * on code 200, passes a summary to IntegralSuccessfulActivity before finishing the host.
 * setLimit_number must be called before init, because init reads limit_number only once, when it
 * configures the stepper.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BYQuantityView;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONObject;

public class IntegralRightExchangeFloat extends BaseFullScreenFloat {

    String exchange_id;
    String goodsImage;
    String goodsName;
    String goodsPrice;
    BYQuantityView quantityView;
    TextView value;
    TextView beforeExchange;
    TextView afterExchange;
    String card_cycle;
    /**
     * Point cost of one unit. Every total is this value multiplied by the stepper quantity.
     */
    int point;
    /**
     * Kept as the server's string. It is shown as-is and parsed as an int only when the success
     * intent is built.
     */
    String current_yimei_value;
    /**
     * Zero or a negative value means no cap: init then sets the stepper limit to
     * Integer.MAX_VALUE.
     */
    int limit_number;

    public int getLimit_number() {
        return limit_number;
    }

    public void setLimit_number(int limit_number) {
        this.limit_number = limit_number;
    }

    public IntegralRightExchangeFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_integral_right_exchange_float);
    }

    public void init(JSONObject responseData) {

        JSONObject exchangeInfo = responseData.optJSONObject("exchange_info");
        JSONObject goodsInfo = responseData.optJSONObject("goods_info");
        exchange_id = exchangeInfo.optString("exchange_id");
        // Uses the exchange's own photo and falls back to goods_info's goods_image when main_photo
        // is empty.
        goodsImage = ShopHelper.isEmpty(exchangeInfo.optString("main_photo")) ? goodsInfo.optString("goods_image") : exchangeInfo.optString("main_photo");
        goodsName = exchangeInfo.optString("name");
        // Unlike point, goodsPrice includes the unit suffix and is used only for display on the
        // success screen.
        goodsPrice = exchangeInfo.optString("point") + " 易美值";
        View root = getContentView();
        ImageView back = root.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView perform = root.findViewById(R.id.perform);
        perform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });


        TextView type = root.findViewById(R.id.type);
        card_cycle = exchangeInfo.optString("card_cycle");
        type.setText(exchangeInfo.optString("card_cycle"));//卡片周期
        quantityView = root.findViewById(R.id.quantityView);
        // The stepper starts at 1, and updateQuantity(1) below fetches the date range for one unit
        // to match.
        quantityView.setQuantity(1);
        if(limit_number>0){
            quantityView.setLimit(limit_number);
        }else {
            quantityView.setLimit(Integer.MAX_VALUE);
        }
        quantityView.setCallback(new BYQuantityView.Callback() {
            @Override
            public boolean done(int newVal) {
                // Each change triggers a network request. The callback returns true for every
                // value.
                updateQuantity(newVal);
                return true;
            }
        });
        updateQuantity(1);
        ImageView image = root.findViewById(R.id.image);
        ShopHelper.loadImage(image, goodsImage);

        value = root.findViewById(R.id.value);

        TextView nameText = root.findViewById(R.id.name);
        nameText.setText(goodsName);
        TextView lable = root.findViewById(R.id.lable);
        String text = "易美值\n" +
                "兑换扣减易美值";
        // The gray span starts on the second line, so only the explanatory line is dimmed.
        int startIndex = text.indexOf("兑换扣减易美值");
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + "兑换扣减易美值".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lable.setText(spannableString);
        current_yimei_value = responseData.optString("current_yimei_value");
        point = exchangeInfo.optInt("point");
        // point is assigned just before this call, so the first cost line shows the cost of one
        // unit.
        value.setText(valueString("" + exchangeInfo.optInt("point")));

        beforeExchange = root.findViewById(R.id.beforeExchange);
        beforeExchange.setText(rightString(exchangeInfo.optString("right_day") + "至" + exchangeInfo.optString("keep_day")));

        afterExchange = root.findViewById(R.id.afterExchange);
        afterExchange.setText(keepString(exchangeInfo.optString("right_day") + "至" + exchangeInfo.optString("keep_day")));
    }

    /**
     * Builds a two-line label with the current balance on top and the cost, prefixed with a minus
     * sign, in gray below. For a balance of 500 and a cost of 200 the text is 500, a newline, then
     * -200, and the gray span covers characters 4 to 8.
     */
    private SpannableString valueString(String text) {
        text = "-" + text;
        String value = current_yimei_value + "\n" + text;
        int startIndex = value.indexOf(text);
        SpannableString spannableString = new SpannableString(value);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Formats the before-exchange range as a fixed heading line followed by the date range in 12dp
     * gray text. keepString does the same with the after-exchange heading.
     */
    private SpannableString rightString(String text) {
        text = "会员权益日: " + text;
        String value = "兑换前\n" + text;
        int startIndex = value.indexOf(text);
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), startIndex, startIndex + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString keepString(String text) {
        text = "会员权益日: " + text;
        String value = "兑换后\n" + text;
        int startIndex = value.indexOf(text);
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), startIndex, startIndex + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Requests the rights range for the given quantity. On code 200 it rewrites the after-exchange
     * label from data.right_day and data.keep_day, and the cost line from point times quantity.
     * Other codes and parse errors leave both labels unchanged.
     */
    private void updateQuantity(int quantity) {
        String url = "https://www.shop.example/mapi/member/execKeepDay?key=";
        url += MainApplication.getInstance().getLoginKey();
        url += "&exchange_id=" + exchange_id;

        url += "&number=" + quantity;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        JSONObject responseData = new JSONObject(data.getJson());

                        JSONObject keepDays = responseData.optJSONObject("data");

                        afterExchange.setText(keepString(keepDays.optString("right_day") + "至" + keepDays.optString("keep_day")));
                        value.setText(valueString(String.valueOf(point * quantity)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void exchange() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_action&key=";
        url += MainApplication.getInstance().getLoginKey();
        url += "&exchange_id=" + exchange_id;
        url += "&type=3";
        // This request differs from the sign-up sheet's by type=3 and the number parameter, which
        // is read from the stepper at tap time.
        url += "&number=" + quantityView.getQuantity();

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {

                        JSONObject responseData = new JSONObject(data.getJson());

                        Intent intent = new Intent(getContext(), IntegralSuccessfulActivity.class);
                        intent.putExtra("type", "rights");
                        intent.putExtra("card_cycle", card_cycle);
                        intent.putExtra("number", quantityView.getQuantityString());
                        intent.putExtra("goodsImage", goodsImage);
                        intent.putExtra("goodsName", goodsName);
                        intent.putExtra("goodsPrice", goodsPrice);
                        // substring(3) drops the three-character heading that keepString puts
                        // before the newline, so this extra begins with the newline followed by
                        // the range line.
                        intent.putExtra("rights", afterExchange.getText().toString().substring(3));
                        intent.putExtra("points",String.valueOf(point * quantityView.getQuantity()));
                        // The remaining balance is the current balance minus point times quantity,
                        // for example 500 − 100 × 2 = 300. A non-numeric balance makes parseInt
                        // throw here; the catch absorbs it and no screen opens.
                        intent.putExtra("yimei",String.valueOf(Integer.parseInt(current_yimei_value) - point * quantityView.getQuantity()));
                        // Unlike the sign-up flow, the id passed on here is history_id from the
                        // response.
                        intent.putExtra("exchange_id", responseData.optString("history_id"));
                        getContext().startActivity(intent);
                        getContext().finish();
                    } else {
                        ShopHelper.showApiError(getContext(), data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // dismiss runs after every response, whatever its outcome, including a swallowed
                // exception.
                dismiss();
            }
        });

    }


}
