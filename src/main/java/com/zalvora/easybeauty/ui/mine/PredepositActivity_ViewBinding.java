/*
 * Binds PredepositActivity's annotated fields to views found under a root view, routes clicks on
 * the recharge view to onRecharge, and undoes all of this on unbind. Every lookup is required, so
 * a missing id or a wrong view type fails at bind time with the field name in the message. The
 * click view is kept so that unbind can remove its listener.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.material.tabs.TabLayout;

public class PredepositActivity_ViewBinding implements Unbinder {
  private PredepositActivity target;

  private View chongzhiView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public PredepositActivity_ViewBinding(PredepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PredepositActivity_ViewBinding(final PredepositActivity target, View source) {
    this.target = target;

    target.currentAmountLable = Utils.findRequiredViewAsType(source, R.id.currentAmountLable, "field 'currentAmountLable'", TypefaceTextView.class);
    target.currentAmount = Utils.findRequiredViewAsType(source, R.id.currentAmount, "field 'currentAmount'", TypefaceTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chongzhi, "field 'chongzhi' and method 'onRecharge'");
    target.chongzhi = Utils.castView(view, R.id.chongzhi, "field 'chongzhi'", TypefaceTextView.class);
    chongzhiView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls onRecharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRecharge();
      }
    });
    target.totalAmountLable = Utils.findRequiredViewAsType(source, R.id.totalAmountLable, "field 'totalAmountLable'", TypefaceTextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TypefaceTextView.class);
    target.totalCostLable = Utils.findRequiredViewAsType(source, R.id.totalCostLable, "field 'totalCostLable'", TypefaceTextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.totalCost, "field 'totalCost'", TypefaceTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PredepositActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentAmountLable = null;
    target.currentAmount = null;
    target.chongzhi = null;
    target.totalAmountLable = null;
    target.totalAmount = null;
    target.totalCostLable = null;
    target.totalCost = null;
    target.tabLayout = null;
    target.content = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    chongzhiView.setOnClickListener(null);
    chongzhiView = null;
  }
}
