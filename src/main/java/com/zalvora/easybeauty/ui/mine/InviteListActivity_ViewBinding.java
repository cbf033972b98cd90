/*
 * Assigns InviteListActivity's two view fields and clears them again. The one-argument constructor
 * looks both views up under the activity window's decor view and fails if either id is missing or
 * has the wrong type. unbind sets both fields to null.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.google.android.material.tabs.TabLayout;

public class InviteListActivity_ViewBinding implements Unbinder {
  private InviteListActivity target;

  public InviteListActivity_ViewBinding(InviteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteListActivity_ViewBinding(InviteListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mDataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'mDataView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteListActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mDataView = null;
  }
}
