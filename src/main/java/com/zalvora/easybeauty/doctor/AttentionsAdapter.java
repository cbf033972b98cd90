/*
 * Renders each followed user, held as a JSONObject, as a list row with an avatar, a name, an
 * optional colored profession tag, a hospital and domain line, and a follow toggle. Tapping the
 * row opens DoctorDetailsActivity for that user's id. Because rows are recycled, each branch sets
 * both states of a view, and the tag's original background and text colors are cached on the view
 * so items without custom colors can restore them. The follow button sends its current state to
 * DoctorUtils.doctorAttention and flips the stored item and the button only after a code 8 reply.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

public class AttentionsAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


  public AttentionsAdapter(List<JSONObject> data) {
    super(R.layout.view_attentions_item, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, JSONObject item) {

    SimpleDraweeView avator = ((SimpleDraweeView) holder.getView(R.id.avator));
    avator.setImageURI(item.optString("avatar"));
    holder.setText(R.id.name, item.optString("userName"));
    TextView role = (TextView) holder.getView(R.id.role);
    // The defaults are cached under the R.id.role tag key the first time this view is bound,
    // before any custom color is applied, so later binds restore the layout's own styling rather
    // than a previous item's color.
    Object[] roleDefaults = (Object[]) role.getTag(R.id.role);
    if (roleDefaults == null) {
      roleDefaults = new Object[]{role.getBackground(), role.getTextColors()};
      role.setTag(R.id.role, roleDefaults);
    }
    if (ShopHelper.isEmpty(item.optString("profession"))) {
      role.setVisibility(View.GONE);
    } else {
      role.setVisibility(View.VISIBLE);
      role.setText(item.optString("profession"));
    }
    if (!ShopHelper.isEmpty(item.optString("professionBgColor"))) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(ShopHelper.dp2px(8.0f));
      // Colors arrive as hex without the leading #, and Color.parseColor throws on a malformed
      // value, which this method does not catch.
      drawable.setColor(Color.parseColor("#" + item.optString("professionBgColor")));
      (role).setBackground(drawable);
    } else {
      role.setBackground((Drawable) roleDefaults[0]);
    }
    if (!ShopHelper.isEmpty(item.optString("professionColor")))
      (role).setTextColor(Color.parseColor("#" + item.optString("professionColor")));
    else
      role.setTextColor((ColorStateList) roleDefaults[1]);


    // The address line is hidden only when both values are empty. hospitalName "X" with cureDomain
    // "Y" shows "X | Y", and with an empty cureDomain it shows just "X".
    if (ShopHelper.isEmpty(item.optString("hospitalName")) && ShopHelper.isEmpty(item.optString("cureDomain"))) {
      holder.setGone(R.id.address, false);
    } else {
      holder.setGone(R.id.address, true);
      if (ShopHelper.isEmpty(item.optString("cureDomain")))
        holder.setText(R.id.address, item.optString("hospitalName"));
      else
        holder.setText(R.id.address, item.optString("hospitalName") + " | " + item.optString("cureDomain"));
    }

    final TextView attention = (TextView) holder.getView(R.id.attention);
    // Activated means not yet followed, so an activated button reads 关注 and a followed one reads
    // 已关注; the activated flag is what doctorAttention receives.
    attention.setActivated(!item.optBoolean("attention"));
    if (item.optBoolean("attention")) attention.setText("已关注");
    else attention.setText("关注");
    attention.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DoctorUtils.doctorAttention(item.optString("userId"), attention.isActivated(),
            new RemoteDoctorDataHandler.Callback() {
              @Override
              public void dataLoaded(ResponseData data) {
                try {
                  // Only a code 8 reply flips the JSON item and the button, which keeps them in
                  // step for later rebinds; the server message is shown for every reply.
                  if (data.getCode() == 8) {
                    item.put("attention", !item.optBoolean("attention"));
                    attention.setActivated(!attention.isActivated());
                    if (attention.isActivated()) attention.setText("关注");
                    else attention.setText("已关注");
                  }
                  JSONObject jsonObject = new JSONObject(data.getMessage());
                  ShopHelper.showMessage(mContext, jsonObject.optString("msg"));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
      }
    });

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row opens the details screen with the user's userId passed as the "id" extra.
        Intent intent = new Intent(mContext, DoctorDetailsActivity.class);
        intent.putExtra("id", item.optString("userId"));
        mContext.startActivity(intent);
      }
    });
  }
}
