/*
 * Builds a full-screen picker whose rows come from a JSON object: each key becomes the integer
 * code and each value the label shown. init clears and rebuilds the row list, so calling it again
 * replaces rows rather than appending them. Every outcome goes through the optional callback
 * before dismissal: cancel reports code -1 with an empty value, and a tapped row reports its
 * parsed key and its label.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.base.zalvora.widget.TypefaceTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class SexPickFloat extends BaseFullScreenFloat {
    public SexPickFloat(Context context) {
        super(context);
    }


    /**
     * Read on each click, so a callback set after init still receives results.
     */
    Callback callback;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_vpick_float);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void init(JSONObject values){
        View contentView = getContentView();
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.done(-1,"");
                }
                dismiss();
            }
        });

        LinearLayout layoutParent = (LinearLayout)  contentView.findViewById(R.id.contentLayout);
        // Clearing first keeps repeated init calls from stacking duplicate rows.
        layoutParent.removeAllViews();

        if(values != null) {
            JSONArray keys = values.names();
            // names() is null for an empty object
            int count = keys == null ? 0 : keys.length();
                for (int i = 0; i < count; i++) {
                    final String key = keys.optString(i);
                    final String value = values.optString(key);
                    // Each entry adds a one-pixel divider and then a 55dp row, so the first row
                    // also has a divider above it; {"1":"A","2":"B"} gives divider, A, divider, B.
                    View view = new View(getContext());
                    view.setBackgroundColor(Color.parseColor("#dddddd"));
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    layoutParent.addView(view);
                    TypefaceTextView text = new TypefaceTextView(getContext());
                    text.setTextColor(Color.parseColor("#0080FF"));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    text.setGravity(Gravity.CENTER);

                    text.setText(value);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(55.0f));
                    text.setLayoutParams(lp);
                    layoutParent.addView(text);

                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(callback != null){
                                // The key must be an integer string, because a non-numeric key
                                // makes parseInt throw inside the click handler before dismiss
                                // runs. Tapping B in the example above calls done(2, "B").
                                callback.done(Integer.parseInt(key),value);
                            }
                            dismiss();
                        }
                    });
                }
        }
    }

    public interface Callback{
        void done(int code,String value);
    }
}
