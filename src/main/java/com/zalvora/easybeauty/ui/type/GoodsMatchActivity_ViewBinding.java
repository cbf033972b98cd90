/*
 * Binds ten view fields of a GoodsMatchActivity and wires six of those views to its click
 * handlers, then undoes both in unbind. For each clickable view, the constructor finds it once,
 * casts it into the field, keeps it in a matching listener field and sets a debouncing listener
 * that calls the target's handler. unbind nulls the fields, then clears each stored listener, so
 * it may run only once, after the constructor has finished.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class GoodsMatchActivity_ViewBinding implements Unbinder {
  private GoodsMatchActivity target;

  /**
   * These hold the clickable views so that unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View btnBackListenerView;
  private View btnModelListenerView;
  private View btnSortListenerView;
  private View btnSaleListenerView;
  private View infoGoListenerView;
  private View btnPriceListenerView;

  /**
   * Searches from the window's decor view, which fits an activity target.
   */
  public GoodsMatchActivity_ViewBinding(GoodsMatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsMatchActivity_ViewBinding(final GoodsMatchActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so an error for a missing view points at
    // both; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackListenerView = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick, which
    // forwards to the target captured as final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    // Views without click handlers are looked up and type-checked in one call.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnModel, "field 'btnModel' and method 'btnModelClicked'");
    target.btnModel = Utils.castView(view, R.id.btnModel, "field 'btnModel'", ImageView.class);
    btnModelListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnModelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSort, "field 'btnSort' and method 'btnSortClicked'");
    // btnSort and btnSale are plain View fields, so these two are assigned without a cast.
    target.btnSort = view;
    btnSortListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSale, "field 'btnSale' and method 'btnSaleClicked'");
    target.btnSale = view;
    btnSaleListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSaleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_go, "field 'info_go' and method 'btnInfoGoClicked'");
    target.info_go = Utils.castView(view, R.id.info_go, "field 'info_go'", TypefaceTextView.class);
    infoGoListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnInfoGoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrice, "field 'btnPrice' and method 'btnPriceClicked'");
    target.btnPrice = Utils.castView(view, R.id.btnPrice, "field 'btnPrice'", TextView.class);
    btnPriceListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnPriceClicked();
      }
    });
    target.coupeInfo = Utils.findRequiredViewAsType(source, R.id.coupeInfo, "field 'coupeInfo'", TextView.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", RecyclerView.class);
    target.coupeLayout = Utils.findRequiredViewAsType(source, R.id.coupeLayout, "field 'coupeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsMatchActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvSearch = null;
    target.btnModel = null;
    target.btnSort = null;
    target.btnSale = null;
    target.info_go = null;
    target.btnPrice = null;
    target.coupeInfo = null;
    target.dataView = null;
    target.coupeLayout = null;

    // Listeners are removed through the stored views rather than the target's fields, which were
    // nulled just above.
    btnBackListenerView.setOnClickListener(null);
    btnBackListenerView = null;
    btnModelListenerView.setOnClickListener(null);
    btnModelListenerView = null;
    btnSortListenerView.setOnClickListener(null);
    btnSortListenerView = null;
    btnSaleListenerView.setOnClickListener(null);
    btnSaleListenerView = null;
    infoGoListenerView.setOnClickListener(null);
    infoGoListenerView = null;
    btnPriceListenerView.setOnClickListener(null);
    btnPriceListenerView = null;
  }
}
