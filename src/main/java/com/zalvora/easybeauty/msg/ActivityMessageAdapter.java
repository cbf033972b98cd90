/*
 * Binds one activity-notification message to a list row. The item's message_params string is
 * parsed as JSON. Its extend_data object supplies the image, title and description, and also the
 * fields that decide whether the row is drawn as expired and where a tap leads. The tap handler
 * reads the same extend_data object captured at bind time, so the row's look and its click action
 * come from one parse.
 */
package com.zalvora.easybeauty.msg;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class ActivityMessageAdapter extends MessageAdapter {
    public ActivityMessageAdapter(List<JSONObject> data) {
        super(R.layout.view_activity_message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        try {
            // If message_params is missing or is not valid JSON, this throws, the catch below
            // prints it, and nothing in the row is set, not even the time. A missing extend_data
            // gives null, and then only the time is set.
            JSONObject message_params = new JSONObject(item.optString("message_params")).optJSONObject("extend_data");
            helper.setText(R.id.time,item.optString("message_time"));
            if (message_params!=null){
                message_params.optInt("type");
                ShopHelper.loadImage((ImageView) helper.getView(R.id.image),message_params.optString("activity_image"));
                // Both optInt calls return 0 when the key is absent, so a message with no end time
                // counts as past its end unless activity_status is 3. The end time is in seconds:
                // with activity_end_time 1000 and the clock at 1500 s, the expired branch runs and
                // the status view is shown.
                int activity_end_time=message_params.optInt("activity_end_time");
                if(message_params.optInt("activity_status")!=3&&activity_end_time<=System.currentTimeMillis()/1000){//活动已过期
                    helper.setGone(R.id.status,false);
                    helper.getView(R.id.activityName).setActivated(true);
                    helper.getView(R.id.activityDesc).setActivated(true);
                }else{
                    helper.setGone(R.id.status,true);
                    helper.getView(R.id.activityName).setActivated(false);
                    helper.getView(R.id.activityDesc).setActivated(false);
                }
                helper.setText(R.id.activityName,message_params.optString("activity_title"));
                helper.setText(R.id.activityDesc,message_params.optString("activity_desc"));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing when activity_status is 3, and jump types other than 1
                        // to 5 fall through the switch with no action.
                        if(message_params.optInt("activity_status")!=3){
                            int jump_type=message_params.optInt("activity_jump_type");
                            String activity_jump_content=message_params.optString("activity_jump_content");
                            switch (jump_type){
                                case 1://关键词搜索
                                    ShopHelper.globalClick(mContext, "keyword", activity_jump_content);
                                    break;
                                case 2://专题活动
                                    ShopHelper.globalClick(mContext, "special", activity_jump_content);
                                    break;
                                case 3:// 商品详情
                                    ShopHelper.globalClick(mContext, "goods", activity_jump_content);
                                    break;
                                case 4://品牌街
                                    ShopHelper.globalClick(mContext, "brand", activity_jump_content);
                                    break;
                                case 5://内联URL
                                    ShopHelper.showUrl(mContext, activity_jump_content);
                                    break;
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
