/*
 * Renders MineIcon entries as TextViews, each with a top drawable, a label, a click handler and an
 * optional badge view.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

public class MineIconAdapter extends BaseQuickAdapter<MineIcon, BaseViewHolder> {

    BadgeView badgeView;

    public MineIconAdapter(List<MineIcon> mList) {
        super(R.layout.view_icon_item, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineIcon item) {
        if (item!=null){
            TextView icon = helper.getView(R.id.icon);
            icon.setText(item.text);
            icon.setCompoundDrawablesWithIntrinsicBounds( 0, item.res, 0, 0);
            icon.setOnClickListener(item.clickListener);
        }else {
            // A null entry clears the text, the drawable and the listener, so a recycled cell
            // shows nothing and does nothing on tap.
            TextView icon = helper.getView(R.id.icon);
            icon.setText("");
            icon.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // 红点展示位置
        if (item!=null&&item.badge>0){
            helper.setGone(R.id.badge,true);
            // The agreement entry shows a fixed pending-signature label instead of its count.
            // Every other entry shows the number, so a badge of 5 gives "5".
            if (item.text.equals("我的协议")){
                helper.setText(R.id.badge,"待签署");
            }else {
                helper.setText(R.id.badge,""+item.badge);
            }
        }else {
            // The badge view is hidden when the item is null or its badge is zero or less.
            helper.setGone(R.id.badge,false);
        }
    }
}
