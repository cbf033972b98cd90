package com.zalvora.easybeauty.custom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * Notice shown by the cart instead of checking out when the cross-border goods picked together go
 * over the single-order limit; its button only closes it.
 */
public class Cartype2Dialog extends BaseFullScreenFloat {

    public Cartype2Dialog(Context context) {
        super(context);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.content)).setText(
                "跨境商品单笔订单金额超过限额，请减少商品数量或分开结算");
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.cartype2_dialog);
    }
}
