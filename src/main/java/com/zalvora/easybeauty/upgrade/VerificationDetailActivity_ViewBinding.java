/*
 * Assigns VerificationDetailActivity's four text fields and the perform button from the layout and
 * sends perform clicks to the no-argument onViewClicked. unbind clears those fields and the click
 * listener. After that target is null, and a second call throws.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class VerificationDetailActivity_ViewBinding implements Unbinder {
  private VerificationDetailActivity target;

  private View viewPerform;

  public VerificationDetailActivity_ViewBinding(VerificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationDetailActivity_ViewBinding(final VerificationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is not a TypefaceTextView, and the
    // field name appears in the error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TypefaceTextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TypefaceTextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.perform, "field 'perform' and method 'onViewClicked'");
    target.perform = Utils.castView(view, R.id.perform, "field 'perform'", TypefaceTextView.class);
    viewPerform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no view argument because perform is the only clickable view bound
        // here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.code = null;
    target.user = null;
    target.mobile = null;
    target.perform = null;

    // Removing the listener drops the captured target, so the view no longer holds the activity.
    viewPerform.setOnClickListener(null);
    viewPerform = null;
  }
}
