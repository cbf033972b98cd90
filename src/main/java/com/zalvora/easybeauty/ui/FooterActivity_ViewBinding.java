/*
 * Wires FooterActivity's views and click handlers for ButterKnife. The constructor looks up each
 * required view in the source view and casts it into the activity field, and for mBack, goCart and
 * clear it also installs a debouncing listener that calls the matching handler. unbind reverses
 * this by clearing fields and listeners, and may run only once.
 */
package com.zalvora.easybeauty.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class FooterActivity_ViewBinding implements Unbinder {
  private FooterActivity target;

  private View mBackView;
  private View goCartView;
  private View clearView;

  public FooterActivity_ViewBinding(FooterActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FooterActivity_ViewBinding(final FooterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onMBackClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    // Kept so unbind can detach the listener after the activity field is cleared.
    mBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goCart, "field 'goCart' and method 'onGoCartClicked'");
    target.goCart = Utils.castView(view, R.id.goCart, "field 'goCart'", ImageView.class);
    goCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClearClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TypefaceTextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
    // The list and root layout are bound without click handlers.
    target.mDataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'mDataView'", RecyclerView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FooterActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.goCart = null;
    target.clear = null;
    target.mDataView = null;
    target.rl = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    goCartView.setOnClickListener(null);
    goCartView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
