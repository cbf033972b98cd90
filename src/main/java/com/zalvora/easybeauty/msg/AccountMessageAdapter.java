package com.zalvora.easybeauty.msg;

import com.zalvora.easybeauty.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * Renders account notices: the message time and the text carried in message_params.
 */
public class AccountMessageAdapter extends MessageAdapter {
    public AccountMessageAdapter(List<JSONObject> data) {
        super(R.layout.view_account_message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.messageTime, item.optString("message_time"));
        try {
            // message_params is JSON text; if it cannot be read the row shows the time only.
            JSONObject message_params = new JSONObject(item.optString("message_params"));
            helper.setText(R.id.messageContent, message_params.optString("text"));
        } catch (Exception e) {
            helper.setText(R.id.messageContent, "");
            e.printStackTrace();
        }
    }
}
