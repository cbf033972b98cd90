/*
 * Wires the view fields of TimeLimitListRecyclerAdapter.ViewHolder to views found by id inside a
 * row view, and clears them again. The constructor fills ten fields from source. unbind nulls the
 * same ten fields and drops its target, so each binding can be unbound only once.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.RoundedRectProgressBar;

public class TimeLimitListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeLimitListRecyclerAdapter.ViewHolder target;

  public TimeLimitListRecyclerAdapter$ViewHolder_ViewBinding(
      TimeLimitListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and its
    // error quotes the field name passed here.
    target.iv_fight_image = Utils.findRequiredViewAsType(source, R.id.iv_fight_image, "field 'iv_fight_image'", ImageView.class);
    target.tv_fight_name = Utils.findRequiredViewAsType(source, R.id.tv_fight_name, "field 'tv_fight_name'", TextView.class);
    target.tv_fight_price = Utils.findRequiredViewAsType(source, R.id.tv_fight_price, "field 'tv_fight_price'", TextView.class);
    target.tv_pople_num = Utils.findRequiredViewAsType(source, R.id.tv_pople_num, "field 'tv_pople_num'", TextView.class);
    target.tv_button2 = Utils.findRequiredViewAsType(source, R.id.tv_button2, "field 'tv_button2'", TextView.class);
    target.tv_button1 = Utils.findRequiredViewAsType(source, R.id.tv_button1, "field 'tv_button1'", TextView.class);
    target.tv_slip = Utils.findRequiredViewAsType(source, R.id.tv_slip, "field 'tv_slip'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rrr_jin = Utils.findRequiredViewAsType(source, R.id.rrr_jin, "field 'rrr_jin'", RoundedRectProgressBar.class);
    target.rl_centetn = Utils.findRequiredViewAsType(source, R.id.rl_centetn, "field 'rl_centetn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimeLimitListRecyclerAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call lands here and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_fight_image = null;
    target.tv_fight_name = null;
    target.tv_fight_price = null;
    target.tv_pople_num = null;
    target.tv_button2 = null;
    target.tv_button1 = null;
    target.tv_slip = null;
    target.tv_num = null;
    target.rrr_jin = null;
    target.rl_centetn = null;
  }
}
