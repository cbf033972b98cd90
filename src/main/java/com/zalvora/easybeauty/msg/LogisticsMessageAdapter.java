/*
 * Binds one order-status message to a list row. The order description, goods name, goods image and
 * order_state come from the extend_data object inside the item's message_params JSON string.
 * order_state drives both the hint text under the title and the screen that a tap opens.
 */
package com.zalvora.easybeauty.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.mine.OrderDeliverDetailsActivity;
import com.zalvora.easybeauty.ui.type.EvaluateListActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class LogisticsMessageAdapter extends MessageAdapter {
    public LogisticsMessageAdapter(List<JSONObject> data) {
        super(R.layout.view_logistics_message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        try {
            // A malformed message_params string throws and is only printed, so the row is not
            // bound. A missing extend_data skips all binding, including the time.
            JSONObject message_params = new JSONObject(item.optString("message_params")).optJSONObject("extend_data");
            if (message_params!=null){
                // optInt gives 0 for an absent order_state, which lands in the clearing branch
                // below and, on tap, opens the evaluation list.
                final int order_state=message_params.optInt("order_state");
                helper.setText(R.id.messageTitle,message_params.optString("order_desc"));
                // Only states 30 and 40 set a hint. Any other state clears the desc view.
                if(order_state==30){
                    helper.setText(R.id.desc,"点击查看快递信息 >");
                }else if(order_state==40){
                    helper.setText(R.id.desc,"点击评价，分享购物心得 >");
                }else {
                    helper.setText(R.id.desc,"");
                }
                helper.setText(R.id.messageTime,item.optString("message_time"));
                helper.setText(R.id.name,message_params.optString("goods_name"));
                ShopHelper.loadImage((ImageView) helper.getView(R.id.messageImage),message_params.optString("goods_image"));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          // Only state 30 opens the delivery details, passing order_id as a string
                          // extra. Every other state, including 40 and 0, opens the evaluation
                          // list with no extras.
                          if(order_state==30){//点击查看快递信息
                              Intent intent = new Intent(mContext, OrderDeliverDetailsActivity.class);
                              intent.putExtra("order_id", message_params.optString("order_id"));
                              mContext.startActivity(intent);
                          }else {//点击查看历史评价
                              Intent intent = new Intent(mContext, EvaluateListActivity.class);
                              mContext.startActivity(intent);
                          }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
