/*
 * Binds an OrderListActivity's views to its fields and click handlers in the constructor, and
 * undoes that binding in unbind. The constructor looks up each required view under a source view
 * and casts it where a field has a specific type. It also attaches debounced listeners that
 * forward clicks to the activity's methods. The two clickable views are kept here so that unbind
 * can detach their listeners later.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.NoNetworkView;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Kept only so that unbind can remove the listener, since mBanner on the target is nulled first.
   */
  private View bannerView;
  private View btnBackView;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    target.orderSearchLayout = Utils.findRequiredView(source, R.id.orderSearchLayout, "field 'orderSearchLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.banner, "field 'mBanner' and method 'bannerClicked'");
    target.mBanner = Utils.castView(view, R.id.banner, "field 'mBanner'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerClicked();
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.no_network_view = Utils.findRequiredViewAsType(source, R.id.no_network_view, "field 'no_network_view'", NoNetworkView.class);
    target.tabLayout = Utils.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    // btnBack has no field on the target, only a click binding, so btnBackView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // A second call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderSearchLayout = null;
    target.mBanner = null;
    target.tvCommonTitle = null;
    target.no_network_view = null;
    target.tabLayout = null;

    bannerView.setOnClickListener(null);
    bannerView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
