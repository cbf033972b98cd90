/*
 * Fills each flash-sale cell from a raw goods JSONObject through BaseQuickAdapter's convert.
 * Missing keys come through optString as empty strings, so a cell still binds with blank text. The
 * tap listener is replaced on each bind and opens the goods by its goods_id.
 */
package com.zalvora.easybeauty.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * Flash-sale goods cell: image, name, sale price and the struck-through market price. Tapping the
 * cell opens the goods.
 */
public class LimitGoodsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * The JSON list is handed to BaseQuickAdapter, which owns it from then on.
     */
    public LimitGoodsAdapter(List<JSONObject> data) {
        super(R.layout.home_view_limit_goods_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        helper.setText(R.id.title, item.optString("goods_name"));
        // Each price is prefixed with the currency symbol from ShopHelper.getSymbol().
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_promotion_price"));
        TextView originPrice = helper.getView(R.id.originPrice);
        // setFlags replaces every paint flag. Anti-alias is passed again so the struck-through
        // text stays smooth, and it is set on every bind.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originPrice.setText(ShopHelper.getSymbol() + item.optString("goods_marketprice"));
        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.image), item.optString("goods_image"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the context BaseQuickAdapter keeps; ShopHelper opens the goods
                // screen with it.
                ShopHelper.showGoods(mContext, item.optString("goods_id"));
            }
        });
    }
}
