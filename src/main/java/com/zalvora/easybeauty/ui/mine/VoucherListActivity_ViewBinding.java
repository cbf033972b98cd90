/*
 * Connects VoucherListActivity's fields and click handler to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the root.
 * Each required lookup throws if the id is absent or the view has the wrong type, so the layout
 * must contain all five ids.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.NoScrollViewPager;
import com.zalvora.easybeauty.R;
import com.google.android.material.tabs.TabLayout;

public class VoucherListActivity_ViewBinding implements Unbinder {
  private VoucherListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the exchange button.
   */
  private View view7f09036b;

  public VoucherListActivity_ViewBinding(VoucherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoucherListActivity_ViewBinding(final VoucherListActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mScrollViewPager = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mScrollViewPager'", NoScrollViewPager.class);
    target.exchangeLayout = Utils.findRequiredView(source, R.id.exchangeLayout, "field 'exchangeLayout'");
    target.exchangeInput = Utils.findRequiredViewAsType(source, R.id.exchangeInput, "field 'exchangeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onExchange'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TextView.class);
    view7f09036b = view;
    // Clicks on the exchange button reach onExchange through a debouncing listener, which drops
    // extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExchange();
      }
    });
  }

  @Override
  public void unbind() {
    VoucherListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mScrollViewPager = null;
    target.exchangeLayout = null;
    target.exchangeInput = null;
    target.exchange = null;

    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
  }
}
