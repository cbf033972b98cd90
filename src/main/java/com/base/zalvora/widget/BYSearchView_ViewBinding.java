/*
 * Binds the QR icon, search text and message icon of BYSearchView by id, and routes each click to
 * the matching handler. An id missing from the layout, or bound to a view of another type, makes
 * construction throw. The three clickable views are stored so unbind can remove their listeners.
 * unbind clears the fields and listeners and throws if called a second time.
 */
package com.base.zalvora.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BYSearchView_ViewBinding implements Unbinder {
  private BYSearchView target;

  private View view2131427415;

  private View view2131427425;

  private View view2131427402;

  public BYSearchView_ViewBinding(BYSearchView target) {
    // The view serves as its own source since its layout is inflated into it.
    this(target, target);
  }

  public BYSearchView_ViewBinding(final BYSearchView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qr_code, "field 'mQrCode' and method 'onQrCodeClicked'");
    target.mQrCode = Utils.castView(view, R.id.qr_code, "field 'mQrCode'", ImageView.class);
    view2131427415 = view;
    // The debounced listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onSearchClicked'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", TextView.class);
    view2131427425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onMessageClicked'");
    target.mMessage = Utils.castView(view, R.id.message, "field 'mMessage'", ImageView.class);
    view2131427402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BYSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCode = null;
    target.mSearch = null;
    target.mMessage = null;

    view2131427415.setOnClickListener(null);
    view2131427415 = null;
    view2131427425.setOnClickListener(null);
    view2131427425 = null;
    view2131427402.setOnClickListener(null);
    view2131427402 = null;
  }
}
