/*
 * Binds each invited-member JSON object to one mine_funs_item row: avatar, nickname, level, invite
 * time, valid-order count, friend count and a badge for added orders. Every field is read with
 * optString or optInt, so a missing key gives an empty string or zero instead of an exception.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Context;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

public class MineFunsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    Context context;
    public MineFunsAdapter(Context context, List<JSONObject> data) {
        super(R.layout.mine_funs_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        SimpleDraweeView itemAvator = (SimpleDraweeView) helper.getView(R.id.itemAvator);

        // An empty avatar value falls back to the grey login icon; any other string goes to Fresco
        // as an image URI.
        if (ShopHelper.isEmpty(item.optString("member_avatar"))) {
            itemAvator.setImageResource(R.drawable.nc_icon_login_gray);
        }else {
            itemAvator.setImageURI(item.optString("member_avatar"));
        }
        if (!ShopHelper.isEmpty(item.optString("member_nickname"))) {
            String nickName=item.optString("member_nickname");
            helper.setText(R.id.itemName,item.optString("member_nickname"));
        }else {
            // The name is set to empty text so a recycled row never keeps the previous member's
            // name.
            helper.setText(R.id.itemName,"");
        }
        helper.setText(R.id.itemRole,item.optString("member_level"));
        helper.setText(R.id.itemOrder,item.optString("invite_time"));
        helper.setText(R.id.orderCount,"有效订单数："+item.optString("order_count"));
        // The badge shows only for a non-zero count, and a missing key reads as 0 and hides it.
        // For example, order_add_count 3 shows "3".
        if (item.optInt("order_add_count")==0){
            helper.setGone(R.id.avatorNum,false);
        }else {
            helper.setGone(R.id.avatorNum,true);
            helper.setText(R.id.avatorNum,item.optString("order_add_count"));
        }
        helper.setText(R.id.taFri,"TA的好友数："+item.optString("invite_count"));
    }
}
