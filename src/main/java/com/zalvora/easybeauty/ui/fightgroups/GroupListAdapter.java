/*
 * Binds group-buy order JSON rows to list items: image, name, price, join time, a status line and
 * up to three buttons that open the group detail or order detail screens. Rows with spell_status
 * 20 run a one-second countdown. A Runnable on the shared handler decrements the remaining
 * seconds, writes them back into the row JSON and redraws the span built by getSpan. Each row's
 * live Runnable is kept as the desc view's tag under R.id.desc. convert uses that tag to cancel
 * the previous countdown, and the attach listener uses it to pause and resume.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MyValue;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.base.zalvora.widget.TypefaceApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Bound to the looper of the thread that builds the adapter. Every countdown posts here, so
     * removeCallbacks with a tag's Runnable cancels just that row.
     */
    Handler handler = new Handler();

    public GroupListAdapter(List<JSONObject> data) {
        super(R.layout.view_group_item, data);
    }

    /**
     * The countdown held in the desc view's tag pauses while the row is off the window, so a closed
     * screen keeps no row or context alive.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        holder.getView(R.id.desc).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // A row coming back onto the window restarts its own tick one second later;
                // removing it first keeps it from being queued twice.
                Runnable tick = (Runnable) v.getTag(R.id.desc);
                if (tick != null) {
                    handler.removeCallbacks(tick);
                    handler.postDelayed(tick, 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the countdown while the row is off the window; the tag still holds the
                // Runnable, so attaching again resumes it.
                handler.removeCallbacks((Runnable) v.getTag(R.id.desc));
            }
        });
        return holder;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JSONObject item) {

        ImageView image = helper.getView(R.id.image);
        ShopHelper.loadImage(image, item.optString("goods_img"));
        helper.setText(R.id.name,item.optString("goods_name"));
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.optString("goods_price"));

        int spell_status = item.optInt("spell_status");
        final TextView desc = helper.getView(R.id.desc);
        // A row view runs one countdown at a time: the one an earlier bind left on it stops here.
        handler.removeCallbacks((Runnable) desc.getTag(R.id.desc));
        // Cleared so a row whose status is not 20 carries no tick that the attach listener could
        // restart.
        desc.setTag(R.id.desc, null);
        if(spell_status == 20){
            helper.setGone(R.id.stateLayout,true);
            helper.setGone(R.id.status,false);
            // Read as remaining seconds, the unit getSpan expects.
            long spell_end_time = item.optLong("spell_end_time");

            // Mutable holder of the remaining seconds, shared by the first draw and every tick.
            final MyValue myValue = new MyValue();
            myValue.set_long(spell_end_time);
            desc.setText(getSpan(item.optInt("remain_num"),myValue.get_long()));
            final Runnable tick = new Runnable() {
                @Override
                public void run() {
                    // Example: starting at 3, ticks show 2, 1 and 0 one second apart. The fourth
                    // tick finds 0, hides the countdown layout and stops reposting.
                    if(myValue.get_long() > 0){
                        myValue.set_long(myValue.get_long() -1);
                        // Kept on the item too, so a later bind goes on from here.
                        try {
                            item.put("spell_end_time", myValue.get_long());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        desc.setText(getSpan(item.optInt("remain_num"),myValue.get_long()));
                        handler.postDelayed(this, 1000);
                    }else{
                        handler.removeCallbacks(this);
                        helper.setGone(R.id.stateLayout,false);
                    }
                }
            };
            // Stored before posting so that convert on a rebind, and the detach listener, can find
            // and cancel this exact Runnable.
            desc.setTag(R.id.desc, tick);
            handler.postDelayed(tick, 1000);

        }else{
            helper.setGone(R.id.stateLayout,false);
            helper.setGone(R.id.status,true);
            // Only 0 and 30 set the text and colour here; other codes keep what the status view
            // already shows.
            if(spell_status == 0){
                // 失败
                helper.setText(R.id.status,"拼团失败");
                helper.setTextColor(R.id.status, Color.parseColor("#999999"));
            }else if(spell_status == 30){
                // 成功
                helper.setText(R.id.status,"拼团成功");
                helper.setTextColor(R.id.status, Color.parseColor("#FFB000"));
            }
        }

        helper.setText(R.id.time,item.optString("join_time"));

        // Each button shows only when its flag is 1; a missing flag reads as 0 through optInt and
        // hides the button.
        helper.setGone(R.id.invite,item.optInt("button_invite") == 1);
        helper.setGone(R.id.btnGroup,item.optInt("button_spell_detail") == 1);
        helper.setGone(R.id.btnOrder,item.optInt("button_order") == 1);


        // Listeners are replaced on every bind so each captures the current row's item. invite and
        // btnGroup both open the group detail for pintuan_sn.
        helper.getView(R.id.invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GroupsDetailsActivity.class);
                intent.putExtra("pintuan_sn",item.optString("pintuan_sn"));
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.btnGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GroupsDetailsActivity.class);
                intent.putExtra("pintuan_sn",item.optString("pintuan_sn"));
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.btnOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("order_id",item.optString("order_id"));
                mContext.startActivity(intent);
            }
        });

        // Keeps RecyclerView from putting this holder in its recycled pool while the flag holds.
        helper.setIsRecyclable(false);
    }

    /**
     * remainNum is the number of people still needed, and end_time_s is the remaining seconds.
     */
    private SpannableString getSpan(int remainNum, long end_time_s){

        // Seconds are scaled to milliseconds for TimeUtil.
        String endTime = TimeUtil.getssTimeDisitance(end_time_s *1000);
        String text = "[拼团中]"+" 差 "+remainNum +" 人拼团成功,距结束"+endTime;
        int start = text.indexOf("[拼团中]");
        int endTimeStart = text.indexOf(endTime);
        SpannableString spannableString = new SpannableString(text);
        TypefaceSpan span = new TypefaceSpan(TypefaceApplication.getInstance(mContext).get(4));
        // The marker [拼团中] is five characters long and starts at index 0, so the typeface span
        // covers exactly the marker.
        spannableString.setSpan(span, start, start + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The red span covers the time text, located by its first occurrence in the string.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        //设置颜色
        spannableString.setSpan(colorSpan, endTimeStart, endTimeStart + endTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


}
