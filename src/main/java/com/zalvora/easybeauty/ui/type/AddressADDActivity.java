/*
 * Edits one delivery address through a form with name, mobile, three cascading area spinners,
 * street, optional ID number and default flag, and posts it as an add or an edit. loadAreas
 * fetches the area lists level by level: each answer selects an entry and asks the next level for
 * it, while loadedParents suppresses repeat requests and drops stale answers. selectIds carries
 * the area to preselect, from loadAddress when editing or from discern after a paste. pasted lets
 * each selected area name be stripped from the guessed street. save validates the inputs and
 * rebuilds area_info from the spinner names.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.AreaSpinnerAdapter;
import com.zalvora.easybeauty.bean.CityList;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a delivery address, or edits and deletes the one named by the "address_id" extra. The area
 * is picked in three spinners (province, city, district). A pasted address text can be split into
 * name, mobile and street. For cross-border use ("cross_type" "1") the ID number is asked too.
 * Saving or deleting finishes with result code 5, which makes the address list reload.
 */
public class AddressADDActivity extends BaseActivity {
    private static final String API = "https://www.shop.example/app/v1.6/index.php";
    /**
     * Eleven digits starting with 1. save needs the whole input to match, while discern finds the
     * number anywhere in the pasted text.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /**
     * Bound by ButterKnife.bind, unlike the fields found by id in onCreate.
     */
    EditText addressInput;
    TextView mDeleteAddr;

