/*
 * Shows the result screen after a points exchange. It fills a shared card from Intent extras and
 * reshapes it according to the "type" extra. onCreate reads all extras into fields, then picks one
 * of three layouts: "goods", "rights", or any other value, which shows the activity block. Image,
 * name and the registration name and phone are filled the same way in every branch. The two
 * buttons either close the screen or pass type and exchange_id on to ExchangeSuccessfulActivity.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.TypefaceTextView;

public class IntegralSuccessfulActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.type)
    TypefaceTextView typeView;
    @BindView(R.id.num)
    TypefaceTextView num;
    @BindView(R.id.lable)
    TypefaceTextView lable;
    @BindView(R.id.value)
    TypefaceTextView value;

    @BindView(R.id.nameInput)
    TypefaceTextView nameInput;
    @BindView(R.id.mobileInput)
    TypefaceTextView mobileInput;

    @BindView(R.id.activityLayout)
    LinearLayout activityLayout;
    @BindView(R.id.activityTip)
    TypefaceTextView activityTip;

    @BindView(R.id.cancel)
    TypefaceTextView cancel;
    @BindView(R.id.view)
    TypefaceTextView view;

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.rightsView)
    TextView rightsView;

    /**
     * Copied from the launching Intent in onCreate; type and exchange_id are read again when the
     * view button is clicked.
     */
    String type;
    String goodsImage;
    String goodsName;
    String goodsPrice;
    String exchange_id;
    String register_phone;
    String register_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_successful);
        setCommonHeader("兑换成功");
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);
        fullScreen(this);

        type = getIntent().getStringExtra("type");
        goodsImage = getIntent().getStringExtra("goodsImage");
        goodsName = getIntent().getStringExtra("goodsName");
        goodsPrice = getIntent().getStringExtra("goodsPrice");
        exchange_id = getIntent().getStringExtra("exchange_id");
        register_phone = getIntent().getStringExtra("register_phone");
        register_name = getIntent().getStringExtra("register_name");

        // The caller must supply a "type" extra: getStringExtra gives null when it is absent, and
        // calling equals on null throws.
        if (type.equals("goods")) {
            activityLayout.setVisibility(View.GONE);
            activityTip.setVisibility(View.GONE);
            typeView.setVisibility(View.VISIBLE);

            divider.setVisibility(View.VISIBLE);
            rightsView.setVisibility(View.GONE);

            value.setText(goodsPrice);
        } else if (type.equals("rights")) {
            activityLayout.setVisibility(View.GONE);
            activityTip.setVisibility(View.GONE);
            typeView.setVisibility(View.VISIBLE);

            divider.setVisibility(View.GONE);
            // Passing 0 for all four sides removes any drawables the layout placed around the type
            // text.
            typeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // Shows cycle and count joined by "x"; for example, card_cycle "30" and number "2"
            // give "30x2".
            typeView.setText(getIntent().getStringExtra("card_cycle") + "x" + getIntent().getStringExtra("number"));
            num.setVisibility(View.GONE);

            rightsView.setVisibility(View.VISIBLE);
            rightsView.setText(getIntent().getStringExtra("rights"));

            lable.setText(valueString("易美值", "剩余易美值"));
            // The value column pairs with the label column line by line: spent points prefixed
            // with "-" above the remaining balance, so points "100" and yimei "500" give "-100"
            // over a grey "500".
            value.setText(valueString("-" + getIntent().getStringExtra("points"), getIntent().getStringExtra("yimei")));

        } else {
            // Any type other than "goods" or "rights" lands here and shows the activity layout and
            // tip. The type text is hidden but keeps its space (INVISIBLE, not GONE).
            rightsView.setVisibility(View.GONE);
            activityLayout.setVisibility(View.VISIBLE);
            activityTip.setVisibility(View.VISIBLE);
            typeView.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
            value.setText(goodsPrice);
        }

        ShopHelper.loadImage(image, goodsImage);
        name.setText(goodsName);
        nameInput.setText(register_name);
        mobileInput.setText(register_phone);

    }

    /**
     * Joins the two strings with a newline and colours the second line grey.
     * For example, "易美值" and "剩余易美值" give a 9-character string with the span over
     * characters 4 to 9.
     */
    private SpannableString valueString(String firstLine, String secondLine) {
        String str = firstLine + "\n" + secondLine;
        int start = firstLine.length() + 1;
        // This holds the second line's length, not an index, so the span end below is start plus
        // this length, which is the end of the whole string.
        int end = secondLine.length();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#999999")),
                start,
                end + start,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    @OnClick({R.id.cancel, R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.view:
                Intent intent = new Intent(this, ExchangeSuccessfulActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("exchange_id", exchange_id);
                startActivity(intent);
                // Finishing after starting the detail screen keeps this screen off the back stack,
                // so pressing back does not return to it.
                finish();
                break;
        }
    }


}
