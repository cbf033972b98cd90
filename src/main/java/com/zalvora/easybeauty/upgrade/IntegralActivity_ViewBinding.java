/*
 * Connects IntegralActivity's fields and click handler to views in its layout. The constructor
 * looks up each required view by id and casts it into the matching activity field. It attaches
 * debouncing listeners that route seven views to onViewClicked and keeps its own references to
 * those seven. unbind undoes all of this once, and a second call throws.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private IntegralActivity target;

  /**
   * Clickable views are held here so unbind can detach their listeners. btnBack and
   * tvCommonTitleBorder have no field in the activity, so this is the only place they are kept.
   */
  private View duihuanView;
  private View yimeiValueView;
  private View defaultSortView;
  private View lowToHighSortView;
  private View highToLowSortView;
  private View btnBackView;
  private View tvCommonTitleBorderView;

  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Searches the window's decor view, which holds the layout only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    // A view with both a field and a click handler is found once, cast into the field, stored for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.duihuan, "field 'duihuan' and method 'onViewClicked'");
    target.duihuan = Utils.castView(view, R.id.duihuan, "field 'duihuan'", TypefaceTextView.class);
    duihuanView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yimeiValue, "field 'yimeiValue' and method 'onViewClicked'");
    target.yimeiValue = Utils.castView(view, R.id.yimeiValue, "field 'yimeiValue'", TypefaceTextView.class);
    yimeiValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.defaultSort, "field 'defaultSort' and method 'onViewClicked'");
    target.defaultSort = Utils.castView(view, R.id.defaultSort, "field 'defaultSort'", TypefaceTextView.class);
    defaultSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lowToHighSort, "field 'lowToHighSort' and method 'onViewClicked'");
    target.lowToHighSort = Utils.castView(view, R.id.lowToHighSort, "field 'lowToHighSort'", TypefaceTextView.class);
    lowToHighSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.highToLowSort, "field 'highToLowSort' and method 'onViewClicked'");
    target.highToLowSort = Utils.castView(view, R.id.highToLowSort, "field 'highToLowSort'", TypefaceTextView.class);
    highToLowSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.activityContent = Utils.findRequiredViewAsType(source, R.id.activityContent, "field 'activityContent'", RecyclerView.class);
    target.NestedScrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'NestedScrollView'", NestedScrollView.class);
    // btnBack and tvCommonTitleBorder only carry the click handler, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommonTitleBorder, "method 'onViewClicked'");
    tvCommonTitleBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound activity field and detaches each listener it set. The target is cleared
   * first, so any repeated call fails at the check.
   */
  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avator = null;
    target.name = null;
    target.duihuan = null;
    target.yimeiValue = null;
    target.toolbarLayout = null;
    target.defaultSort = null;
    target.lowToHighSort = null;
    target.highToLowSort = null;
    target.appBar = null;
    target.content = null;
    target.tabLayout = null;
    target.activityContent = null;
    target.NestedScrollView = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    duihuanView.setOnClickListener(null);
    duihuanView = null;
    yimeiValueView.setOnClickListener(null);
    yimeiValueView = null;
    defaultSortView.setOnClickListener(null);
    defaultSortView = null;
    lowToHighSortView.setOnClickListener(null);
    lowToHighSortView = null;
    highToLowSortView.setOnClickListener(null);
    highToLowSortView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvCommonTitleBorderView.setOnClickListener(null);
    tvCommonTitleBorderView = null;
  }
}
