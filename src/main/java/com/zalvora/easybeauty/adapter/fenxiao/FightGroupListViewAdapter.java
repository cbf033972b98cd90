/*
 * Binds group-buy orders to rows showing the goods image loaded by Glide, the group price, a
 * struck-through market price, the group size, the remaining-member count and a status label. Each
 * row also has two buttons that open screens. getView picks the status from differ, end_time2 and
 * now_time, and the first button's click handler repeats the same test to choose the pintuantype
 * extra, so the label and the opened screen agree. color builds the styled remaining count. The
 * list given to setFightGroupLists is used as passed in and must be set before rows are requested.
 */
package com.zalvora.easybeauty.adapter.fenxiao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.fightbean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.fightgroups.FightGroupsDetailsActivity;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Group-buy order list. Each row is in one of three states: complete (differ == 0), waiting
 * (differ != 0 and end_time2 after now_time), or failed (any other case). Rows come from
 * setFightGroupLists, and a null list shows none.
 */
public class FightGroupListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<fightbean> fightbeanLists;

    public FightGroupListViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<fightbean> getFightGroupLists() {
        return fightbeanLists;
    }

    public void setFightGroupLists(ArrayList<fightbean> fightbeans) {
        this.fightbeanLists = fightbeans;
    }

    @Override
    public int getCount() {
        return fightbeanLists == null ? 0 : fightbeanLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list without a null check, so it needs the list to be
        // set.
        return fightbeanLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listivew_fightgroup_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_fight_name = (TextView) convertView.findViewById(R.id.tv_fight_name);
            holder.tv_fight_price = (TextView) convertView.findViewById(R.id.tv_fight_price);
            holder.tv_pople_num = (TextView) convertView.findViewById(R.id.tv_pople_num);
            holder.tv_chapople = (TextView) convertView.findViewById(R.id.tv_chapople);
            holder.tv_button2 = (TextView) convertView.findViewById(R.id.tv_button2);
            holder.tv_button1 = (TextView) convertView.findViewById(R.id.tv_button1);
            holder.tv_fight_type = (TextView) convertView.findViewById(R.id.tv_fight_type);
            holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.iv_fight_image = (ImageView) convertView.findViewById(R.id.iv_fight_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so both click listeners capture this row's bean; a recycled row gets fresh
        // listeners on each bind.
        final fightbean mFightbean = fightbeanLists.get(position);
        Glide.with(context).load(mFightbean.getGoods_image_url()).into(holder.iv_fight_image);
        holder.tv_fight_name.setText(mFightbean.getGoods_name());
        // Each price is the ShopHelper currency symbol followed by the bean value's string form,
        // with no further formatting.
        holder.tv_fight_price.setText(ShopHelper.getSymbol() + mFightbean.getPintuan_price());
        holder.tv_market_price.setText(ShopHelper.getSymbol() + mFightbean.getGoods_price());
        // setFlags replaces the paint's whole flag set with this single strike-through flag
        // instead of adding to it.
        holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Group size label; for example min_num 3 reads 3人团.
        holder.tv_pople_num.setText(mFightbean.getMin_num() + "人团");
        if (mFightbean.getDiffer() == 0) {
            holder.tv_chapople.setVisibility(View.GONE);
            holder.tv_fight_type.setText("拼团成功");
            holder.tv_button1.setText("拼团详情");
            holder.tv_button1.setBackgroundResource(R.drawable.pintuan_btn_cancle);
            holder.tv_button1.setTextColor(context.getResources().getColor(R.color.nc_text));
        } else {
            // Only a positive differ shows the remaining count, e.g. 2 reads 还差2人成团; a negative
            // differ hides it but still goes through the waiting-or-failed test below.
            if (mFightbean.getDiffer() > 0) {
                holder.tv_chapople.setVisibility(View.VISIBLE);
                color("还差", "人成团", String.valueOf(mFightbean.getDiffer()), holder.tv_chapople, R.style.chat_fight_style);
            } else {
                holder.tv_chapople.setVisibility(View.GONE);
            }

            // end_time2 is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException during the bind. Waiting needs a deadline strictly after
            // now_time; for example "200" against 150 waits, while "150" against 150 fails.
            if (mFightbean.getDiffer() != 0 && Integer.valueOf(mFightbean.getEnd_time2()) > mFightbean.getNow_time()) {
                holder.tv_fight_type.setText("等待成团");
                holder.tv_button1.setText("拉人拼团");
                holder.tv_button1.setBackgroundResource(R.drawable.pintuan_btn_sure);
                holder.tv_button1.setTextColor(context.getResources().getColor(R.color.baiyanghong));
            } else {
                holder.tv_fight_type.setText("拼团失败");
                holder.tv_button1.setText("拼团详情");
                holder.tv_button1.setBackgroundResource(R.drawable.pintuan_btn_cancle);
                holder.tv_button1.setTextColor(context.getResources().getColor(R.color.nc_text));
            }
        }
        // The second button opens the order details for this bean's order_id whatever the status.
        holder.tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order_id", mFightbean.getOrder_id());
                context.startActivity(intent);
            }
        });
        // All three cases open the group detail screen with the same buyer, log id and order id;
        // only pintuantype differs: 0 complete, 1 waiting, 2 failed.
        holder.tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFightbean.getDiffer() == 0) {//拼团详情 ---拼团完成
                    Intent intent = new Intent(context, FightGroupsDetailsActivity.class);
                    intent.putExtra("buyer_id", mFightbean.getBuyer_id());
                    intent.putExtra("pintuan_id", mFightbean.getLog_id());
                    intent.putExtra("order_id", mFightbean.getOrder_id());
                    intent.putExtra("pintuantype", "0");
                    context.startActivity(intent);
                } else if (mFightbean.getDiffer() != 0 && Integer.valueOf(mFightbean.getEnd_time2()) > mFightbean.getNow_time()) {//拉人拼团--- 正常拼团
                    Intent intent = new Intent(context, FightGroupsDetailsActivity.class);
                    intent.putExtra("buyer_id", mFightbean.getBuyer_id());
                    intent.putExtra("pintuan_id", mFightbean.getLog_id());
                    intent.putExtra("order_id", mFightbean.getOrder_id());
                    intent.putExtra("pintuantype", "1");
                    context.startActivity(intent);
                } else {//拼团详情  --拼团失败
                    Intent intent = new Intent(context, FightGroupsDetailsActivity.class);
                    intent.putExtra("buyer_id", mFightbean.getBuyer_id());
                    intent.putExtra("pintuan_id", mFightbean.getLog_id());
                    intent.putExtra("order_id", mFightbean.getOrder_id());
                    intent.putExtra("pintuantype", "2");
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Clears the view, then appends before, the styled text and after in that order. For example
     * ("还差", "人成团", "3") reads 还差3人成团 with only the 3 styled.
     */
    public void color(String before, String after, String styled, TextView textView, int textstyle) {
        // Clearing first matters because the view is reused across binds and append would
        // otherwise add to the previous text.
        textView.setText("");
        SpannableStringBuilder builder = new SpannableStringBuilder(styled);
        // The span covers the whole styled string and takes its appearance from the given style
        // resource.
        builder.setSpan(new TextAppearanceSpan(context, textstyle), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(before);
        textView.append(builder);
        textView.append(after);
    }

    /**
     * Caches the row's child views; tv_button1's text, background and colour are set in every
     * status branch, so a recycled row never keeps another row's look.
     */
    class ViewHolder {
        TextView tv_fight_name;
        TextView tv_fight_price;
        TextView tv_pople_num;
        TextView tv_chapople;
        TextView tv_button2;
        TextView tv_button1;
        TextView tv_fight_type;
        TextView tv_market_price;
        ImageView iv_fight_image;
    }
}
