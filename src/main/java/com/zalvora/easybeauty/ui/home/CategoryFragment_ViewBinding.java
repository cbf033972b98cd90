/*
 * Connects CategoryFragment's annotated fields and click method to views in its inflated layout,
 * and undoes that link. The constructor looks up leftSlide and rightContent as required views of
 * the given types, and sends searchView clicks to onSearch through a debouncing listener. unbind
 * nulls those fields and removes the listener.
 */
package com.zalvora.easybeauty.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View searchView;

  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    target.mLeftMenu = Utils.findRequiredViewAsType(source, R.id.leftSlide, "field 'mLeftMenu'", RecyclerView.class);
    target.mRightContent = Utils.findRequiredViewAsType(source, R.id.rightContent, "field 'mRightContent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.searchView, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftMenu = null;
    target.mRightContent = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
