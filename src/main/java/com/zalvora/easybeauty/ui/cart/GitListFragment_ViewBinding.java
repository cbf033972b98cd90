/*
 * Connects a GitListFragment's list, total, title, info and placeholder view fields to views found
 * by id inside a source view. Only the back view gets a click listener, which calls onBackClicked.
 * unbind nulls every field and detaches that listener, and a second call throws. Because each
 * lookup is required, the layout must contain every listed id or the constructor fails.
 */
package com.zalvora.easybeauty.ui.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class GitListFragment_ViewBinding implements Unbinder {
  private GitListFragment target;

  private View backClickView;

  public GitListFragment_ViewBinding(GitListFragment target, View source) {
    this.target = target;

    target.llCartList = Utils.findRequiredViewAsType(source, R.id.llCartList, "field 'llCartList'", LinearLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TypefaceTextView.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    View view;
    // The back view is kept in backClickView so unbind can remove its listener after the
    // fragment's mBack has been nulled.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // mBlank and emptyList are bound as plain View without a cast, so any view type with these ids
    // is accepted.
    target.mBlank = Utils.findRequiredView(source, R.id.blank, "field 'mBlank'");
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'infoView'", TextView.class);
    target.bottomInfoView = Utils.findRequiredViewAsType(source, R.id.bottomInfoView, "field 'bottomInfoView'", TextView.class);
    target.emptyList = Utils.findRequiredView(source, R.id.emptyList, "field 'emptyList'");
  }

  @Override
  public void unbind() {
    GitListFragment target = this.target;
    // target is cleared before the fields, so a repeated call fails on this check rather than
    // touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCartList = null;
    target.tvSum = null;
    target.tvCommonTitle = null;
    target.mBack = null;
    target.mBlank = null;
    target.infoView = null;
    target.bottomInfoView = null;
    target.emptyList = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
