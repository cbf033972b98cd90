/*
 * A full-screen popup that lists goods as rows and offers two ways out. init builds one row per
 * goods object and sets both button handlers. Close only dismisses, while delete dismisses and
 * then calls the Callback set through setCallback. The callback field is read at click time, so
 * setCallback may run before or after init.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the goods of the order that cannot be delivered to the chosen address. Delete reports
 * delete() (the caller drops them from the order); back only closes, so the address can be
 * changed.
 */
public class GoodsCheckAreaFloat extends BaseFullScreenFloat {

    /**
     * Implemented by the opener; delete is its only hook, and a plain close gives no notice.
     */
    public interface Callback {
        void delete();
    }

    private Callback callback;

    public GoodsCheckAreaFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_goods_check_area_float);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** goods are checkAvailArea's list entries (goods_image_url, goods_name). */
    public void init(JSONArray goods) {
        View view = getContentView();
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.contentLayout);
        // Clears rows from an earlier init so calling init again does not duplicate them.
        layout.removeAllViews();
        // A null array is treated as empty, leaving only the two buttons.
        int size = goods == null ? 0 : goods.length();
        int pad = ShopHelper.dp2px(8f);
        for (int i = 0; i < size; i++) {
            JSONObject item = goods.optJSONObject(i);
            // Entries that are not JSON objects are skipped without a row.
            if (item == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int side = ShopHelper.dp2px(60f);
            row.addView(image, new LinearLayout.LayoutParams(side, side));
            ShopHelper.loadImage(image, item.optString("goods_image_url"));
            TextView name = new TextView(getContext());
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            name.setMaxLines(2);
            name.setPadding(pad, 0, 0, 0);
            name.setText(item.optString("goods_name"));
            // Width 0 with weight 1 makes the name take all the row width left after the 60dp
            // image and the padding.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            layout.addView(row);
        }
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the popup is already closing while the
                // callback runs.
                dismiss();
                if (callback != null) {
                    callback.delete();
                }
            }
        });
    }
}
