/*
 * Binds seven views of a GoodsListFragmentManager to its fields and later clears them. The
 * constructor looks each view up by resource id under a root view, checks its type where the field
 * needs one, and assigns it. unbind nulls the same fields and drops the target, so it may run only
 * once, and the fields must not be read afterwards.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.NoNetworkView;
import com.google.android.material.tabs.TabLayout;
import com.louisgeek.dropdownviewlib.DropDownView;

public class GoodsListFragmentManager_ViewBinding implements Unbinder {
  private GoodsListFragmentManager target;

  /**
   * Uses the window's decor view as the root to search, so this form needs a target that already
   * has a window.
   */
  public GoodsListFragmentManager_ViewBinding(GoodsListFragmentManager target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListFragmentManager_ViewBinding(GoodsListFragmentManager target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'btnSort'", DropDownView.class);
    target.no_network_view = Utils.findRequiredViewAsType(source, R.id.no_network_view, "field 'no_network_view'", NoNetworkView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.btnListType = Utils.findRequiredViewAsType(source, R.id.btnListType, "field 'btnListType'", ImageButton.class);
    target.articleDataView = Utils.findRequiredViewAsType(source, R.id.articleData, "field 'articleDataView'", RecyclerView.class);
    // sortLayout and content are plain View fields, so these lookups make no type check.
    target.sortLayout = Utils.findRequiredView(source, R.id.sortLayout, "field 'sortLayout'");
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  public void unbind() {
    GoodsListFragmentManager target = this.target;
    // The target reference is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSort = null;
    target.no_network_view = null;
    target.mTabLayout = null;
    target.btnListType = null;
    target.articleDataView = null;
    target.sortLayout = null;
    target.content = null;
  }
}
