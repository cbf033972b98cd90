/*
 * Full-screen popup that shows one gift card's number and its list of consumption records. init
 * takes the card's JSON. It sets the card number label and fills a vertical RecyclerView from
 * "order_list" through the inner adapter. When the list is empty, an empty view with a fixed
 * message appears instead.
 */
package com.zalvora.easybeauty.gift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class GiftDetailFloat extends BaseFullScreenFloat {



    public GiftDetailFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_gift_detail_float);
    }

    /**
     * cardDetail must not be null. A missing "card_no" prints an empty number after the label.
     */
    public void init(JSONObject cardDetail){
        View v=getContentView();
        TextView sure=(TextView)v.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView code=(TextView)v.findViewById(R.id.code);
        code.setText("卡号:"+cardDetail.optString("card_no"));

        RecyclerView view=(RecyclerView)v.findViewById(R.id.link);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(layoutManager);
        // The adapter's rows are built from the "order_list" array converted to a list by
        // ShopHelper.jsonArray2List.
        GiftRecordsAdapter mAdapter=new GiftRecordsAdapter(ShopHelper.jsonArray2List(cardDetail.optJSONArray("order_list")));
        mAdapter.setEmptyView(ShopHelper.emptyGiftListView(getContext(),"暂无消费记录"));
        view.setAdapter(mAdapter);
    }


    /**
     * Binds one record per row: order number, amount used, time used and remaining balance.
     */
    class GiftRecordsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public GiftRecordsAdapter(List<JSONObject> data) {
            super(R.layout.view_gift_detail_item, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            helper.setText(R.id.orderCode,"订单:"+item.optString("order_sn"));
            // The minus sign marks the value as an amount taken from the card, so "30" shows as
            // "-30".
            helper.setText(R.id.amount,"-"+item.optString("use_amount"));
            helper.setText(R.id.orderDate,item.optString("use_time"));
            // "after_amount" is the card balance left after this order.
            helper.setText(R.id.remind,"余:"+item.optString("after_amount"));
        }

    }
}
