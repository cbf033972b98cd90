/*
 * Butter Knife binding for BargainActivity. The constructor finds the five required views by id,
 * stores them in the activity's fields, and wires the back and rule views to the activity's click
 * methods through debouncing listeners. unbind clears the fields and removes those listeners. The
 * one-argument constructor binds against the window's decor view.
 */
package com.zalvora.easybeauty.bargain;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.NoScrollViewPager;
import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.material.tabs.TabLayout;

public class BargainActivity_ViewBinding implements Unbinder {
  private BargainActivity target;

  /**
   * The two clickable views, kept so unbind can remove their listeners.
   */
  private View backClick;
  private View rightDescClick;

  public BargainActivity_ViewBinding(BargainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BargainActivity_ViewBinding(final BargainActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TypefaceTextView.class);
    // findRequiredView fails when the id is absent, and its message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onMBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightDesc, "field 'mRightDesc' and method 'onMRightDescClicked'");
    target.mRightDesc = Utils.castView(view, R.id.rightDesc, "field 'mRightDesc'", TypefaceTextView.class);
    rightDescClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRightDescClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BargainActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRightDesc = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    backClick.setOnClickListener(null);
    backClick = null;
    rightDescClick.setOnClickListener(null);
    rightDescClick = null;
  }
}
