/*
 * Binds member JSON objects to rows of the group detail invite list: avatar, nickname, a leader
 * badge and the join time.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

/**
 * 团详情 盼邀请
 */
public class GroupInviteAdapter  extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


    public GroupInviteAdapter(List<JSONObject> data) {
        super(R.layout.view_group_invite_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {

        if(item != null) {

            SimpleDraweeView imageView = helper.getView(R.id.avator);
            // An empty avatar string falls back to the local member icon instead of loading a URI.
            if (ShopHelper.isEmpty(item.optString("avatar"))) {
                imageView.setImageResource(R.drawable.nc_icon_member_login);
            } else {
                imageView.setImageURI(item.optString("avatar"));
            }
            helper.setText(R.id.name, item.optString("nickname"));
            // is_ladder 1 marks the member who opened the group: the leader view shows and the
            // time reads as opened. Any other value hides the badge and the time reads as joined.
            if (item.optInt("is_ladder") == 1) {
                helper.setGone(R.id.leader, true);
                helper.setText(R.id.time, item.optString("join_time") + " 开团");
            } else {
                helper.setGone(R.id.leader, false);
                helper.setText(R.id.time, item.optString("join_time") + " 参团");
            }
        }
    }
}
