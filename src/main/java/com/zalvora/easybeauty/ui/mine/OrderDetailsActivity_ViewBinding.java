/*
 * Binds OrderDetailsActivity's view fields and click handlers for ButterKnife. The constructor
 * looks up each required view by id under source and assigns it to the activity field of the same
 * name. For five clickable views it adds a DebouncingOnClickListener that calls a method on the
 * activity. Those five views are also kept in this object's own fields so unbind can remove their
 * listeners. unbind clears the activity's fields and these references, and since it nulls target
 * first, a second call throws IllegalStateException.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Provides unbinding from the view hierarchy for {@link OrderDetailsActivity}.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Only the five views that carry click listeners are kept, because unbind must detach those
   * listeners.
   */
  private View textAgainView;
  private View pvLogView;
  private View addressEditView;
  private View orderSnCopyView;
  private View textToView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not of the given class, and the
    // quoted string names the field in that error.
    target.crossIcon = Utils.findRequiredViewAsType(source, R.id.crossIcon, "field 'crossIcon'", ImageView.class);
    target.textstate_desc_reason = Utils.findRequiredViewAsType(source, R.id.textstate_desc_reason, "field 'textstate_desc_reason'", TextView.class);
    // Looked up once as a plain View, so the same instance becomes the typed field and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.textAgain, "field 'textAgain' and method 'onBuyAgain'");
    target.textAgain = Utils.castView(view, R.id.textAgain, "field 'textAgain'", TextView.class);
    textAgainView = view;
    // The debouncing listener ignores further clicks on debounced views until a reset posted to
    // the main thread has run, which stops double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyAgain();
      }
    });
    target.textorder_yue = Utils.findRequiredViewAsType(source, R.id.textorder_yue, "field 'textorder_yue'", TextView.class);
    // Bound without a cast because the activity declares this field as a plain View.
    target.kefuLayout = Utils.findRequiredView(source, R.id.kefuLayout, "field 'kefuLayout'");
    target.yueLayout = Utils.findRequiredViewAsType(source, R.id.yueLayout, "field 'yueLayout'", LinearLayout.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.giftLayout, "field 'giftLayout'", LinearLayout.class);
    target.textorder_gift = Utils.findRequiredViewAsType(source, R.id.textorder_gift, "field 'textorder_gift'", TextView.class);
    target.realPayLayout = Utils.findRequiredView(source, R.id.realPayLayout, "field 'realPayLayout'");
    target.pvLayout = Utils.findRequiredViewAsType(source, R.id.pvLayout, "field 'pvLayout'", RelativeLayout.class);
    target.pvLable = Utils.findRequiredViewAsType(source, R.id.pvLable, "field 'pvLable'", TextView.class);
    target.pvDesc = Utils.findRequiredViewAsType(source, R.id.pvDesc, "field 'pvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pvLog, "field 'pvLog' and method 'pvLog'");
    target.pvLog = Utils.castView(view, R.id.pvLog, "field 'pvLog'", TextView.class);
    pvLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pvLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressEdit, "field 'addressEdit' and method 'onAddressEdit'");
    target.addressEdit = Utils.castView(view, R.id.addressEdit, "field 'addressEdit'", ImageView.class);
    addressEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressEdit();
      }
    });
    target.auditLayout = Utils.findRequiredViewAsType(source, R.id.auditLayout, "field 'auditLayout'", LinearLayout.class);
    target.auditResult = Utils.findRequiredViewAsType(source, R.id.auditResult, "field 'auditResult'", TextView.class);
    target.auditDoctor = Utils.findRequiredViewAsType(source, R.id.auditDoctor, "field 'auditDoctor'", TextView.class);
    target.payImageLayout = Utils.findRequiredView(source, R.id.payImageLayout, "field 'payImageLayout'");
    target.payImage = Utils.findRequiredViewAsType(source, R.id.payImage, "field 'payImage'", SimpleDraweeView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.orderAmount, "field 'orderAmount'", TextView.class);
    target.zengDikou = Utils.findRequiredViewAsType(source, R.id.zengDikou, "field 'zengDikou'", TextView.class);
    target.zengLayout = Utils.findRequiredView(source, R.id.zengLayout, "field 'zengLayout'");
    target.onlinePay = Utils.findRequiredViewAsType(source, R.id.onlinePay, "field 'onlinePay'", TextView.class);
    target.onlineLayout = Utils.findRequiredView(source, R.id.onlineLayout, "field 'onlineLayout'");
    target.onlinePayLable = Utils.findRequiredViewAsType(source, R.id.onlinePayLable, "field 'onlinePayLable'", TextView.class);
    target.pintuanLayout = Utils.findRequiredView(source, R.id.pintuanLayout, "field 'pintuanLayout'");
    target.pintuanState = Utils.findRequiredViewAsType(source, R.id.pintuanState, "field 'pintuanState'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.inviteButton = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton'");
    // This view gets a listener but no activity field, so the local reference below is the only
    // handle unbind has.
    view = Utils.findRequiredView(source, R.id.orderSnCopy, "method 'onCopyClicked'");
    orderSnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClicked();
      }
    });
    // Like orderSnCopy: bound only for its click method, and held here so the listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.textto, "method 'invoiceTo'");
    textToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoiceTo();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind finds target already null and stops here, before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above holds even for the rest of this call.
    this.target = null;

    // Every field the constructor assigned is reset, so the activity keeps no references to this
    // view tree.
    target.crossIcon = null;
    target.textstate_desc_reason = null;
    target.textAgain = null;
    target.textorder_yue = null;
    target.kefuLayout = null;
    target.yueLayout = null;
    target.giftLayout = null;
    target.textorder_gift = null;
    target.realPayLayout = null;
    target.pvLayout = null;
    target.pvLable = null;
    target.pvDesc = null;
    target.pvLog = null;
    target.addressEdit = null;
    target.auditLayout = null;
    target.auditResult = null;
    target.auditDoctor = null;
    target.payImageLayout = null;
    target.payImage = null;
    target.orderAmount = null;
    target.zengDikou = null;
    target.zengLayout = null;
    target.onlinePay = null;
    target.onlineLayout = null;
    target.onlinePayLable = null;
    target.pintuanLayout = null;
    target.pintuanState = null;
    target.rootView = null;
    target.inviteButton = null;

    // The anonymous listeners capture the activity, so removing them lets the views release it.
    textAgainView.setOnClickListener(null);
    textAgainView = null;
    pvLogView.setOnClickListener(null);
    pvLogView = null;
    addressEditView.setOnClickListener(null);
    addressEditView = null;
    orderSnCopyView.setOnClickListener(null);
    orderSnCopyView = null;
    textToView.setOnClickListener(null);
    textToView = null;
  }
}
