/*
 * Full-screen popup that confirms a goods exchange and submits it. init must be called after
 * construction; it stores the goods image, name, point price and exchange_id, wires the back and
 * perform views, and fills in the image, the negated price and the name. Tapping perform sends the
 * exchange request. On code 200 it starts IntegralSuccessfulActivity with the goods details and
 * the returned history_id, then finishes the host activity; otherwise it shows the API error. The
 * popup is dismissed after either outcome.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONObject;

public class IntegralExchangeFloat extends BaseFullScreenFloat {

    String exchange_id;

    String goodsImage;
    String goodsName;
    String goodsPrice;

    public IntegralExchangeFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // The content view built here is what getContentView returns in init.
        return createPopupById(R.layout.view_integral_exchange_float);
    }

    /**
     * Called by IntegralDetailActivity with values cached from its last detail response; exchange
     * reads the fields set here again when it builds the success intent.
     */
    public void init(String goodsImage, String goodsName, String goodsPrice, String exchange_id) {
        this.exchange_id = exchange_id;
        this.goodsImage = goodsImage;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;

        final View contentView = getContentView();

        final ImageView back = (ImageView) contentView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final TextView perform = (TextView) contentView.findViewById(R.id.perform);

        perform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });

        // The price is shown with a leading "-" as the points to be deducted.
        ShopHelper.loadImage((ImageView) contentView.findViewById(R.id.image), goodsImage);
        ((TextView) contentView.findViewById(R.id.value)).setText("-" + goodsPrice);
        ((TextView) contentView.findViewById(R.id.name)).setText(goodsName);
    }

    /**
     * Sends the exchange request with the login key, exchange_id and type=1; the callback chooses
     * between the success page and an error message.
     */
    private void exchange() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_action&key=" + MainApplication.getInstance().getLoginKey();
        url += "&exchange_id=" + exchange_id;

        RemoteDataHandler.asyncDataStringGet(url + "&type=1", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Only code 200 counts as success, and the body is parsed only in that case.
                    if (data.getCode() == 200) {
                        JSONObject json = new JSONObject(data.getJson());

                        Intent intent = new Intent(getContext(), IntegralSuccessfulActivity.class);
                        intent.putExtra("type", "goods");
                        intent.putExtra("goodsImage", goodsImage);
                        intent.putExtra("goodsName", goodsName);
                        intent.putExtra("goodsPrice", goodsPrice);
                        // The history_id returned by the response is passed under the key
                        // "exchange_id", so the success page receives that record id rather than
                        // the item id.
                        intent.putExtra("exchange_id", json.optString("history_id"));

                        getContext().startActivity(intent);
                        getContext().finish();
                    } else {
                        ShopHelper.showApiError(getContext(), data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block so the popup closes on success, on an API error and
                // when parsing throws.
                dismiss();
            }
        });
    }
}
