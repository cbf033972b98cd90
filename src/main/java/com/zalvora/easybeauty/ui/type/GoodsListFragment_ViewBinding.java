/*
 * Binds three views of a GoodsListFragment (a swipe list, its enclosing layout and a button) to
 * the fragment's fields, and clears them on unbind. Only the two-argument constructor exists, so
 * the caller supplies the root view to search.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

public class GoodsListFragment_ViewBinding implements Unbinder {
  private GoodsListFragment target;

  public GoodsListFragment_ViewBinding(GoodsListFragment target, View source) {
    this.target = target;

    target.listViewID = Utils.findRequiredViewAsType(source, R.id.listViewID, "field 'listViewID'", SwipRecyclerView.class);
    target.rl_main_list = Utils.findRequiredViewAsType(source, R.id.rl_main_list, "field 'rl_main_list'", RelativeLayout.class);
    target.top_btn = Utils.findRequiredViewAsType(source, R.id.top_btn, "field 'top_btn'", Button.class);
  }

  @Override
  public void unbind() {
    GoodsListFragment target = this.target;
    // The first unbind drops the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewID = null;
    target.rl_main_list = null;
    target.top_btn = null;
  }
}
