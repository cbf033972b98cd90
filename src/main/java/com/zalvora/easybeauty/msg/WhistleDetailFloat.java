/*
 * A full-screen popup that lists report reasons for one evaluation and posts the chosen one. init
 * fills the list from a JSON array, one tappable row per element, each preceded by a thin divider.
 * A tap posts the login key, the evaluation id and that element's id. On a 200 reply it shows a
 * confirmation message and closes the popup; otherwise it shows the API error and stays open.
 */
package com.zalvora.easybeauty.msg;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.base.zalvora.widget.TypefaceTextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WhistleDetailFloat extends BaseFullScreenFloat {

  public WhistleDetailFloat(Context context) {
    super(context);
  }

  @Override public View onCreateContentView() {
    return createPopupById(R.layout.view_whistle_detail_float);
  }

  /**
   * Call after construction. The list is cleared first, so calling init again replaces the rows
   * rather than appending to them. A null array leaves only the cancel view.
   */
  public void init(final String evaluation_id, JSONArray json) {
    View view = getContentView();

    View cancel = view.findViewById(R.id.cancel);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
    contentLayout.removeAllViews();
    if (json != null) {
      final int len = json.length();
      // Each of the len elements adds two children, so three reasons give six views in order:
      // divider, row, divider, row, divider, row.
      for (int i = 0; i < len; i++) {
        JSONObject obj = json.optJSONObject(i);

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#dddddd"));
        // The divider is one pixel tall, not one dp, since the height is passed as a raw size.
        line.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 1
        ));
        contentLayout.addView(line);

        // Copied to a final local so the click listener below can read this element's id.
        final JSONObject jo = obj;
        TypefaceTextView text = new TypefaceTextView(getContext());
        text.setTextColor(Color.parseColor("#0080FF"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        text.setGravity(Gravity.CENTER);
        text.setText(obj.optString("type_name"));
        // Rows are 55 dp high, converted to pixels by ShopHelper.dp2px.
        text.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(55.0f)
        ));
        contentLayout.addView(text);

        text.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The params are built on each tap, so the login key is read at click time rather than
            // when the list was built.
            HashMap<String, String> params = new HashMap<>();
            params.put("key", MainApplication.getInstance().getLoginKey());
            params.put("evaluation_id", evaluation_id);
            params.put("report_type_id", jo.optString("id"));

            RemoteDataHandler.asyncPostDataString(
                "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=report_evaluation",
                params, new RemoteDataHandler.Callback() {
              @Override public void dataLoaded(ResponseData data) {
                try {
                  // Any other code leaves the popup open with its rows still usable for another
                  // tap.
                  if (data.getCode() == 200) {
                    ShopHelper.showMessage(getContext(), "举报成功，平台将在24小时内处理该内容");
                    dismiss();
                  } else {
                    ShopHelper.showApiError(getContext(), data.getJson());
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
          }
        });
      }
    }
  }
}
