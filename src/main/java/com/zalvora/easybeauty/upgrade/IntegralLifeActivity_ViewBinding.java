/*
 * Binds IntegralLifeActivity's annotated fields to views in its layout, routes clicks on the
 * exchange view to onViewClicked, and clears those references on unbind. The one-argument
 * constructor searches the window's decor view. Each lookup fails immediately if a required view
 * is missing or has the wrong type.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class IntegralLifeActivity_ViewBinding implements Unbinder {
  private IntegralLifeActivity target;

  /**
   * Kept separately so that unbind can detach the click listener after the activity's fields are
   * cleared.
   */
  private View exchange;

  public IntegralLifeActivity_ViewBinding(IntegralLifeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralLifeActivity_ViewBinding(final IntegralLifeActivity target, View source) {
    this.target = target;

    target.mGoodsImageBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mGoodsImageBanner'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.marcketPrice = Utils.findRequiredViewAsType(source, R.id.marcketPrice, "field 'marcketPrice'", TypefaceTextView.class);
    target.exchangeEndTime = Utils.findRequiredViewAsType(source, R.id.exchangeEndTime, "field 'exchangeEndTime'", TypefaceTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onViewClicked'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TypefaceTextView.class);
    exchange = view;
    // The debouncing listener ignores clicks that arrive in quick succession before it forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wvGoodsBody = Utils.findRequiredViewAsType(source, R.id.info, "field 'wvGoodsBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntegralLifeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImageBanner = null;
    target.name = null;
    target.marcketPrice = null;
    target.exchangeEndTime = null;
    target.exchange = null;
    target.wvGoodsBody = null;

    exchange.setOnClickListener(null);
    exchange = null;
  }
}
