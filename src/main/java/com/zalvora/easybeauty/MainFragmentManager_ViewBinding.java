/*
 * Binds MainFragmentManager's pager and tab fields to the views with ids content and tabLayout;
 * the binding fails if either view is missing or of another type, and unbind clears both fields.
 */
package com.zalvora.easybeauty;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainFragmentManager_ViewBinding implements Unbinder {
  private MainFragmentManager target;

  public MainFragmentManager_ViewBinding(MainFragmentManager target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public MainFragmentManager_ViewBinding(MainFragmentManager target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainFragmentManager target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mTabLayout = null;
  }
}
