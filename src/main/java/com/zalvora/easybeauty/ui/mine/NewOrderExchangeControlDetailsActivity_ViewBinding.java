/*
 * Attaches click listeners for NewOrderExchangeControlDetailsActivity's copy actions: two views
 * call copyRefundSn and two call copyOrderSn, each through a debouncing listener that drops rapid
 * repeat clicks. No activity fields are set here; the views are kept only so unbind can remove
 * their listeners. Every lookup is required and throws if the id is absent from the layout.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class NewOrderExchangeControlDetailsActivity_ViewBinding implements Unbinder {
  private NewOrderExchangeControlDetailsActivity target;

  private View view2131299181;

  private View view2131296891;

  private View view2131299190;

  private View view2131296892;

  public NewOrderExchangeControlDetailsActivity_ViewBinding(NewOrderExchangeControlDetailsActivity target) {
    // The decor view root means the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewOrderExchangeControlDetailsActivity_ViewBinding(final NewOrderExchangeControlDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // tv_number and copy both call copyRefundSn, and tv_ordernumber and copyCode both call
    // copyOrderSn. Each view needs its own listener.
    view = Utils.findRequiredView(source, R.id.tv_number, "method 'copyRefundSn'");
    view2131299181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyRefundSn();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'copyRefundSn'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyRefundSn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ordernumber, "method 'copyOrderSn'");
    view2131299190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyOrderSn();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyCode, "method 'copyOrderSn'");
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyOrderSn();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call finds target null and throws, so each binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their captured references to the activity.
    view2131299181.setOnClickListener(null);
    view2131299181 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131299190.setOnClickListener(null);
    view2131299190 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
  }
}
