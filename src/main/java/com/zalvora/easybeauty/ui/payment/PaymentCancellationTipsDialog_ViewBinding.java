/*
 * Fills the dialog's tvContinue and tvCancel fields from a source view and clears them on unbind.
 * By default the source is the dialog window's decor view. No click listeners are attached, so the
 * listeners set in the dialog's constructor stay in place. A missing view makes the lookup throw.
 */
package com.zalvora.easybeauty.ui.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class PaymentCancellationTipsDialog_ViewBinding implements Unbinder {
  private PaymentCancellationTipsDialog target;

  public PaymentCancellationTipsDialog_ViewBinding(PaymentCancellationTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentCancellationTipsDialog_ViewBinding(PaymentCancellationTipsDialog target,
      View source) {
    this.target = target;

    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentCancellationTipsDialog target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinue = null;
    target.tvCancel = null;
  }
}
