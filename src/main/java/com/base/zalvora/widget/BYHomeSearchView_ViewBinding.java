/*
 * Binds the four views of BYHomeSearchView by id, wires each one's click to the matching handler,
 * and undoes all of it in unbind. The constructor requires every id to be present and of the
 * declared type, so a layout missing one fails at construction rather than on first click. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind may run once;
 * a second call throws.
 */
package com.base.zalvora.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BYHomeSearchView_ViewBinding implements Unbinder {
  private BYHomeSearchView target;

  private View view2131427415;

  private View view2131427425;

  private View view2131427402;

  private View view2131427351;

  public BYHomeSearchView_ViewBinding(BYHomeSearchView target) {
    // The view serves as its own source because its layout is inflated into itself.
    this(target, target);
  }

  public BYHomeSearchView_ViewBinding(final BYHomeSearchView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qr_code, "field 'mQrCode' and method 'onQrCodeClicked'");
    target.mQrCode = Utils.castView(view, R.id.qr_code, "field 'mQrCode'", ImageView.class);
    view2131427415 = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs the re-enable
    // it posts after a click, so a rapid double tap calls the handler once.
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
    view = Utils.findRequiredView(source, R.id.avator, "field 'mAvator' and method 'onAvatorClicked'");
    target.mAvator = Utils.castView(view, R.id.avator, "field 'mAvator'", ImageView.class);
    view2131427351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatorClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BYHomeSearchView target = this.target;
    // Clearing target first makes a repeated unbind fail here, before the already-nulled view
    // fields below would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCode = null;
    target.mSearch = null;
    target.mMessage = null;
    target.mAvator = null;

    view2131427415.setOnClickListener(null);
    view2131427415 = null;
    view2131427425.setOnClickListener(null);
    view2131427425 = null;
    view2131427402.setOnClickListener(null);
    view2131427402 = null;
    view2131427351.setOnClickListener(null);
    view2131427351 = null;
  }
}
