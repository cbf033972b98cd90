/*
 * Abstract base for the message list adapters that fixes each row to a JSONObject held by
 * BaseQuickAdapter. The three constructors pass the layout and data straight through, and
 * subclasses supply convert to bind each row.
 */
package com.zalvora.easybeauty.msg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public  abstract class MessageAdapter  extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);
    }

    public MessageAdapter(List<JSONObject> data) {
        super(data);
    }

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

}
