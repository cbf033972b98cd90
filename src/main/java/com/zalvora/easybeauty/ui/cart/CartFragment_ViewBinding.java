/*
 * Connects a CartFragment's view fields to views found by id inside a source view, and sends
 * clicks on the title, back and collect views to the fragment's handler methods. The constructor
 * does every lookup and sets every listener. unbind undoes this by nulling the fragment's fields
 * and detaching each listener. The three click views are kept in fields only so that unbind can
 * reach them after the fragment's own references are cleared. Calling unbind a second time throws.
 */
package com.zalvora.easybeauty.ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View titleClickView;

  private View backClickView;

  private View collectClickView;

  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    target.llCartList = Utils.findRequiredViewAsType(source, R.id.llCartList, "field 'llCartList'", LinearLayout.class);
    View view;
    // findRequiredView throws when the id is missing from source, so a layout without any of these
    // views fails here, while the binding is being built, not later on a click.
    view = Utils.findRequiredView(source, R.id.tvCommonTitle, "field 'tvCommonTitle' and method 'tvCommonTitleClicked'");
    target.tvCommonTitle = Utils.castView(view, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    titleClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // tvCommonTitleClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCommonTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mBlank = Utils.findRequiredView(source, R.id.blank, "field 'mBlank'");
    view = Utils.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'onCollectClicked'");
    target.mCollect = Utils.castView(view, R.id.collect, "field 'mCollect'", Button.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // Clearing target first makes a second unbind call fail through this check instead of
    // dereferencing views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCartList = null;
    target.tvCommonTitle = null;
    target.mBack = null;
    target.mBlank = null;
    target.mCollect = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target, so the detached views no longer keep the fragment alive.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
  }
}
