/*
 * Renders store-service items as buttons in a grid, marking those whose id appears in a joined
 * selection string and tagging each button so GoodsFilterFloat can read its id on click.
 */
package com.zalvora.easybeauty.brand;

import android.widget.Button;

import com.zalvora.easybeauty.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class StoreServiceAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Ids joined by "_"; null means nothing is selected.
     */
    String filter;

    public StoreServiceAdapter(List<JSONObject> data) {
        super(R.layout.view_store_service_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        Button btn = helper.getView(R.id.text);
        String id = item.optString("id");
        // filter holds the selected ids joined by "_"; match whole ids only
        if (filter != null && ("_" + filter + "_").contains("_" + id + "_")) {
            btn.setActivated(true);
        } else {
            btn.setActivated(false);
        }
        btn.setText(item.optString("name"));
        // GoodsFilterFloat checks for this two-part tag before toggling.
        btn.setTag(new String[]{"store_service", item.optString("id")});
        helper.addOnClickListener(R.id.text);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
