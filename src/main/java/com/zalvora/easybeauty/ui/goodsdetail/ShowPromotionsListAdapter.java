/*
 * Feeds a list of promotion rows to an AdapterView, each row being a pair of a type key and a
 * description. The add, onRefresh and clear methods change the backing list. getView inflates or
 * recycles a row and caches its views in a ViewHolder kept as the row's tag. It then fills the row
 * with one colored tag picked by the key, plus the description text. createActivityTags builds
 * each tag view in code rather than from a layout.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvora.easybeauty.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPromotionsListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list, never null after construction; first is the promotion type key, second is the
     * text shown beside its tag.
     */
    private List<Pair<String, String>> mPairList;

    public ShowPromotionsListAdapter(Context mContext) {
        this.mContext = mContext;
        mPairList = new ArrayList<>();
    }

    /**
     * Inserts at index and shifts later rows down; index must be between 0 and the current size,
     * or List.add throws.
     */
    public void add(Pair<String, String> pair, int index) {
        mPairList.add(index, pair);
        notifyDataSetChanged();
    }

    /**
     * Empties the list only, so the view changes on the next notify, such as the one in add or
     * onRefresh.
     */
    public void clear() {
        mPairList.clear();
    }

    public void add(Pair<String, String> pair) {
        mPairList.add(pair);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the elements of list, so later changes to the caller's list do not
     * reach the adapter; a null list makes addAll throw after the old rows are already gone.
     */
    public void onRefresh(List<Pair<String, String>> list) {
        mPairList.clear();
        mPairList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPairList.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return mPairList.get(position);
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_promotions)
        TextView mTvPromotions;
        @BindView(R.id.ll_promotions)
        LinearLayout mLlPromotions;

        ViewHolder(View view) {
            mTvPromotions = view.findViewById(R.id.tv_promotions);
            mLlPromotions = view.findViewById(R.id.ll_promotions);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves to another row after an insert at an
        // index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its holder stored as the tag, so recycled rows skip the
        // view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_goods_detail_promotion_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Pair<String, String> pair = getItem(position);

        if (viewHolder.mLlPromotions.getChildCount() > 0) {
            //防止余留上一次循环加入的标签
            viewHolder.mLlPromotions.removeAllViews();
        }

        // Keys must match exactly; an unknown or null key adds no tag, and the row shows only the
        // description.
        if ("mansong".equals(pair.first)) {
            viewHolder.mLlPromotions.addView(createActivityTags(mContext, "满即送"));
        } else if ("xianshi".equals(pair.first)) {
            viewHolder.mLlPromotions.addView(createActivityTags(mContext, "限时折扣"));
        } else if ("spike".equals(pair.first)) {
            viewHolder.mLlPromotions.addView(createActivityTags(mContext, "秒杀"));
        } else if ("flash".equals(pair.first)) {
            viewHolder.mLlPromotions.addView(createActivityTags(mContext, "闪购"));
        } else if ("groupbuy".equals(pair.first)) {
            viewHolder.mLlPromotions.addView(createActivityTags(mContext, "团购"));
        } else if ("platform_spike".equals(pair.first)) {
            viewHolder.mLlPromotions.addView(createActivityTags(mContext, "限时购"));
        } else if ("sole".equals(pair.first)) {
            viewHolder.mLlPromotions.addView(createActivityTags(mContext, "手机专享"));
        }
        viewHolder.mTvPromotions.setText(pair.second);
        return convertView;
    }

    /**
     * Margins and padding are raw pixels, for example a left margin of 8 px before the tag, while
     * the text size is 16 in dp units.
     */
    TextView createActivityTags(Context context, String text) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(8, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_frame_1_ec3d78);
        textView.setPadding(0, 3, 5, 3);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.cl_ef3c79));
        return textView;
    }

}
