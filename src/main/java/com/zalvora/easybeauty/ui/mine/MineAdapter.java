/*
 * Lists three money figures for the same member: today, this month and cumulative. The earing
 * flag, fixed at construction, picks commission or turnover keys. setMineData turns the JSON into
 * three strings with two decimals. convert shows each string with the currency symbol and a period
 * word, and selects only the cell at selectPos. In earnings mode, tapping a cell opens
 * FunsOrderActivity with saleType 0.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    JSONObject data;
    /**
     * Stays true with the layout-ID constructor; only the boolean constructor changes it.
     */
    boolean earing = true;
    int selectPos = 0;


    public MineAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MineAdapter(boolean isEarning) {
        this(R.layout.view_mine_item);
        this.earing = isEarning;
    }


    public void setMineData(JSONObject data) {
        this.data = data;
        List<String> dataList = new ArrayList<>();
        if (earing) {
            // optDouble gives NaN for a missing key, which formats as "NaN". For example, 3.5
            // becomes "3.50". The format uses the default locale, so the decimal separator can
            // differ by device.
            dataList.add(String.format("%.2f", Double.valueOf(data.optDouble("same_today_commission"))));
            dataList.add(String.format("%.2f", Double.valueOf(data.optDouble("same_month_commission"))));
            dataList.add(String.format("%.2f", Double.valueOf(data.optDouble("total_commission"))));
        } else {
            dataList.add(String.format("%.2f", Double.valueOf(data.optDouble("today_turnover"))));
            dataList.add(String.format("%.2f", Double.valueOf(data.optDouble("month_turnover"))));
            dataList.add(String.format("%.2f", Double.valueOf(data.optDouble("total_turnover"))));
        }
        // setNewData replaces the whole list with exactly three entries each time it is called.
        setNewData(dataList);
        notifyDataSetChanged();
    }


    /**
     * Does not notify the adapter, so the caller must refresh the list before the highlight moves.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;

    }

    public int getSelectPos() {
        return selectPos;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.text);
        TextView label = helper.getView(R.id.label);
        int index = helper.getAdapterPosition();
        if (earing) {
            // Position 0 gets "当日", 1 gets "当月" and any other position gets "累计". The same
            // symbol-plus-amount string is passed to transString as its second argument.
            textView.setText(transString(ShopHelper.getSymbol() + item + "\n" + (index == 0 ? "当日" : index == 1 ? "当月" : "累计"), ShopHelper.getSymbol() + item, 12));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FunsOrderActivity.class);
                    intent.putExtra("saleType", 0);
                    mContext.startActivity(intent);
                }
            });
        } else {
            textView.setText(transString(ShopHelper.getSymbol() + item + "\n" + (index == 0 ? "当日" : index == 1 ? "当月" : "累计"), ShopHelper.getSymbol() + item, 12));

        }


        // These tags, including the spelling "lable", must be matched exactly by any
        // findViewWithTag lookup.
        textView.setTag("text" + index);
        label.setTag("lable" + index);

        // When selectPos is within the list, exactly one cell's text and label are selected, and
        // every other cell is cleared.
        if (index == selectPos) {

            textView.setSelected(true);
            label.setSelected(true);
        } else {
            textView.setSelected(false);
            label.setSelected(false);
        }


        // Only positions 0 to 2 get a label; with three items set by setMineData, that covers
        // every cell.
        if (index == 0) {
            label.setText("当日");
        } else if (index == 1) {
            label.setText("当月");
        } else if (index == 2) {
            label.setText("累计");
        }

    }


    /**
     * Returns the full text as a SpannableString, with no spans added in this method.
     */
    private SpannableString transString(String text, String s, int size) {
        SpannableString string = new SpannableString(text);
        text.indexOf(s);


        return string;
    }

}
