/*
 * Full-screen popup where the member picks gift cards to cover part of an order total. init stores
 * the total in dataTotal, wires the buttons and tabs, and loads usable and expired card lists into
 * one adapter. Checking a card takes as much of its balance as dataTotal allows and records the
 * amount in dataMap. Unchecking a card returns that amount and hands the freed total to cards that
 * were only partly used. The confirm button tops up partly used cards again, then reports the sum,
 * an "id,amount|id,amount" string and the card count to Callback.deduction before dismissing.
 */
package com.zalvora.easybeauty.gift;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSelectFloat extends BaseFullScreenFloat {

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        public void deduction(double total, String ids, int count);
    }

    /**
     * True while the usable-card tab is shown. It drives the selected state of both tabs.
     */
    boolean usefull = true;
    TextView usefullTab, unusefullTab;
    RecyclerView dataView;
    List<JSONObject> usefullData, unusefullData;
    /**
     * Selected cards keyed by card_id. Insertion order decides which partly used card is topped up
     * first when an amount is freed.
     */
    LinkedHashMap<String, GiftItem> dataMap = new LinkedHashMap<>();
    /**
     * Order amount still not covered by any selected card. Each check lowers it and each uncheck
     * or reset raises it.
     */
    double dataTotal;
    GiftSelectedAdapter mAdapter;
    boolean reset = false;
    int type = 0;//0:可用，1：不可用，2已使用

    public GiftSelectFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_gift_selected_float);
    }
    
    /**
     * price is the card's balance ("card_price") and dikou is how much of it is deducted. dikou
     * never exceeds price and drops below it only when the total ran out.
     */
    class GiftItem {
        double price;
        double dikou;
    }

    /**
     * Gives the freed dataTotal to cards whose dikou is below their price, in selection order,
     * until the total reaches 0. For example, with total 100, card A (60) takes 60 and card B (50)
     * takes the remaining 40. Unchecking A returns 60, so B's gap of 10 is filled and dataTotal
     * ends at 50.
     */
    private void updateData() {
        Iterator<Map.Entry<String, GiftItem>> entries = dataMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, GiftItem> entry = entries.next();
            GiftItem giftItem = entry.getValue();
            if (dataTotal > 0 && giftItem.price > giftItem.dikou) {
                // A gap larger than what remains takes all of it. Otherwise the card is filled to
                // its full price and only the gap is subtracted.
                if ((giftItem.price - giftItem.dikou) > dataTotal) {
                    giftItem.dikou += dataTotal;
                    dataTotal = 0;
                } else {
                    dataTotal -= (giftItem.price - giftItem.dikou);
                    giftItem.dikou = giftItem.price;
                }
            }
        }
    }

    /**
     * total is the order amount that cards may cover. It is stored before any card is checked,
     * because every selection draws from it.
     */
    public void init(double total) {
        this.dataTotal = total;
        View v = getContentView();
        ImageView close = (ImageView) v.findViewById(R.id.close);
        TextView giftTip = (TextView) v.findViewById(R.id.giftTip);
        usefullTab = (TextView) v.findViewById(R.id.usefullView);
        unusefullTab = (TextView) v.findViewById(R.id.unusefullView);
        dataView = (RecyclerView) v.findViewById(R.id.dataView);
        TextView sure = (TextView) v.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same top-up pass as updateData, so any amount still uncovered goes to
                // partly used cards before the result is reported.
                Iterator<Map.Entry<String, GiftItem>> entries = dataMap.entrySet().iterator();
                StringBuffer ids = new StringBuffer();
                double sum = 0;
                //数据
                while (entries.hasNext()) {
                    Map.Entry<String, GiftItem> entry = entries.next();
                    GiftItem giftItem = entry.getValue();
                    if (dataTotal > 0 && giftItem.price > giftItem.dikou) {
                        if ((giftItem.price - giftItem.dikou) > dataTotal) {
                            giftItem.dikou += dataTotal;
                            dataTotal = 0;
                        } else {
                            dataTotal -= (giftItem.price - giftItem.dikou);
                            giftItem.dikou = giftItem.price;
                        }
                        // Both branches append the same "card_id,dikou|" entry, and a double such
                        // as 60 appears as "60.0".
                        ids.append(entry.getKey()).append(",").append(giftItem.dikou).append("|");
                    } else {
                        ids.append(entry.getKey()).append(",").append(giftItem.dikou).append("|");
                    }
                    sum += giftItem.dikou;
                }
                // Drops the trailing "|". With no cards selected, ids stays empty, sum is 0 and
                // count is 0.
                if (ids.length() > 0) {
                    ids.setLength(ids.length() - 1);
                }
                if (callback != null) {
                    callback.deduction(sum, ids.toString(), dataMap.size());
                }
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        giftTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new description popup.
                GiftDescFloat giftDescFloat = new GiftDescFloat(getContext());
                giftDescFloat.init();
                giftDescFloat.showPopupWindow();
            }
        });
        usefullTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usefull = true;
                updateTab();
                // Switches the shared adapter to usable-card styling, which shows the checkbox.
                mAdapter.setType(0);
                mAdapter.setNewData(usefullData);
                mAdapter.notifyDataSetChanged();
                // the list is still null when loading has not finished or failed
                dataView.setItemViewCacheSize(usefullData == null ? 0 : usefullData.size());
            }
        });
        unusefullTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usefull = false;
                updateTab();
                // Type 1 styling greys the cards and hides the checkbox, so expired cards cannot
                // be selected.
                mAdapter.setType(1);
                mAdapter.setNewData(unusefullData);
                mAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataView.setLayoutManager(layoutManager);
        // Starts with an empty list and usable styling. loadDatas swaps in the real data once the
        // response arrives.
        mAdapter = new GiftSelectedAdapter(new ArrayList<JSONObject>(), 0);
        dataView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(dataView);
        mAdapter.setEmptyView(ShopHelper.emptyGiftListView(getContext()));
        // Marks the usable tab selected, since usefull starts as true.
        updateTab();
        // The lists stay null until this asynchronous load returns a 200 status with a parseable
        // body.
        loadDatas();
    }

    private void loadDatas() {
        String loginKey = MainApplication.getInstance().getLoginKey();
        // Without a login key no request is made, and the tabs keep their layout text.
        if (ShopHelper.isEmpty(loginKey)) {
            return;
        }
        // The login key and the type field are sent as query parameters in the URL.
        String url = "https://shop.example/app/v1.6/index.php?act=member_index&op=member_card_list&key=" + loginKey + "&voucher_state=" + type + "&from_client=app";
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject json=new JSONObject(data.getJson());
                        // Usable cards come from "available_card_list" and expired ones from
                        // "expire_card_list". The tab labels show each list's size.
                        usefullData = ShopHelper.jsonArray2List(json.optJSONArray("available_card_list"));
                        unusefullData = ShopHelper.jsonArray2List(json.optJSONArray("expire_card_list"));
                        usefullTab.setText("可用卡(" + usefullData.size() + ")");
                        unusefullTab.setText("不可用卡(" + unusefullData.size() + ")");
                        mAdapter.setNewData(usefullData);
                        mAdapter.notifyDataSetChanged();
                        // Checked state is bound from dataMap. Caching one view per card
                        // keeps them from being rebound to other cards while scrolling.
                        dataView.setItemViewCacheSize(usefullData.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void updateTab() {
        usefullTab.setSelected(usefull);
        unusefullTab.setSelected(!usefull);
    }

    class GiftSelectedAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        /**
         * Selects the row styling. 0 shows the normal background with the checkbox, while 1 and 2
         * use the grey background and hide it.
         */
        int type;

        public void setType(int type) {
            this.type = type;
        }

        public GiftSelectedAdapter(List<JSONObject> data) {
            super(R.layout.gift_selected_item, data);
        }


        public GiftSelectedAdapter(List<JSONObject> data, int type) {
            this(data);
            setType(type);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject data) {
            RelativeLayout rootView = helper.getView(R.id.rootView);
            ImageView logo = helper.getView(R.id.logo);
            final CheckedTextView checked = helper.getView(R.id.giftDetail);
            final String id = data.optString("card_id");
            // The tag lets reset() find this row's checkbox with findViewWithTag.
            checked.setTag("checked" + id);
            // Every bind shows whether this card is selected in dataMap.
            checked.setChecked(dataMap.containsKey(id));
            // The card balance is read as a number for the deduction logic. The same field is
            // shown as text in the row.
            final double yue=data.optDouble("card_price");
            helper.setText(R.id.yue, data.optString("card_price"));
            helper.setText(R.id.giftName, data.optString("card_title"));
            helper.setText(R.id.giftCost, "面值：" + data.optString("card_worth_price"));
            helper.setText(R.id.invalidString, data.optString("card_end_date"));

            switch (type) {
                case 0:
                    rootView.setBackgroundResource(R.mipmap.gift_bg);
                    logo.setImageResource(R.mipmap.icon_logo);
                    checked.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    rootView.setBackgroundResource(R.mipmap.gift_gray_bg);
                    logo.setImageResource(R.mipmap.icon_logo_invalid);
                    checked.setVisibility(View.GONE);
                    break;
                case 2:
                    rootView.setBackgroundResource(R.mipmap.gift_gray_bg);
                    logo.setImageResource(R.mipmap.icon_logo_invalid);
                    checked.setVisibility(View.GONE);
                    break;
            }
            checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked() here is the state before the tap. An unchecked box means the tap
                    // selects the card.
                    if (!checked.isChecked()) {
                        // Refuses a new selection when ShopHelper.doubleCompare reports dataTotal
                        // at or below zero, and shows a message instead.
                        if (ShopHelper.doubleCompare(dataTotal, 0) <= 0) {
                            ShopHelper.showMessage(getContext(), "订单中已没有可用于抵扣的金额");
                            return;
                        }
                        checked.setChecked(!checked.isChecked());
                        // When less remains than the balance, the card covers only what remains.
                        // For example, a balance of 50 with 30 left gives dikou 30 and dataTotal
                        // 0. Otherwise the full balance is deducted.
                        if (ShopHelper.doubleCompare(dataTotal, yue) < 0) {
                            GiftItem giftItem = new GiftItem();
                            giftItem.dikou = dataTotal;
                            giftItem.price = yue;
                            dataMap.put(id,giftItem);
                            dataTotal = 0;
                        } else {
                            GiftItem giftItem = new GiftItem();
                            giftItem.dikou = yue;
                            giftItem.price = yue;
                            dataMap.put(id,giftItem);
                            dataTotal -= yue;
                        }

                    } else {
                        // Unchecking returns this card's deducted amount to dataTotal before
                        // removing it. updateData then redistributes that amount to the remaining
                        // partly used cards.
                        checked.setChecked(!checked.isChecked());
                        GiftItem giftItem = dataMap.get(id);
                        Double price = giftItem.dikou;
                        if (price != null) {
                            dataTotal += price;
                            dataMap.remove(id);
                        }
                        updateData();
                    }
                }
            });
        }

    }

    /**
     * Unchecks the checkboxes found in the list and returns every selected card's dikou to
     * dataTotal, then clears the map. Later binds show each card's state from the map.
     */
    public void reset() {
        // Each entry's dikou is added back, so after the loop dataTotal equals the remaining total
        // plus every amount that had been deducted.
        Iterator<Map.Entry<String, GiftItem>> entries = dataMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, GiftItem> entry = entries.next();
            String key = entry.getKey();
            Double value = entry.getValue().dikou;
            // Only rows currently in the list's view hierarchy are found. The notifyDataSetChanged
            // below rebinds the rest from the cleared map.
            CheckedTextView checked = (CheckedTextView) dataView.findViewWithTag("checked" + key);
            if (checked != null) {
                checked.setChecked(false);
            }
            dataTotal += value;
        }
        dataMap.clear();
        reset = true;
        mAdapter.notifyDataSetChanged();
    }
}
