/*
 * Fills TuihuoAdapter.ViewHolder's select button and name text from a row view and clears them on
 * unbind.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class TuihuoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TuihuoAdapter.ViewHolder target;

  public TuihuoAdapter$ViewHolder_ViewBinding(TuihuoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a wrong view type fails when the holder is
    // created.
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnSelect, "field 'btnSelect'", ImageButton.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    TuihuoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelect = null;
    target.tv_name = null;
  }
}
