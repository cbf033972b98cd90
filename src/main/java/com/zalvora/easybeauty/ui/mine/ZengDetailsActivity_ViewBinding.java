/*
 * Connects ZengDetailsActivity's yue and content fields and its back and tip buttons to views
 * found under a source view, and reverses that in unbind. The one-argument constructor uses the
 * activity window's decor view as the source. Clicks pass through debouncing listeners to onBack
 * and onTip.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class ZengDetailsActivity_ViewBinding implements Unbinder {
  private ZengDetailsActivity target;

  /**
   * The two button views are kept so that unbind can detach their click listeners.
   */
  private View view2131296530;

  private View view2131298887;

  public ZengDetailsActivity_ViewBinding(ZengDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZengDetailsActivity_ViewBinding(final ZengDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with a message naming the field or method.
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "method 'onTip'");
    view2131298887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTip();
      }
    });
  }

  @Override
  public void unbind() {
    ZengDetailsActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yue = null;
    target.content = null;

    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131298887.setOnClickListener(null);
    view2131298887 = null;
  }
}
