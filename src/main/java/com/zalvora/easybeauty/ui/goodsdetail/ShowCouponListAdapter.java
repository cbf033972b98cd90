/*
 * Backs an ExpandableListView of vouchers grouped under string headers. onRefresh copies a
 * header-to-vouchers map into a LinkedHashMap and snapshots its keys into mKeys, so group
 * positions follow the incoming map's iteration order. Every group or child lookup goes
 * mKeys[groupPosition] → map → list. A group with an empty list is typed 2 and drawn with the
 * empty-item layout in place of the header; a group with vouchers is typed 1 and shows its key as
 * text. The listener interface carries child and group positions, a voucher tid and a checked flag
 * to the caller.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.goods.voucherinfo.VoucherInfoBean;
import com.zalvora.easybeauty.utils.DPUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShowCouponListAdapter extends BaseExpandableListAdapter {
    /**
     * Set by the owner through setItemOnClickListener; null until then.
     */
    private ItemOnClickListener mItemOnClickListener;

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener{
        /**
         * childPosition and position locate the voucher, tid identifies it and isChecked gives its
         * selection state.
         */
        void  onItemClick(int childPosition,int position,String tid,boolean isChecked);
    }

    private Context mContext;
    /**
     * Insertion-ordered, so group order matches the order the keys arrived in.
     */
    private Map<String, List<VoucherInfoBean>> mStringListMap;
    /**
     * Positional key index kept in step with mStringListMap; position n is the n-th key.
     */
    private List<String> mKeys;

    public ShowCouponListAdapter(Context context) {
        this.mContext = context;
        mStringListMap = new LinkedHashMap<>();
        mKeys = new LinkedList<>();
    }

    /**
     * Clearing both first drops groups absent from the new map. mapList must be non-null because
     * putAll dereferences it.
     */
    public void onRefresh(Map<String, List<VoucherInfoBean>> mapList) {
        mStringListMap.clear();
        mKeys.clear();
        mStringListMap.putAll(mapList);
        mKeys.addAll(mStringListMap.keySet());
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mStringListMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each key must map to a non-null list, or this lookup throws.
        return mStringListMap.get(mKeys.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mKeys.get(groupPosition);
    }

    @Override
    public VoucherInfoBean getChild(int groupPosition, int childPosition) {
        return mStringListMap.get(mKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Type depends only on whether the group has children, so child index 0 is just a
        // placeholder. For example, a group with 0 vouchers gets the empty layout, and a group
        // with 3 gets the header text.
        switch (getChildType(groupPosition, 0)) {
            case 1:
                ShowCouponGroupViewHolder viewHolder;
                // Reuses the recycled header and its tagged holder when one is offered.
                if (convertView == null) {
                    viewHolder = new ShowCouponGroupViewHolder();
                    viewHolder.mTextView = createView(mContext);
                    convertView = viewHolder.mTextView;
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ShowCouponGroupViewHolder) convertView.getTag();
                }
                viewHolder.mTextView.setText(mKeys.get(groupPosition));
                break;
            case 2:
                // The empty layout is inflated anew on every call; convertView is not reused here.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_goods_detail_coupon_item_empty, null);
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        switch (getChildType(groupPosition, childPosition)) {
            case 1:
                ShowCouponChildViewHolder viewHolder;
                if (convertView == null) {
                    // The holder is created together with the inflated row and stored as its tag
                    // for reuse.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_goods_detail_coupon_item, null);
                    convertView.setTag(new ShowCouponChildViewHolder(convertView));
                } else {
                    viewHolder = (ShowCouponChildViewHolder) convertView.getTag();
                }
                VoucherInfoBean item = getChild(groupPosition, childPosition);


                break;
            case 2:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_goods_detail_coupon_item_empty, null);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // ExpandableListView does not dispatch child clicks for non-selectable children, so
        // voucher taps have to be handled by views inside the row.
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        // Group types are 1 or 2, and each type must be below this count, so 3 leaves slot 0
        // unused.
        return 3;
    }

    @Override
    public int getChildTypeCount() {
        // Covers the values 1 and 2 that getChildType returns.
        return 3;
    }

    /**
     * Builds the header row in code rather than from a layout: 13sp text, vertically centred and
     * full width. Padding is 12dp on the left, 15dp on top and bottom, and 0 on the right.
     */
    TextView createView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.cl_333333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(DPUtils.dip2px(context, 12), DPUtils.dip2px(context, 15), 0, DPUtils.dip2px(context, 15));
        return textView;
    }

    /**
     * Same lookup as getChild, for callers outside the adapter framework.
     */
    public VoucherInfoBean getItem(int groupPosition, int childPosition) {

        return mStringListMap.get(mKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Emptiness is judged per group, so every child of a group shares one type.
        if (getChildrenCount(groupPosition) == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (getChildrenCount(groupPosition) == 0) {
            return 2;
        }
        return 1;
    }

    /**
     * Holds the single TextView that serves as a group header row.
     */
    class ShowCouponGroupViewHolder {
        TextView mTextView;
    }

    /**
     * Caches the coupon item layout's views, found once when the row is inflated.
     */
    class ShowCouponChildViewHolder {
        TextView mTvCouponQuota;
        TextView mTvCouponRule;
        TextView mTvCouponInstructions;
        TextView mTvCouponValidityPeriod;
        TextView mTvCouponOperating;
        ImageView mIvImageBg;
        View mVLine;
        ImageView mIvCouponStatus;

        ShowCouponChildViewHolder(View convertView) {
            mTvCouponQuota = convertView.findViewById(R.id.tv_coupon_quota);
            mTvCouponRule = convertView.findViewById(R.id.tv_coupon_rule);
            mTvCouponInstructions = convertView.findViewById(R.id.tv_coupon_instructions);
            mTvCouponValidityPeriod = convertView.findViewById(R.id.tv_coupon_validity_period);
            mTvCouponOperating = convertView.findViewById(R.id.tv_coupon_operating);
            mIvImageBg = convertView.findViewById(R.id.iv_image_bg);
            mVLine = convertView.findViewById(R.id.v_line);
            mIvCouponStatus = convertView.findViewById(R.id.iv_coupon_status);
        }
    }

}
