/*
 * Fills OrderListSearchActivity's list and refresh-layout fields with the views that have matching
 * ids under a root view, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.custom.XListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderListSearchActivity_ViewBinding implements Unbinder {
  private OrderListSearchActivity target;

  public OrderListSearchActivity_ViewBinding(OrderListSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListSearchActivity_ViewBinding(OrderListSearchActivity target, View source) {
    this.target = target;

    target.mSearchData = Utils.findRequiredViewAsType(source, R.id.searchData, "field 'mSearchData'", XListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderListSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing fields makes a second unbind fail with
    // IllegalStateException rather than run twice.
    this.target = null;

    target.mSearchData = null;
    target.mRefreshView = null;
  }
}