    private String addressId;
    private String crossType;
    private EditText trueName;
    private EditText mobPhone;
    private EditText address;
    private EditText idNumber;
    private CheckBox isDefault;
    /**
     * Index 0 is the province, 1 the city and 2 the district; loadAreas and selected use the same
     * level index.
     */
    private final Spinner[] spinners = new Spinner[3];
    private final AreaSpinnerAdapter[] adapters = new AreaSpinnerAdapter[3];
    /**
     * The saved province (by name), city and district (by id) to select once their lists are
     * loaded; after a paste, the pasted text, whose named city and district are selected.
     */
    private final String[] selectIds = new String[3];
    /** The parent id each spinner's list was asked for, so a list is loaded once per parent. */
    private final String[] loadedParents = new String[3];
    /** The pasted text less its mobile number and the area names selected from it; the street is its longest part. */
    private String pasted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);
        fullScreen(this);
        addressId = getIntent().getStringExtra("address_id");
        crossType = getIntent().getStringExtra("cross_type");
        trueName = (EditText) findViewById(R.id.trueName);
        mobPhone = (EditText) findViewById(R.id.mobPhone);
        address = (EditText) findViewById(R.id.address);
        idNumber = (EditText) findViewById(R.id.idNumber);
        isDefault = (CheckBox) findViewById(R.id.isDefault);
        idNumber.setVisibility("1".equals(crossType) ? View.VISIBLE : View.GONE);
        int[] ids = {R.id.provinceSpinner, R.id.citySpinner, R.id.areaSpinner};
        for (int i = 0; i < 3; i++) {
            final int level = i;
            spinners[i] = (Spinner) findViewById(ids[i]);
            adapters[i] = new AreaSpinnerAdapter(this);
            spinners[i].setAdapter(adapters[i]);
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a province or a city asks for its children; the district has no
                    // level below it.
                    if (level < 2) {
                        loadAreas(level + 1, ((CityList) adapters[level].getItem(position)).getArea_id());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // A new address loads provinces at once. An edit first loads the address, so selectIds are
        // set before the cascade starts.
        if (ShopHelper.isEmpty(addressId)) {
            setCommonHeader("新增收货地址");
            mDeleteAddr.setVisibility(View.GONE);
            loadAreas(0, "0");
        } else {
            setCommonHeader("编辑收货地址");
            mDeleteAddr.setVisibility(View.VISIBLE);
            loadAddress();
        }
    }

    private void loadAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("address_id", addressId);
        RemoteDataHandler.asyncLoginPostDataString(API + "?act=member_address&op=address_info", params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(AddressADDActivity.this, data.getJson());
                    return;
                }
                try {
                    JSONObject info = new JSONObject(data.getJson()).optJSONObject("address_info");
                    if (info != null) {
                        trueName.setText(info.optString("true_name"));
                        mobPhone.setText(info.optString("mob_phone"));
                        address.setText(info.optString("address"));
                        idNumber.setText(info.optString("id_number"));
                        isDefault.setChecked("1".equals(info.optString("is_default")));
                        // The province is matched by name, taken as the first space-separated word
                        // of area_info ("P C D" gives "P"); save writes area_info in the same
                        // spaced form.
                        selectIds[0] = info.optString("area_info").split(" ")[0];
                        selectIds[1] = info.optString("city_id");
                        selectIds[2] = info.optString("area_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure too, so the spinners still fill, but not after a
                // non-200 answer.
                loadAreas(0, "0");
            }
        });
    }

    /** Fills the spinner of the level with the areas under parentId and clears the levels below. */
    private void loadAreas(final int level, final String parentId) {
        // A request for the same parent has already been made, so nothing is done. This turns the
        // second request, from onItemSelected after the cascade's own setSelection, into a no-op.
        if (parentId.equals(loadedParents[level])) {
            return;
        }
        // The levels below go empty at once, so selected sees no stale city or district while the
        // new lists load.
        for (int i = level; i < 3; i++) {
            loadedParents[i] = null;
            adapters[i].setAreaList(new ArrayList<CityList>());
            adapters[i].notifyDataSetChanged();
        }
        loadedParents[level] = parentId;
        RemoteDataHandler.asyncDataStringGet(API + "?act=area&op=area_list&area_id=" + parentId, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // A later call asked for another parent at this level, so this older answer is
                // dropped.
                if (!parentId.equals(loadedParents[level])) {
                    return;
                }
                if (data.getCode() != 200) {
                    ShopHelper.showApiError(AddressADDActivity.this, data.getJson());
                    return;
                }
                ArrayList<CityList> list = new ArrayList<>();
                // Kept before selectIds is cleared, to know whether the pasted text named the
                // chosen area.
                String asked = selectIds[level];
                int select = 0;
                try {
                    JSONArray areas = new JSONObject(data.getJson()).optJSONArray("area_list");
                    for (int i = 0; areas != null && i < areas.length(); i++) {
                        JSONObject area = areas.optJSONObject(i);
                        list.add(new CityList(area.optString("area_id"), area.optString("area_name")));
                        // Matches the province by name and the city and district by id; after a
                        // paste, any area whose name the text contains matches. The last match in
                        // the list wins, and index 0 is used when none matches.
                        if (area.optString(level == 0 ? "area_name" : "area_id").equals(selectIds[level])
                                || selectIds[level] != null && selectIds[level].contains(area.optString("area_name"))) {
                            select = i;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Used once, so a later manual pick is not forced back to it.
                selectIds[level] = null;
                adapters[level].setAreaList(list);
                adapters[level].notifyDataSetChanged();
                if (!list.isEmpty()) {
                    spinners[level].setSelection(select);
                    // Only when this level was chosen from the pasted text is its name removed
                    // from the street.
                    if (pasted != null && asked != null && asked.contains(list.get(select).getArea_name())) {
                        streetWithout(list.get(select).getArea_name());
                    }
                    // Continues the cascade directly; when no areas come back, the lower levels
                    // stay empty.
                    if (level < 2) {
                        loadAreas(level + 1, list.get(select).getArea_id());
                    }
                }
            }
        });
    }

    private CityList selected(int level) {
        int position = spinners[level].getSelectedItemPosition();
        // Null when nothing is selected, or when the selection lies past a list that loadAreas
        // just emptied.
        return position < 0 || position >= adapters[level].getCount() ? null : (CityList) adapters[level].getItem(position);
    }

    private void save() {
        String name = trueName.getText().toString().trim();
        String phone = mobPhone.getText().toString().trim();
        String street = address.getText().toString().trim();
        CityList city = selected(1);
        // With no district list the city stands in, so area_id becomes the city id.
        CityList area = selected(2) != null ? selected(2) : city;
        if (ShopHelper.isEmpty(name)) {
            ShopHelper.showMessage(this, "请填写收货人姓名");
            return;
        }
        if (!MOBILE.matcher(phone).matches()) {
            ShopHelper.showMessage(this, "请填写正确的手机号码");
            return;
        }
        // Checked on the city, so a province alone is not enough.
        if (city == null) {
            ShopHelper.showMessage(this, "请选择所在地区");
            return;
        }
        if (ShopHelper.isEmpty(street)) {
            ShopHelper.showMessage(this, "请填写详细地址");
            return;
        }
        String id = idNumber.getText().toString().trim();
        // The ID number is checked and sent only for cross-border addresses.
        if ("1".equals(crossType) && !ShopHelper.IDCardValidate(id)) {
            ShopHelper.showMessage(this, "请填写正确的身份证号码");
            return;
        }
        StringBuilder areaInfo = new StringBuilder();
        // Joins the selected names with single spaces and skips empty levels: province, city and
        // district give "P C D", and no district gives "P C".
        for (int i = 0; i < 3; i++) {
            CityList item = selected(i);
            if (item != null) {
                areaInfo.append(areaInfo.length() > 0 ? " " : "").append(item.getArea_name());
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("true_name", name);
        params.put("mob_phone", phone);
        params.put("city_id", city.getArea_id());
        params.put("area_id", area.getArea_id());
        params.put("area_info", areaInfo.toString());
        params.put("address", street);
        params.put("is_default", isDefault.isChecked() ? "1" : "0");
        if ("1".equals(crossType)) {
            params.put("id_number", id);
        }
        String op = "address_add";
        if (!ShopHelper.isEmpty(addressId)) {
            op = "address_edit";
            params.put("address_id", addressId);
        }
        RemoteDataHandler.asyncLoginPostDataString(API + "?act=member_address&op=" + op, params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    ShopHelper.showMessage(AddressADDActivity.this, "保存成功");
                    // Result 5 tells the caller to reload its address list.
                    setResult(5);
                    finish();
                } else {
                    ShopHelper.showApiError(AddressADDActivity.this, data.getJson());
                }
            }
        });
    }

    public void onDeleteClicked() {
        // Only the confirm button sends the delete; the cancel listener is null, so cancelling
        // sends nothing.
        IOSDialog.showDialog(this, "删除地址?", "确认删除该地址?", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("key", MainApplication.getInstance().getLoginKey());
                params.put("address_id", addressId);
                RemoteDataHandler.asyncLoginPostDataString(API + "?act=member_address&op=address_del", params, MainApplication.getInstance(), new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            ShopHelper.showMessage(AddressADDActivity.this, "删除成功");
                            setResult(5);
                            finish();
                        } else {
                            ShopHelper.showApiError(AddressADDActivity.this, data.getJson());
                        }
                    }
                });
            }
        }, null).show();
    }

    public void clear() {
        // Empties only the paste box; fields already filled from it keep their values.
        addressInput.setText("");
    }

    /**
     * Splits the pasted text at spaces, commas and line breaks: the 11-digit mobile number, the
     * shortest remaining part as the name and the longest as the street address. The province,
     * city and district the text names are selected, and their names taken out of the street.
     */
    public void discern() {
        String text = addressInput.getText().toString().trim();
        if (ShopHelper.isEmpty(text)) {
            ShopHelper.showMessage(this, "请先粘贴地址信息");
            return;
        }
        Matcher matcher = MOBILE.matcher(text);
        if (matcher.find()) {
            mobPhone.setText(matcher.group());
            // The number is replaced by a space rather than removed, so the words on either side
            // stay separate parts.
            text = text.replace(matcher.group(), " ");
        }
        String name = null;
        String street = null;
        for (String part : parts(text)) {
            // Strict comparisons keep the first of several equal-length parts. A single part
            // becomes both name and street, and then no name is set.
            if (name == null || part.length() < name.length()) {
                name = part;
            }
            if (street == null || part.length() > street.length()) {
                street = part;
            }
        }
        if (name != null && !name.equals(street)) {
            trueName.setText(name);
        }
        if (street != null) {
            address.setText(street);
        }
        // Kept for streetWithout, which starts stripping from the text without the mobile number.
        pasted = text;
        // Works only once the province list has loaded; the first province whose name appears in
        // the text is taken.
        for (int i = 0; i < adapters[0].getCount(); i++) {
            CityList province = (CityList) adapters[0].getItem(i);
            if (text.contains(province.getArea_name())) {
                // The whole text is stored so the city and district answers select whatever names
                // it contains.
                selectIds[1] = selectIds[2] = text;
                spinners[0].setSelection(i);
                streetWithout(province.getArea_name());
                // Forces the city list to reload even when this province was already selected, so
                // the pasted selections are applied.
                loadedParents[1] = null;
                loadAreas(1, province.getArea_id());
                break;
            }
        }
    }

    private static List<String> parts(String text) {
        List<String> parts = new ArrayList<>();
        // Splits on whitespace and on ASCII or full-width commas, semicolons and colons; a run of
        // these counts as one break.
        for (String part : text.split("[\\s,，;；:：]+")) {
            // Bare label words, such as those for name, phone and address, are dropped rather than
            // kept as parts.
            if (!part.isEmpty() && !part.matches("(收货人|姓名|电话|手机|手机号|地址|所在地区|详细地址)")) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** Takes a selected area's name out of the pasted text and shows its longest other part than the name as the street. */
    private void streetWithout(String areaName) {
        // Removes only the first occurrence, quoted so the name is matched literally.
        pasted = pasted.replaceFirst(Pattern.quote(areaName), "");
        String name = trueName.getText().toString();
        String street = "";
        for (String part : parts(pasted)) {
            // The name field's text is skipped so it is never chosen as the street. For example,
            // parts "Li" and "CityRoad5" with name "Li" give the street "CityRoad5".
            if (!part.equals(name) && part.length() > street.length()) {
                street = part;
            }
        }
        address.setText(street);
    }
}
