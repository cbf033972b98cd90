/*
 * A full-screen popup that offers to report an evaluation. Tapping its option view fetches the
 * list of report types with a GET request carrying the login key in the query. On a 200 reply it
 * parses the array, opens a WhistleDetailFloat for the same evaluation id with that list, then
 * closes itself. Otherwise it shows the API error and stays open.
 */
package com.zalvora.easybeauty.msg;

import android.content.Context;
import android.view.View;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONArray;

public class WhistleFloat extends BaseFullScreenFloat {

  public WhistleFloat(Context context) {
    super(context);
  }

  @Override public View onCreateContentView() {
    return createPopupById(R.layout.view_whistle_float);
  }

  /**
   * Must run after construction and before the popup is shown. evaluation_id is only passed along
   * to the detail popup.
   */
  public void init(final String evaluation_id) {
    View view = getContentView();

    View cancel = view.findViewById(R.id.cancel);
    View option = view.findViewById(R.id.option);

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    option.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        RemoteDataHandler.asyncDataStringGet(
            "https://www.shop.example/app/v1.6/index.php?act=member_evaluate&op=get_report_type"
                +
                "&key=" + MainApplication.getInstance().getLoginKey(),
            new RemoteDataHandler.Callback() {
              @Override public void dataLoaded(ResponseData data) {
                try {
                  if(data.getCode() == 200) {
                    // A reply body that is not a JSON array throws here and is caught below, so
                    // neither popup changes.
                    JSONArray json = new JSONArray(data.getJson());
                    WhistleDetailFloat wdf = new WhistleDetailFloat(getContext());
                    wdf.init(evaluation_id, json);
                    wdf.showPopupWindow();

                    // The detail popup is shown before this one is dismissed.
                    dismiss();
                  } else {
                    ShopHelper.showApiError(getContext(), data.getJson());
                  }
                } catch(Exception e) {
                  e.printStackTrace();
                }
              }
            });
      }
    });
  }
}
