/*
 * Builds a full-screen group-buy popup from a JSON object. init wires the close and invite
 * buttons, fills a row of member avatars through setContent, and shows how many people are still
 * needed, with that number colored. The invite button opens GroupsDetailsActivity with the given
 * sn, then dismisses the popup and finishes the host activity. setContent shows at most five
 * slots: the first three, a "more" icon and the final slot.
 */
package com.zalvora.easybeauty.ui.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.fightgroups.GroupsDetailsActivity;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PintuanPayFloat  extends BaseFullScreenFloat {
	public PintuanPayFloat(Context context) {
		super(context);
	}
	
	/**
	 * The JSON needs a spell_detail array, because setContent calls length() on it; a missing
	 * spell_num or remain_num reads as 0.
	 */
	public void init(final String sn,JSONObject jsonObject) {
		View view = getContentView();
		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContent((LinearLayout) view.findViewById(R.id.contentLayout),jsonObject.optJSONArray("spell_detail"),jsonObject.optInt("spell_num"));
		TextView descTextView = (TextView) view.findViewById(R.id.desc);
		String remain_num = String.valueOf(jsonObject.optInt("remain_num"));
		String desc = "还差 "+remain_num+"人拼团成功哦~\n邀请好友拼团吧！";
		SpannableString ss = new SpannableString(desc);
		// indexOf returns the count's first occurrence, and the words before it contain no digits.
		// For example, remain_num 3 colors only the "3" that follows the opening words.
		int start = desc.indexOf(remain_num);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB000")), start, start + remain_num.length() ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		descTextView.setText(ss);
		TextView inviteButton = (TextView) view.findViewById(R.id.inviteButton);
		inviteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), GroupsDetailsActivity.class);
				intent.putExtra("pintuan_sn",sn);
				getContext().startActivity(intent);
				dismiss();
				((Activity)getContext()).finish();
			}
		});
	}
	
	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.view_pintuan_pay_float);
	}
	
	/**
	 * Loops over spell_num slots but adds views only for indices 0 to 2, index 3 and index
	 * spell_num-1. A slot with a matching spell_detail entry shows that member's avatar; any other
	 * slot shows a placeholder with 2dp padding. For spell_num 6 this gives slots 0, 1, 2, a
	 * "more" icon at 3, nothing for 4, and slot 5 as the last. For spell_num 4 the last-slot check
	 * runs before i==3, so slot 3 shows a member, not the icon.
	 */
	private void setContent(LinearLayout layout,JSONArray array,int spell_num) {
		layout.removeAllViews();
		int count = array.length();
		for(int i=0;i<spell_num;i++) {
			// This is null when i is past the end of array; it is read only under i < count.
			JSONObject jsonObject = array.optJSONObject(i);
			View view = View.inflate(getContext(), R.layout.view_group_invite, null);
			View leader = view.findViewById(R.id.leader);
			SimpleDraweeView avator = (SimpleDraweeView) view.findViewById(R.id.avator);
			if (i<3) {
				LinearLayout.LayoutParams	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i < count) {
					avator.setImageURI(jsonObject.optString("avatar"));
					// An is_ladder value of 1 shows the leader badge; only the first three slots
					// set the badge.
					if (jsonObject.optInt("is_ladder") == 1) {
						leader.setVisibility(View.VISIBLE);
					} else {
						leader.setVisibility(View.GONE);
					}
					
				} else {
					avator.setImageResource(R.mipmap.pintuan_empty_avator);
					avator.setPadding(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2));
				}
				int margin = ShopHelper.dp2px(2);
				layoutParams.setMargins(margin,margin,margin,margin);
				layout.addView(view,layoutParams);
			} else if(i==spell_num-1) {
				if (i < count) {
					avator.setImageURI(jsonObject.optString("avatar"));
				} else {
					avator.setImageResource(R.mipmap.pintuan_empty_avator);
					avator.setPadding(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2));
				}
				LinearLayout.LayoutParams	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				int margin = ShopHelper.dp2px(2);
				layoutParams.setMargins(margin,margin,margin,margin);
				layout.addView(view,layoutParams);
			}else if(i==3) {
				avator.setImageResource(R.mipmap.icon_more);
				LinearLayout.LayoutParams	layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				int margin = ShopHelper.dp2px(2);
				layoutParams.setMargins(margin,margin,margin,margin);
				layout.addView(view,layoutParams);
			}
		}
	}
}
