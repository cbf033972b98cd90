/*
 * Binds MyFavAvtivity's annotated fields to views under a root view and routes back-button clicks
 * to onViewClicked. unbind clears the fields and the click listener, and works once per binding.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.google.android.material.tabs.TabLayout;

public class MyFavAvtivity_ViewBinding implements Unbinder {
  private MyFavAvtivity target;

  private View doctorBackView;

  public MyFavAvtivity_ViewBinding(MyFavAvtivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyFavAvtivity_ViewBinding(final MyFavAvtivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error the library raises when the view is missing.
    view = Utils.findRequiredView(source, R.id.doctorBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.doctorBack, "field 'mBack'", ImageView.class);
    doctorBackView = view;
    // Clicks go through the library's debouncing listener, which drops a click that comes too soon
    // after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mArticleData = Utils.findRequiredViewAsType(source, R.id.articleData, "field 'mArticleData'", RecyclerView.class);
    target.mStaggererData = Utils.findRequiredViewAsType(source, R.id.staggererData, "field 'mStaggererData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFavAvtivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTabLayout = null;
    target.mArticleData = null;
    target.mStaggererData = null;

    doctorBackView.setOnClickListener(null);
    doctorBackView = null;
  }
}
