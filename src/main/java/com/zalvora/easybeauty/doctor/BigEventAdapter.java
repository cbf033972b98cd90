/*
 * Binds JSON event items into view_big_event_item rows: an image, a title with an optional hex
 * colour, an appraisal count, and a toggle view whose activated state follows the item's
 * "appraise" flag. Tapping the toggle calls DoctorUtils.articleFav with the item id and the
 * opposite of the current flag. Only a response code of 8 updates the view and the JSON item. Any
 * other response leaves both unchanged. The flag is written into the item object itself, so a
 * later rebind of the same row reads the updated value.
 */
package com.zalvora.easybeauty.doctor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BigEventAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


    public BigEventAdapter(List<JSONObject> data) {
        super(R.layout.view_big_event_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {

        // Missing keys come back from optString as empty strings, so every field binds without
        // throwing on absent data.
        ShopHelper.loadImage((ImageView) helper.getView(R.id.image), item.optString("image"));
        helper.setText(R.id.title, item.optString("title"));

        // The colour is stored without its leading "#", so "FF3366" becomes "#FF3366" before
        // parsing. An empty value keeps the layout's default title colour.
        if (!ShopHelper.isEmpty(item.optString("color"))) {
            helper.setTextColor(R.id.title, Color.parseColor("#" + item.optString("color")));
        }

        helper.setText(R.id.fav, item.optString("appraiseNum"));
        // Activated marks an item that is already appraised. optBoolean gives false when the key
        // is missing.
        helper.getView(R.id.fav).setActivated(item.optBoolean("appraise"));

        helper.getView(R.id.fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which request is sent follows the item's "appraise" value, not the view's
                // activated state; the callbacks update both the view and the item's flag.
                if (item.optBoolean("appraise")) {
                    // The item is appraised, so this sends false to withdraw it. The callback
                    // clears the flag only on success.
                    DoctorUtils.articleFav(item.optString("id"), false, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {

                            // Code 8 is the only response treated as success here. The count text
                            // set from "appraiseNum" is left as it is.
                            if (data.getCode() == 8) {
                                helper.getView(R.id.fav).setActivated(false);
                                try {
                                    item.put("appraise", false);
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    });

                } else {
                    // The item is not appraised, so this sends true, and on code 8 both the view
                    // and the item flag are set.
                    DoctorUtils.articleFav(item.optString("id"), true, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {

                            if (data.getCode() == 8) {
                                helper.getView(R.id.fav).setActivated(true);
                                try {
                                    item.put("appraise", true);
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void fav(boolean fav) {


    }


}
