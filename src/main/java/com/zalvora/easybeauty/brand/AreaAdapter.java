/*
 * Fills list rows from area JSON objects, one row per object, using the float_area_item layout.
 */
package com.zalvora.easybeauty.brand;

import com.zalvora.easybeauty.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class AreaAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public AreaAdapter(List<JSONObject> data) {
        super(R.layout.float_area_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JSONObject jsonObject) {
        // optString yields an empty string when area_name is missing, so such a row shows blank
        // text instead of failing.
        holder.setText(R.id.text,jsonObject.optString("area_name"));
    }
}
