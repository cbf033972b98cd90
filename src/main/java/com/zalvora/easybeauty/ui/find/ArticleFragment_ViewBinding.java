/*
 * Binds the views of an ArticleFragment layout onto the fragment's fields and sends clicks on the
 * search view and the label-edit image to the fragment's onViewClicked. The constructor looks up
 * each view by id under the given source view and casts it to the field's type. It keeps the two
 * clickable views so their listeners can be removed later. unbind reverses this: it clears the
 * stored target first, then nulls every bound field and detaches both click listeners, and a
 * second call finds no target and throws IllegalStateException.
 */
package com.zalvora.easybeauty.ui.find;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.FadingTextView;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ArticleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a repeated unbind is
   * detected.
   */
  private ArticleFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view, since the matching
   * fragment field is nulled by then.
   */
  private View searchLayoutView;

  private View editLableView;

  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent under source; the description string names the
    // field and the method for that error.
    view = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.searchLayout, "field 'searchLayout'", TypefaceTextView.class);
    searchLayoutView = view;
    // DebouncingOnClickListener collapses clicks that arrive in the same burst, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoodsImageBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mGoodsImageBanner'", Banner.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.topScroll = Utils.findRequiredViewAsType(source, R.id.topScroll, "field 'topScroll'", HorizontalScrollView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommendLayout, "field 'recommendLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.editLable, "field 'editLable' and method 'onViewClicked'");
    target.editLable = Utils.castView(view, R.id.editLable, "field 'editLable'", ImageView.class);
    editLableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", RecyclerView.class);
    target.recommendAvator = Utils.findRequiredViewAsType(source, R.id.recommendAvator, "field 'recommendAvator'", ImageView.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommendTitle, "field 'recommendTitle'", FadingTextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    // Checking before clearing makes a second unbind throw instead of working on an already
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.mGoodsImageBanner = null;
    target.topLayout = null;
    target.topScroll = null;
    target.recommendLayout = null;
    target.editLable = null;
    target.tabLayout = null;
    target.dataView = null;
    target.recommendAvator = null;
    target.recommendTitle = null;
    target.mRefreshView = null;
    target.mContent = null;

    // Listeners are removed through the kept views rather than the target's fields, because those
    // fields were nulled just above.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    editLableView.setOnClickListener(null);
    editLableView = null;
  }
}
