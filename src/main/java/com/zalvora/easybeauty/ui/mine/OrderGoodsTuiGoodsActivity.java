package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;

/**
 * Asks a return (goods and money) for one goods of an order; the number of pieces sent back is
 * asked too.
 */
public class OrderGoodsTuiGoodsActivity extends OrderGoodsTuiMoneyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommonHeader("申请退货");
        goodsNum.setVisibility(View.VISIBLE);
    }

    @Override
    protected String refundType() {
        return "2";
    }
}
