/*
 * Fills GroupListActivity's tab layout and pager fields from a view tree and clears them again.
 * findRequiredViewAsType throws if either id is missing or has another type. unbind nulls the
 * target on its first call, so a second call throws.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.google.android.material.tabs.TabLayout;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'mContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mContent = null;
  }
}
