/*
 * Connects ExchangeSuccessfulActivity's view fields to the views in its layout and routes clicks
 * to its handlers. The constructor looks up each id under the given root, casts the view to the
 * field's type and stores it. image, name, type, num and arrow get listeners that call
 * onOpenDetail, and perform gets one that calls onViewClicked. Those six clickable views are also
 * kept here, so unbind can detach their listeners after clearing the activity's fields.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class ExchangeSuccessfulActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private ExchangeSuccessfulActivity target;

  /**
   * Kept only so unbind can remove the click listeners; arrow has no matching field on the
   * activity.
   */
  private View imageView;
  private View nameView;
  private View typeView;
  private View numView;
  private View performView;
  private View arrowView;

  /**
   * Uses the window's decor view as the root, so the activity must set its content view first, as
   * onCreate does before binding.
   */
  public ExchangeSuccessfulActivity_ViewBinding(ExchangeSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeSuccessfulActivity_ViewBinding(final ExchangeSuccessfulActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view has another type; the description string names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onOpenDetail'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    // DebouncingOnClickListener drops a click that arrives before the next main-thread post runs,
    // so a quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onOpenDetail'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TypefaceTextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'typeText' and method 'onOpenDetail'");
    target.typeText = Utils.castView(view, R.id.type, "field 'typeText'", TypefaceTextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.num, "field 'num' and method 'onOpenDetail'");
    target.num = Utils.castView(view, R.id.num, "field 'num'", TypefaceTextView.class);
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDetail();
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this
    // object.
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lable'", TypefaceTextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TypefaceTextView.class);
    target.dateLable = Utils.findRequiredViewAsType(source, R.id.dateLable, "field 'dateLable'", TypefaceTextView.class);
    target.dateValue = Utils.findRequiredViewAsType(source, R.id.dateValue, "field 'dateValue'", TypefaceTextView.class);
    target.codeLable = Utils.findRequiredViewAsType(source, R.id.codeLable, "field 'codeLable'", TypefaceTextView.class);
    target.codeValue = Utils.findRequiredViewAsType(source, R.id.codeValue, "field 'codeValue'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.perform, "field 'perform' and method 'onViewClicked'");
    target.perform = Utils.castView(view, R.id.perform, "field 'perform'", TypefaceTextView.class);
    performView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goodsLayout, "field 'goodsLayout'", LinearLayout.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.heCode = Utils.findRequiredViewAsType(source, R.id.heCode, "field 'heCode'", TypefaceTextView.class);
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activityLayout, "field 'activityLayout'", LinearLayout.class);
    // These three are bound as plain View, so any view type in the layout is accepted.
    target.tiptip = Utils.findRequiredView(source, R.id.tiptip, "field 'tiptip'");
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.beforeExchange = Utils.findRequiredViewAsType(source, R.id.beforeExchange, "field 'beforeExchange'", TextView.class);
    target.afterExchange = Utils.findRequiredViewAsType(source, R.id.afterExchange, "field 'afterExchange'", TextView.class);
    // Arrow is looked up only for its listener, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.arrow, "method 'onOpenDetail'");
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDetail();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeSuccessfulActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.typeText = null;
    target.num = null;
    target.lable = null;
    target.value = null;
    target.dateLable = null;
    target.dateValue = null;
    target.codeLable = null;
    target.codeValue = null;
    target.perform = null;
    target.goodsLayout = null;
    target.qrCode = null;
    target.heCode = null;
    target.activityLayout = null;
    target.tiptip = null;
    target.divider1 = null;
    target.divider2 = null;
    target.beforeExchange = null;
    target.afterExchange = null;

    // Clearing the listeners drops their hold on the activity, which each anonymous listener keeps
    // through the captured target.
    imageView.setOnClickListener(null);
    imageView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    numView.setOnClickListener(null);
    numView = null;
    performView.setOnClickListener(null);
    performView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
