/*
 * Renders gift card entries from JSON into `gift_item` rows and styles each row by the `type`
 * fixed at construction. Type 0 shows the normal background and logo, while 1 and 2 show the grey
 * background with a badge icon and the invalid logo. Their order matches GiftFragment's
 * `typeValue` entries "available", "useup" and "expire". Tapping a row's detail view passes the
 * card id to the `DoneCallback`, wrapped as {"data": card_id}.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.DoneCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * Stays 0 when the one-argument constructor is used. A value outside 0 to 2 matches no case in
     * `convert`, so that row keeps whatever styling the layout or a recycled row left.
     */
    int type;
    DoneCallback doneCallback;
    public GiftAdapter(List<JSONObject> data) {
        super(R.layout.gift_item, data);
    }
    public GiftAdapter(List<JSONObject> data,int type) {
        this(data);
        this.type=type;
    }

    public void setDoneCallback(DoneCallback doneCallback) {
        this.doneCallback = doneCallback;
    }
    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        RelativeLayout rootView=helper.getView(R.id.rootView);
        ImageView validImg=helper.getView(R.id.validImg);
        ImageView logo=helper.getView(R.id.logo);
        helper.setText(R.id.yue,item.optString("card_price"));
        helper.setText(R.id.giftName,item.optString("card_title"));
        helper.setText(R.id.giftCost,"面值："+item.optString("card_worth_price"));
        helper.setText(R.id.invalidString,item.optString("card_end_date"));
        // Each case sets background, badge visibility and logo together, because recycled rows may
        // carry the styling of a different type.
        switch (type){
            case 0:
                rootView.setBackgroundResource(R.mipmap.gift_bg);
                validImg.setVisibility(View.GONE);
                logo.setImageResource(R.mipmap.icon_logo);
                break;
            case 1:
                rootView.setBackgroundResource(R.mipmap.gift_gray_bg);
                validImg.setVisibility(View.VISIBLE);
                validImg.setImageResource(R.mipmap.icon_yongwan);
                logo.setImageResource(R.mipmap.icon_logo_invalid);
                break;
            case 2:
                rootView.setBackgroundResource(R.mipmap.gift_gray_bg);
                validImg.setVisibility(View.VISIBLE);
                validImg.setImageResource(R.mipmap.icon_guoqi);
                logo.setImageResource(R.mipmap.icon_logo_invalid);
                break;
        }
        // Each bind replaces the listener, so the tap always reports the card now shown in that
        // row.
        helper.getView(R.id.giftDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the tap does nothing.
                if(doneCallback!=null){
                    JSONObject object=new JSONObject();
                    try {
                        object.put("data",item.optString("card_id"));
                        doneCallback.done(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
