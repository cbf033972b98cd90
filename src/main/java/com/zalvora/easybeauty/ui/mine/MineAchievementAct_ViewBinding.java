/*
 * Connects MineAchievementAct's annotated fields to its layout views. It looks up seven views by
 * ID and assigns them to the activity. Click listeners go on the copyCode and share views, calling
 * copyCode() and onShareClicked(). unbind nulls every field and removes both listeners, and throws
 * if it is called twice.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineAchievementAct_ViewBinding implements Unbinder {
  private MineAchievementAct target;

  /**
   * Holds the copyCode view so its listener can be removed in unbind after the activity's field is
   * cleared.
   */
  private View view7f09027c;

  /**
   * Holds the share view for the same reason.
   */
  private View view7f090922;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public MineAchievementAct_ViewBinding(MineAchievementAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAchievementAct_ViewBinding(final MineAchievementAct target, View source) {
    this.target = target;

    View view;
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    // One lookup serves both the field and the click method, and the error text names both if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.copyCode, "field 'copyCode' and method 'copyCode'");
    target.copyCode = Utils.castView(view, R.id.copyCode, "field 'copyCode'", TextView.class);
    view7f09027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyCode();
      }
    });
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", SimpleDraweeView.class);
    // Binds the share view both to the share field and to onShareClicked.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view7f090922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // shareLayout is declared as a plain View, so no cast is needed.
    target.shareLayout = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout'");
    target.avatorImg = Utils.findRequiredViewAsType(source, R.id.avatorImg, "field 'avatorImg'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    MineAchievementAct target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteCode = null;
    target.storeName = null;
    target.copyCode = null;
    target.qr = null;
    target.share = null;
    target.shareLayout = null;
    target.avatorImg = null;

    // Both listeners are removed so that the views hold no reference to the activity after
    // unbinding.
    view7f09027c.setOnClickListener(null);
    view7f09027c = null;
    view7f090922.setOnClickListener(null);
    view7f090922 = null;
  }
}
