/*
 * Binds the single accept_time_tv text view of a refund progress row to its holder and clears it
 * on unbind. A second unbind throws, because the first call nulls the stored target.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class Refund_progressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Refund_progressAdapter.ViewHolder target;

  public Refund_progressAdapter$ViewHolder_ViewBinding(
      Refund_progressAdapter.ViewHolder target, View source) {
    this.target = target;

    target.accept_time_tv = Utils.findRequiredViewAsType(source, R.id.accept_time_tv, "field 'accept_time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    Refund_progressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accept_time_tv = null;
  }
}
