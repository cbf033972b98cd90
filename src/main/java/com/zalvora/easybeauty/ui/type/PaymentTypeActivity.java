/*
 * Lets the user choose between two payment-and-delivery options and returns the choice to the
 * screen that opened it. Tapping an option highlights it, puts "1" or "2" in the result's type
 * extra, sets result code 7 and finishes. On open, the from extra decides whether the second
 * option is offered, and the type extra decides which option starts highlighted.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;

public class PaymentTypeActivity extends BaseActivity {

    private MainApplication myApplication;

    private TextView tv_futype1;
    private TextView tv_futype2;
    private String type;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_type);
        MyExceptionHandler.getInstance().setContext(this);
        // The application context is cast to MainApplication, so the app must use that class as
        // its Application.
        myApplication = (MainApplication) getApplicationContext();

        tv_futype1 = (TextView) findViewById(R.id.tv_futype1);
        tv_futype1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_futype1.setBackgroundResource(R.drawable.btn_sure);
                tv_futype1.setTextColor(getResources().getColor(R.color.shop_nc_tong));
                tv_futype2.setBackgroundResource(R.drawable.btn_cancle);
                tv_futype2.setTextColor(getResources().getColor(R.color.nc_text));
                Intent it = new Intent(PaymentTypeActivity.this, BuyStep1Activity.class);
                it.putExtra("type", "1");
                // The caller must check for result code 7 and read the choice, here "1", from this
                // intent's type extra.
                setResult(7, it);
                finish();
            }
        });
        tv_futype2 = (TextView) findViewById(R.id.tv_futype2);
        tv_futype2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_futype1.setBackgroundResource(R.drawable.btn_cancle);
                tv_futype1.setTextColor(getResources().getColor(R.color.nc_text));
                tv_futype2.setBackgroundResource(R.drawable.btn_sure);
                tv_futype2.setTextColor(getResources().getColor(R.color.shop_nc_tong));
                Intent it = new Intent(PaymentTypeActivity.this, BuyStep1Activity.class);
                // Same result code as the first option; only the type value "2" tells the two
                // choices apart.
                it.putExtra("type", "2");
                setResult(7, it);
                finish();
            }
        });

        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        // Only from "1" shows the second option, and then type "1" highlights the first option
        // while any other type highlights the second. Both extras must be present, because equals
        // is called on them directly.
        if (from.equals("1")) {
            tv_futype2.setVisibility(View.VISIBLE);
            if (type.equals("1")) {
                tv_futype1.setBackgroundResource(R.drawable.btn_sure);
                tv_futype1.setTextColor(getResources().getColor(R.color.shop_nc_tong));
                tv_futype2.setBackgroundResource(R.drawable.btn_cancle);
                tv_futype2.setTextColor(getResources().getColor(R.color.nc_text));
            } else {
                tv_futype1.setBackgroundResource(R.drawable.btn_cancle);
                tv_futype1.setTextColor(getResources().getColor(R.color.nc_text));
                tv_futype2.setBackgroundResource(R.drawable.btn_sure);
                tv_futype2.setTextColor(getResources().getColor(R.color.shop_nc_tong));
            }
        } else {
            // Any other from value hides the second option, so only the first can be picked.
            tv_futype2.setVisibility(View.GONE);
        }
        // The header title is set last, after the option states are decided.
        setCommonHeader("选择支付配送方式");
    }
}
