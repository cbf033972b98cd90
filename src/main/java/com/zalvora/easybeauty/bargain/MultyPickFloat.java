/*
 * Full-screen single-choice popup built from a JSON object. init sets the title, wires cancel, and
 * creates one divider and one text row per key. Each row's tap, like cancel, goes through report,
 * which passes the code and value to the callback and then dismisses. Repeated init calls rebuild
 * the rows from scratch.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Like SexPickFloat, for longer lists: a title over a scrolling list with one row per entry of a
 * JSON object (integer key to text). A tap reports the key and text; cancel reports -1 and "".
 */
public class MultyPickFloat extends BaseFullScreenFloat {

    public interface Callback {
        void done(int code, String value);
    }

    /**
     * Read at tap time, so it may be set after init. If it is null, any tap only dismisses.
     */
    private Callback callback;

    public MultyPickFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_multy_pick_float);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void init(String title, JSONObject values) {
        View view = getContentView();
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(-1, "");
            }
        });
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.contentLayout);
        // Clearing first makes a second init replace the rows instead of adding to them.
        layout.removeAllViews();
        JSONArray keys = values == null ? null : values.names();
        // A null object or one with no keys gives zero rows, leaving only the title and cancel.
        int count = keys == null ? 0 : keys.length();
        for (int i = 0; i < count; i++) {
            final String key = keys.optString(i);
            final String value = values.optString(key);
            // A divider goes before every row, so the first row is also separated from the title.
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#dddddd"));
            // The height is 1 pixel, because LayoutParams sizes are in pixels.
            layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            TextView text = new TextView(getContext());
            text.setTextColor(Color.parseColor("#0080FF"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            text.setGravity(Gravity.CENTER);
            text.setText(value);
            // The row height is 50dp converted to pixels by ShopHelper.dp2px.
            layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(50f)));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keys must be integer strings, as in SexPickFloat.
                    report(Integer.parseInt(key), value);
                }
            });
        }
    }

    /**
     * The callback runs before dismiss, the same order as cancel uses.
     */
    private void report(int code, String value) {
        if (callback != null) {
            callback.done(code, value);
        }
        dismiss();
    }
}
