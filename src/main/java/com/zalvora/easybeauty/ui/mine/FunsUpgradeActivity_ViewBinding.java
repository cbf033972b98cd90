/*
 * Connects the fields of `FunsUpgradeActivity` to the views found by id under a root view and
 * sends clicks on `info` to the activity's `onClick`. Each required lookup throws if the id is
 * absent or the view has the wrong type. `unbind` clears every field and the click listener, and
 * may run only once.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.material.tabs.TabLayout;

public class FunsUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until `unbind`; setting it to null marks the bindings as cleared.
   */
  private FunsUpgradeActivity target;

  /**
   * Holds the `info` view so `unbind` can detach its click listener.
   */
  private View view7f0904da;

  @UiThread
  public FunsUpgradeActivity_ViewBinding(FunsUpgradeActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // `onCreate` calls `setContentView` before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunsUpgradeActivity_ViewBinding(final FunsUpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.dateTabLayout = Utils.findRequiredViewAsType(source, R.id.dateTabLayout, "field 'dateTabLayout'", TabLayout.class);
    // `info` is looked up once and serves both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onClick'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", TypefaceTextView.class);
    view7f0904da = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to
    // `target.onClick()`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.vipUpgradeCount = Utils.findRequiredViewAsType(source, R.id.vipUpgradeCount, "field 'vipUpgradeCount'", TypefaceTextView.class);
    target.vpUpgradeCount = Utils.findRequiredViewAsType(source, R.id.vpUpgradeCount, "field 'vpUpgradeCount'", TypefaceTextView.class);
    target.vipUpgradeScores = Utils.findRequiredViewAsType(source, R.id.vipUpgradeScores, "field 'vipUpgradeScores'", TypefaceTextView.class);
    target.vpUpgradeScores = Utils.findRequiredViewAsType(source, R.id.vpUpgradeScores, "field 'vpUpgradeScores'", TypefaceTextView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommendLayout, "field 'recommendLayout'", RelativeLayout.class);
    target.levelTabLayout = Utils.findRequiredViewAsType(source, R.id.levelTabLayout, "field 'levelTabLayout'", TabLayout.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunsUpgradeActivity target = this.target;
    // A second call fails here, because the first one already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTabLayout = null;
    target.info = null;
    target.vipUpgradeCount = null;
    target.vpUpgradeCount = null;
    target.vipUpgradeScores = null;
    target.vpUpgradeScores = null;
    target.recommendLayout = null;
    target.levelTabLayout = null;
    target.dataView = null;

    // Removing the listener keeps the `info` view from still pointing at the activity after
    // unbinding.
    view7f0904da.setOnClickListener(null);
    view7f0904da = null;
  }
}
