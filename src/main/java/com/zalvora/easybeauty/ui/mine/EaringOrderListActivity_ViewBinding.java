/*
 * Connects EaringOrderListActivity's annotated fields to their views and its back button to
 * onBackClicked. The one-argument constructor looks the views up in the activity's decor view.
 * unbind clears the same fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class EaringOrderListActivity_ViewBinding implements Unbinder {
  private EaringOrderListActivity target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View btnBack;

  public EaringOrderListActivity_ViewBinding(EaringOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EaringOrderListActivity_ViewBinding(final EaringOrderListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is absent or has another type.
    target.listViewID = Utils.findRequiredViewAsType(source, R.id.listViewID, "field 'listViewID'", RecyclerView.class);
    target.earingLayout = Utils.findRequiredViewAsType(source, R.id.earingLayout, "field 'earingLayout'", RelativeLayout.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.monthEaring = Utils.findRequiredViewAsType(source, R.id.monthEaring, "field 'monthEaring'", TextView.class);
    target.allEaring = Utils.findRequiredViewAsType(source, R.id.allEaring, "field 'allEaring'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
    btnBack = view;
    // The debouncing listener drops rapid repeat clicks, so onBackClicked is not triggered twice
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EaringOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewID = null;
    target.earingLayout = null;
    target.tvCommonTitle = null;
    target.monthEaring = null;
    target.allEaring = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
