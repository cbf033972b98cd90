/*
 * Butter Knife binding for BargainFloat. The constructor stores the nine required views found
 * under source into the popup's fields. Five of them (experience, wechat, wechatBy, copyLink and
 * close) get debouncing click listeners that all call the one onViewClicked method, which tells
 * them apart by view id. unbind undoes this: it nulls the fields and removes the listeners. There
 * is only the two-argument constructor, and the source view passed to it must contain every bound
 * id.
 */
package com.zalvora.easybeauty.bargain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.GradientTextView;
import com.base.zalvora.widget.TypefaceTextView;

public class BargainFloat_ViewBinding implements Unbinder {
  private BargainFloat target;

  /**
   * The five clickable views, kept so unbind can remove their listeners.
   */
  private View experienceClick;
  private View wechatClick;
  private View wechatByClick;
  private View copyLinkClick;
  private View closeClick;

  public BargainFloat_ViewBinding(BargainFloat target, View source) {
    this.target = target;

    View view;
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.statusTitle, "field 'statusTitle'", GradientTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TypefaceTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TypefaceTextView.class);
    // For views that have a click method, the lookup and the type cast are separate steps, so the
    // same view can be kept for unbinding.
    view = Utils.findRequiredView(source, R.id.experience, "field 'experience' and method 'onViewClicked'");
    target.experience = Utils.castView(view, R.id.experience, "field 'experience'", TypefaceTextView.class);
    experienceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", LinearLayout.class);
    wechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBy, "field 'wechatBy' and method 'onViewClicked'");
    target.wechatBy = Utils.castView(view, R.id.wechatBy, "field 'wechatBy'", LinearLayout.class);
    wechatByClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyLink, "field 'copyLink' and method 'onViewClicked'");
    target.copyLink = Utils.castView(view, R.id.copyLink, "field 'copyLink'", LinearLayout.class);
    copyLinkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shareLayout has no listener, so it is found and cast in one call.
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'shareLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BargainFloat target = this.target;
    // target is nulled right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTitle = null;
    target.content = null;
    target.desc = null;
    target.experience = null;
    target.wechat = null;
    target.wechatBy = null;
    target.copyLink = null;
    target.shareLayout = null;
    target.close = null;

    // Removing the listeners means clicks after unbind no longer reach the popup.
    experienceClick.setOnClickListener(null);
    experienceClick = null;
    wechatClick.setOnClickListener(null);
    wechatClick = null;
    wechatByClick.setOnClickListener(null);
    wechatByClick = null;
    copyLinkClick.setOnClickListener(null);
    copyLinkClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
  }
}
