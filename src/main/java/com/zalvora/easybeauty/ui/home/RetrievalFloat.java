/*
 * Popup that lists search suggestions for a keyword, one row per entry, with the first match of
 * the keyword in each suggestion drawn in red. init rebuilds the rows from scratch on each call,
 * so the same popup can be refilled as the keyword changes.
 */
package com.zalvora.easybeauty.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class RetrievalFloat extends BasePopupWindow {

    public RetrievalFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_retrieval_float);
    }

    /**
     * Reads search_word from each object in list. For key "ab" and word "cab", index is 1, so
     * characters 1 up to 3 are colored.
     */
    public void init(String key, JSONArray list) {
        LinearLayout rootView = getContentView().findViewById(R.id.rootView);
        rootView.removeAllViews();

        int total = list.length();

        for (int i = 0; i < total; i++) {
            JSONObject suggestion = list.optJSONObject(i);

            View view = View.inflate(getContext(), R.layout.view_retrieval_item, null);
            TextView item = view.findViewById(R.id.item);
            int index = suggestion.optString("search_word").indexOf(key);
            SpannableString sp = new SpannableString(suggestion.optString("search_word"));
            ForegroundColorSpan fsp = new ForegroundColorSpan(Color.parseColor("#FF2323"));
            // Only highlight when the keyword actually occurs in the suggestion
            if (index >= 0) {
                sp.setSpan(fsp, index, index + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            item.setText(sp);

            rootView.addView(view);
        }
    }
}
