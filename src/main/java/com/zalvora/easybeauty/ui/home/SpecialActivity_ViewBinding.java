/*
 * Binds SpecialActivity's content container, title, back and share buttons, and no-network view
 * from the layout using ButterKnife. The back and share views get debouncing click listeners that
 * forward to onBackClicked and onShareClicked. Both views are kept so that unbind can remove their
 * listeners after clearing every bound field.
 */
package com.zalvora.easybeauty.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.NoNetworkView;

public class SpecialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, after which any further unbind call throws.
   */
  private SpecialActivity target;

  private View btnBackViewBinding;

  private View shareViewBinding;

  public SpecialActivity_ViewBinding(SpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecialActivity_ViewBinding(final SpecialActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBackClicked'");
    // btnBack and share are stored as plain View, so no cast is needed.
    target.btnBack = view;
    btnBackViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClicked'");
    target.share = view;
    shareViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.no_network_view = Utils.findRequiredViewAsType(source, R.id.no_network_view, "field 'no_network_view'", NoNetworkView.class);
  }

  @Override
  public void unbind() {
    SpecialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.title = null;
    target.btnBack = null;
    target.share = null;
    target.no_network_view = null;

    // Detaching the listeners drops the views' references back to the activity.
    btnBackViewBinding.setOnClickListener(null);
    btnBackViewBinding = null;
    shareViewBinding.setOnClickListener(null);
    shareViewBinding = null;
  }
}
