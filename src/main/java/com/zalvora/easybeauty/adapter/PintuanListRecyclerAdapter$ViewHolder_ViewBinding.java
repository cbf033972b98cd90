/*
 * Binds seven fields of PintuanListRecyclerAdapter.ViewHolder to child views of one row, looking
 * each one up by id and checking its type. unbind nulls all seven fields and releases the holder,
 * and it can run only once.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class PintuanListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PintuanListRecyclerAdapter.ViewHolder target;

  public PintuanListRecyclerAdapter$ViewHolder_ViewBinding(
      PintuanListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has a
    // different class. A layout that does not match the holder therefore fails when the holder is
    // built, not later during binding.
    target.iv_fight_image = Utils.findRequiredViewAsType(source, R.id.iv_fight_image, "field 'iv_fight_image'", ImageView.class);
    target.tv_fight_name = Utils.findRequiredViewAsType(source, R.id.tv_fight_name, "field 'tv_fight_name'", TextView.class);
    target.tv_fight_price = Utils.findRequiredViewAsType(source, R.id.tv_fight_price, "field 'tv_fight_price'", TextView.class);
    target.tv_pople_num = Utils.findRequiredViewAsType(source, R.id.tv_pople_num, "field 'tv_pople_num'", TextView.class);
    target.tv_button2 = Utils.findRequiredViewAsType(source, R.id.tv_button2, "field 'tv_button2'", TextView.class);
    target.tv_button1 = Utils.findRequiredViewAsType(source, R.id.tv_button1, "field 'tv_button1'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first. A second unbind then hits the
    // null check and throws IllegalStateException.
    PintuanListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_fight_image = null;
    target.tv_fight_name = null;
    target.tv_fight_price = null;
    target.tv_pople_num = null;
    target.tv_button2 = null;
    target.tv_button1 = null;
    target.content = null;
  }
}
