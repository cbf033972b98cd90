/*
 * Feeds a ListView with one row per participant, showing an avatar loaded by Glide, the buyer name
 * and the time text with a suffix. The row at position 0 shows the iv_tuan badge and the "开团"
 * suffix, and every later row hides the badge and uses "参团". All rows read from one list owned by
 * the adapter. setMemberLists refills that list in place and setclearMemberLists empties it, and
 * neither notifies, so callers follow either one with notifyDataSetChanged.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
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
import com.zalvora.easybeauty.bean.PintuanDetailBean;
import com.zalvora.easybeauty.widght.CircleImageViewNew;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 拼团详单面内容
 * */
public class FightGroupDetailsListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created once here and never reassigned in this class, only cleared and refilled, so the
     * reference returned by getMemberLists stays the one the adapter reads.
     */
    private ArrayList<PintuanDetailBean> fightbeanLists=new ArrayList<>();

    public FightGroupDetailsListViewAdapter(Context context) {
        this.context = context;
        inflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return fightbeanLists == null ? 0 : fightbeanLists.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so a position outside 0..getCount()-1 throws IndexOutOfBoundsException
        // from ArrayList.get.
        return fightbeanLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is refilled or
        // reordered.
        return position;
    }

    /**
     * Returns the live list, not a copy, so edits made through it show up only after the caller
     * calls notifyDataSetChanged.
     */
    public ArrayList<PintuanDetailBean> getMemberLists(){
        return fightbeanLists;
    }

    /**
     * Replaces the contents in place instead of swapping the list, so references taken from
     * getMemberLists stay valid. Does not notify, so the caller must call notifyDataSetChanged. A
     * null argument throws from addAll.
     */
    public void setMemberLists(ArrayList<PintuanDetailBean> partLaunchBeanMore) {
        if (this.fightbeanLists!=null){
            this.fightbeanLists.clear();
        }
        this.fightbeanLists.addAll(partLaunchBeanMore);
    }

    /**
     * Like setMemberLists, this does not notify, so the ListView keeps the old rows until
     * notifyDataSetChanged runs.
     */
    public void setclearMemberLists(){
        if (fightbeanLists!=null&&fightbeanLists.size()>0){
            fightbeanLists.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once and cached in a
        // ViewHolder on the tag. A recycled row reuses that holder, which skips the findViewById
        // calls.
        if(convertView == null){
            convertView=inflater.inflate(R.layout.listivew_fightgroupdetails_list_item, parent, false);
            viewHolder=new ViewHolder();
            viewHolder.tv_fight_name=
                    (TextView) convertView.findViewById(R.id.tv_fight_name);
            viewHolder.tv_fight_price=(TextView)
                    convertView.findViewById(R.id.tv_fight_price);
            viewHolder.iv_fight_image=
                    (CircleImageViewNew) convertView.findViewById(R.id.iv_fight_image);
            viewHolder.iv_tuan=(ImageView)
                    convertView.findViewById(R.id.iv_tuan);
            convertView.setTag(viewHolder);
        }else{

            viewHolder=(ViewHolder)convertView.getTag();

        }
        // Loaded on every bind so a recycled row never keeps the avatar of the entry it showed
        // before.
        Glide.with(context)
                .load(fightbeanLists.get(position).getAvatar())
                .into(viewHolder.iv_fight_image);
        // Both branches set the visibility because rows are recycled, and a reused first row would
        // otherwise keep its badge on a later position.
        if (position==0){
            viewHolder.iv_tuan.setVisibility(View.VISIBLE);
            viewHolder.tv_fight_price.setText
                    (fightbeanLists.get(position).getTime_text()+" 开团");
        } else {
            viewHolder.iv_tuan.setVisibility(View.GONE);
            viewHolder.tv_fight_price.setText
                    (fightbeanLists.get(position).getTime_text()+" 参团");
        }
        viewHolder.tv_fight_name.setText(fightbeanLists.get(position).getBuyer_name());
        return convertView;
    }

    /**
     * Appends before, then styled in the given text style, then after, behind whatever mText
     * already shows. Clear it first to get a fresh label. E.g. ("a", "c", "b") adds "abc" with only "b"
     * styled.
     */
    public void color(String before, String after, String styled, TextView mText, int styleId) {
        // 构建一个 SpannableStringBuilder 对象
        SpannableStringBuilder builder = new SpannableStringBuilder(styled);

        builder.setSpan(new TextAppearanceSpan(context,styleId),
                0,
                styled.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mText.append(before);
        mText.append(builder);
        mText.append(after);
    }

    class ViewHolder{
        TextView tv_fight_name,tv_fight_price;
        CircleImageViewNew iv_fight_image;
        ImageView iv_tuan;

    }
}
