/*
 * Shows a city picker that asks the server for a list of areas and fills its rows with them.
 * provinceId marks the step: null means provinces are listed, and otherwise that province's cities
 * are listed. requestSeq makes sure only the newest request fills the list. The caller must run
 * setTitle before init(), and init() before the picker is used, because init binds the views that
 * loadAreas needs. The listener is read only at tap time.
 */
package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnAddressDialogConfirm;
import com.base.zalvora.widget.BaseFullScreenFloat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks a city in two steps: the provinces are listed first, a tap lists that province's cities,
 * and a tap on a city reports (province id, city id, "", "province city") and closes. Back in the
 * city step returns to the provinces; cancel reports four empty strings.
 */
public class PickCityFloat extends BaseFullScreenFloat {
    /**
     * The parent area id is appended to this URL, and "0" lists the provinces.
     */
    private static final String AREA_URL = "https://www.shop.example/app/v1.6/index.php?act=area&op=area_list&area_id=";

    private INCOnAddressDialogConfirm confirm;
    private String title;
    private String provinceId;
    private String provinceName;
    private LinearLayout contentLayout;
    private TextView titleView;
    private View back;
    /**
     * This is a counter for area requests. It lets a reply that comes after a newer request be
     * ignored.
     */
    private int requestSeq;

    public PickCityFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pick_city_float);
    }

    public void setConfirm(INCOnAddressDialogConfirm confirm) {
        this.confirm = confirm;
    }

    /** Call before init(); without it the layout's title stays. */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This binds the views and buttons and then starts loading the provinces. loadAreas uses the
     * views set here.
     */
    public void init() {
        View view = getContentView();
        titleView = (TextView) view.findViewById(R.id.title);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        back = view.findViewById(R.id.back);
        if (!ShopHelper.isEmpty(title)) {
            titleView.setText(title);
        }
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports four empty strings, so a listener that checks the ids can tell a
                // cancel from a pick.
                if (confirm != null) {
                    confirm.onAddressDialogConfirm("", "", "", "");
                }
                dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // provinceId must be cleared before loadAreas, because loadAreas uses it to hide
                // the back button and the row taps use it to stay in the province step.
                provinceId = null;
                loadAreas("0");
            }
        });
        loadAreas("0");
    }

    /** Lists the areas under parentId: the provinces for "0", else the cities of provinceId. */
    private void loadAreas(final String parentId) {
        back.setVisibility(provinceId == null ? View.GONE : View.VISIBLE);
        // The old rows are removed at once, so the list is empty while the request is pending.
        contentLayout.removeAllViews();
        // Each load gets a new number. For example, the city load takes 2 and a back press then
        // takes 3, so a late reply for 2 is dropped and the province list is not mixed with
        // cities.
        final int seq = ++requestSeq;
        RemoteDataHandler.asyncDataStringGet(AREA_URL + parentId, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (seq != requestSeq) {
                    return;
                }
                // When the reply is not HTTP 200, the API error is shown and the list stays empty.
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(getContext(), data.getJson());
                    return;
                }
                try {
                    // A missing area_list counts as zero rows. If parsing fails partway, the rows
                    // added so far stay on screen.
                    JSONArray list = new JSONObject(data.getJson()).optJSONArray("area_list");
                    int count = list == null ? 0 : list.length();
                    for (int i = 0; i < count; i++) {
                        addRow(list.optJSONObject(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each area adds a one-pixel grey divider and then a centred 48 dp row with its name.
     */
    private void addRow(JSONObject area) {
        final String id = area.optString("area_id");
        final String name = area.optString("area_name");
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        contentLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        TextView row = new TextView(getContext());
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        row.setGravity(Gravity.CENTER);
        row.setText(name);
        contentLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(48f)));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the province step the tap stores the province and loads its cities, and in
                // the city step it reports the pick.
                if (provinceId == null) {
                    provinceId = id;
                    provinceName = name;
                    loadAreas(id);
                } else {
                    if (confirm != null) {
                        // The third value is always empty because there is no district step. The
                        // last one joins the two names with a space, so "Guangdong" and "Shenzhen"
                        // give "Guangdong Shenzhen".
                        confirm.onAddressDialogConfirm(provinceId, id, "", provinceName + " " + name);
                    }
                    dismiss();
                }
            }
        });
    }
}
