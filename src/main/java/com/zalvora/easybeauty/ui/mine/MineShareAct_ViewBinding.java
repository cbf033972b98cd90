/*
 * Connects MineShareAct's annotated fields to views found under a root view, and routes copyCode
 * and share clicks to the activity's handlers. unbind reverses this: it nulls the fields, removes
 * both listeners and drops the target, so a second call throws.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineShareAct_ViewBinding implements Unbinder {
  private MineShareAct target;

  private View copyCodeClickView;
  private View shareClickView;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  public MineShareAct_ViewBinding(MineShareAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineShareAct_ViewBinding(final MineShareAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id or the view has another type.
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copyCode, "field 'copyCode' and method 'copyCode'");
    target.copyCode = Utils.castView(view, R.id.copyCode, "field 'copyCode'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    copyCodeClickView = view;
    // The listener is debounced, so taps in quick succession reach copyCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCode();
      }
    });
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.shareLayout = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout'");
    target.avatorImg = Utils.findRequiredViewAsType(source, R.id.avatorImg, "field 'avatorImg'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MineShareAct target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteCode = null;
    target.storeName = null;
    target.copyCode = null;
    target.qr = null;
    target.share = null;
    target.shareLayout = null;
    target.avatorImg = null;

    copyCodeClickView.setOnClickListener(null);
    copyCodeClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
