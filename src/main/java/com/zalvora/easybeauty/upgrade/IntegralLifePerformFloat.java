/*
 * Shows a full-screen sign-up sheet for an exchange item. init stores the item's id, image, name
 * and point value, wires the back and submit buttons, and fills the summary views. Submitting
 * checks that a name and a phone number are entered, then sends a GET request with type=2 and both
 * inputs encoded. On code 200 it opens IntegralSuccessfulActivity and finishes the hosting screen.
 * init has to be called before the user can submit, because it is the only place the input fields
 * are looked up.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class IntegralLifePerformFloat extends BaseFullScreenFloat {

    EditText mobileInput;
    EditText nameInput;
    String exchange_id;
    String goodsImage;
    String goodsName;
    String goodsPrice;

    public IntegralLifePerformFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_integral_life_perform_float);
    }

    public void init(String goodsImage, String goodsName, String goodsPrice, String exchange_id) {
        this.exchange_id = exchange_id;
        this.goodsImage = goodsImage;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;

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
        mobileInput= root.findViewById(R.id.mobileInput);
        nameInput= root.findViewById(R.id.nameInput);



        ImageView image = root.findViewById(R.id.image);
        ShopHelper.loadImage(image, goodsImage);

        TextView value = root.findViewById(R.id.value);
        // The leading minus sign presents the point value as a deduction.
        value.setText("-" + goodsPrice);

        TextView nameText = root.findViewById(R.id.name);
        nameText.setText(goodsName);
    }

    private void exchange() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_action&key=";
        url += MainApplication.getInstance().getLoginKey();
        url += "&exchange_id=" + exchange_id;
        url += "&type=2";
        // Emptiness is checked on trimmed text, but the untrimmed text is what gets encoded and
        // sent. The name is checked before the phone, so only one message appears per tap.
        if(ShopHelper.isEmpty(nameInput.getText().toString().trim())){
            ShopHelper.showByMessage(getContext(),"请输入姓名");
            return;
        }
        if(ShopHelper.isEmpty(mobileInput.getText().toString().trim())){
            ShopHelper.showByMessage(getContext(),"请输入联系方式");
            return;
        }
        // Uri.encode escapes the free-form input, so spaces or ampersands cannot split the query.
        url += "&register_name=" + Uri.encode(nameInput.getText().toString());
        url += "&register_phone=" + Uri.encode(mobileInput.getText().toString());

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        Intent intent = new Intent(getContext(), IntegralSuccessfulActivity.class);
                        intent.putExtra("type","activity");
                        intent.putExtra("goodsImage", goodsImage);
                        intent.putExtra("goodsName", goodsName);
                        intent.putExtra("goodsPrice", goodsPrice);
                        // The exchange_id extra carries the whole raw response body, not the id
                        // sent in the request.
                        intent.putExtra("exchange_id",data.getJson());
                        intent.putExtra("register_name",nameInput.getText().toString());
                        intent.putExtra("register_phone",mobileInput.getText().toString());
                        getContext().startActivity(intent);
                        getContext().finish();
                    } else {
                        ShopHelper.showApiError(getContext(), data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // dismiss runs after every response, whether it brings success, an API error or an
                // exception, so the user has to reopen the sheet to try again.
                dismiss();
            }
        });

    }


}
