/*
 * Connects IntegralDetailActivity's annotated fields to views in its layout and routes taps on the
 * exchange view to onViewClicked. The constructor looks up each view by id in the given root and
 * fails if a view is missing or has the wrong type. unbind later clears every field and the click
 * listener, so the activity no longer holds its views.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  private View exchangeView;

  /**
   * With no root given, the activity's window decor view is searched, so setContentView must have
   * run before binding.
   */
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mGoodsImageBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mGoodsImageBanner'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.marcketPrice = Utils.findRequiredViewAsType(source, R.id.marcketPrice, "field 'marcketPrice'", TypefaceTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TypefaceTextView.class);
    target.exchangeEndTime = Utils.findRequiredViewAsType(source, R.id.exchangeEndTime, "field 'exchangeEndTime'", TypefaceTextView.class);
    target.exchangeVisibleTime = Utils.findRequiredViewAsType(source, R.id.exchangeVisibleTime, "field 'exchangeVisibleTime'", TypefaceTextView.class);
    // The exchange view is both a field and a click source, so it is looked up once, cast for the
    // field and kept in exchangeView for unbind.
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onViewClicked'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TypefaceTextView.class);
    exchangeView = view;
    // The debouncing listener ignores further taps until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wvGoodsBody = Utils.findRequiredViewAsType(source, R.id.info, "field 'wvGoodsBody'", LinearLayout.class);
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.invalidLayout = Utils.findRequiredView(source, R.id.invalidLayout, "field 'invalidLayout'");
    target.timeLayout = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout'");
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // A second unbind throws instead of running silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImageBanner = null;
    target.name = null;
    target.marcketPrice = null;
    target.price = null;
    target.exchangeEndTime = null;
    target.exchangeVisibleTime = null;
    target.exchange = null;
    target.wvGoodsBody = null;
    target.divider1 = null;
    target.divider2 = null;
    target.invalidLayout = null;
    target.timeLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
