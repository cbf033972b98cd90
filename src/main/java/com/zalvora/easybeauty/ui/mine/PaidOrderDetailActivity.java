/*
 * Shows the paid-order detail layout, without loading data or binding any of its views.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;

public class PaidOrderDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_order_detail);
    }
}
