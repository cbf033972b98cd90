package com.zalvora.easybeauty.ui.type;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONObject;

/**
 * Shown by the checkout in points-exchange mode in place of the voucher list: the exchange this
 * order uses (picture, name and the 易美值 it cost), read-only, with a close button.
 */
public class ExchangeFloat extends BaseFullScreenFloat {

    public ExchangeFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_exchange_float);
    }

    /** exchange is the checkout's intagral_exchange object; null leaves the fields empty. */
    public void init(JSONObject exchange) {
        View view = getContentView();
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (exchange == null) {
            return;
        }
        ShopHelper.loadImage((ImageView) view.findViewById(R.id.image), exchange.optString("main_photo"));
        String name = exchange.optString("name");
        ((TextView) view.findViewById(R.id.name)).setText(ShopHelper.isEmpty(name) ? exchange.optString("title") : name);
        ((TextView) view.findViewById(R.id.value)).setText("-" + exchange.optString("use_yimei_value") + " 易美值");
    }
}
