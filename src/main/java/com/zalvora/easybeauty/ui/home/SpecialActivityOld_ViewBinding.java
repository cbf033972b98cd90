/*
 * Connects SpecialActivityOld's annotated fields and click handlers to views in its layout, using
 * ButterKnife's helpers. The constructor finds each required view by id and casts it to the
 * field's type. For the back, more and share buttons it also installs a debouncing click listener
 * that forwards to the activity's handler, and it keeps those three views so unbind can detach
 * their listeners later. unbind clears the activity's fields and the listeners, and it may run
 * only once.
 */
package com.zalvora.easybeauty.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.library.PullToRefreshScrollView;
import com.base.zalvora.widget.TypefaceTextView;

public class SpecialActivityOld_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SpecialActivityOld target;

  private View btnBackViewBinding;

  private View moreViewBinding;

  private View shareViewBinding;

  public SpecialActivityOld_ViewBinding(SpecialActivityOld target) {
    // Without an explicit source, views are searched from the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialActivityOld_ViewBinding(final SpecialActivityOld target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and the method in its message;
    // castView throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.btnBack, "field 'mBack'", ImageButton.class);
    btnBackViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onMMoreClicked'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
    moreViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onMShareClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMShareClicked();
      }
    });
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpecialActivityOld target = this.target;
    // A second unbind call fails here instead of reaching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMore = null;
    target.mShare = null;
    target.pullToRefreshScrollView = null;
    target.mContent = null;

    // Removing the listeners means the click callbacks no longer hold a reference to the activity.
    btnBackViewBinding.setOnClickListener(null);
    btnBackViewBinding = null;
    moreViewBinding.setOnClickListener(null);
    moreViewBinding = null;
    shareViewBinding.setOnClickListener(null);
    shareViewBinding = null;
  }
}
