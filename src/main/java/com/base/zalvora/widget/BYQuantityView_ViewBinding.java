/*
 * Binds the minus button, count text and plus button of BYQuantityView by id, and routes the two
 * button clicks to onMinusClicked and onAddClicked. Only the two buttons are kept in view fields,
 * since the count text has no listener to detach. unbind clears everything once and throws if
 * called again.
 */
package com.base.zalvora.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BYQuantityView_ViewBinding implements Unbinder {
  private BYQuantityView target;

  private View view2131427361;

  private View view2131427360;

  public BYQuantityView_ViewBinding(BYQuantityView target) {
    this(target, target);
  }

  public BYQuantityView_ViewBinding(final BYQuantityView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAppCommonMinus, "field 'btnAppCommonMinus' and method 'onMinusClicked'");
    target.btnAppCommonMinus = Utils.castView(view, R.id.btnAppCommonMinus, "field 'btnAppCommonMinus'", TextView.class);
    view2131427361 = view;
    // The debounced listener ignores a second tap before the main thread's next turn, so a quick
    // double tap steps the count once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClicked();
      }
    });
    target.tvAppCommonCount = Utils.findRequiredViewAsType(source, R.id.tvAppCommonCount, "field 'tvAppCommonCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAppCommonAdd, "field 'btnAppCommonAdd' and method 'onAddClicked'");
    target.btnAppCommonAdd = Utils.castView(view, R.id.btnAppCommonAdd, "field 'btnAppCommonAdd'", TextView.class);
    view2131427360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BYQuantityView target = this.target;
    // A second unbind is rejected here, before the cleared fields below would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAppCommonMinus = null;
    target.tvAppCommonCount = null;
    target.btnAppCommonAdd = null;

    view2131427361.setOnClickListener(null);
    view2131427361 = null;
    view2131427360.setOnClickListener(null);
    view2131427360 = null;
  }
}
