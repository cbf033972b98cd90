/*
 * Assigns the activity's tabLayout and content fields from views found by id, and clears both
 * again on unbind.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.google.android.material.tabs.TabLayout;

public class PaidOrderListActivity_ViewBinding implements Unbinder {
  private PaidOrderListActivity target;

  /**
   * Searches the window's decor view, so the layout must already be set.
   */
  public PaidOrderListActivity_ViewBinding(PaidOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaidOrderListActivity_ViewBinding(PaidOrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is missing or the view has the
    // wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaidOrderListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.content = null;
  }
}
