package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;

/**
 * Asks a refund of a whole order ("order_id") that is paid and not yet shipped: the full amount,
 * with a message; no reason or amount is chosen.
 */
public class OrderExchangeActivity extends OrderGoodsTuiMoneyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reasonLayout.setVisibility(View.GONE);
        refundAmount.setEnabled(false);
    }

    @Override
    protected String formUrl() {
        return API + "?act=member_refund&op=refund_all_form&order_id=" + orderId;
    }

    @Override
    protected String postUrl() {
        return API + "?act=member_refund&op=refund_all_post";
    }
}
