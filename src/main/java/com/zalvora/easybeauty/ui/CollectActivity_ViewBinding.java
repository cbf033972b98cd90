/*
 * Binds the activity's views by id, wires five of them to its click handlers and clears it all
 * again on unbind. The two-argument constructor finds each required view in source and stores it
 * in the matching target field. It also keeps a reference to each clickable view so unbind can
 * detach that view's listener. A second unbind throws IllegalStateException, because target is
 * already null by then.
 */
package com.zalvora.easybeauty.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.material.tabs.TabLayout;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View view7f090673;

  private View view7f0903fc;

  private View view7f090325;

  private View view7f0901b3;

  private View view7f09025f;

  public CollectActivity_ViewBinding(CollectActivity target) {
    // Searches the window's decor view, so it needs the activity's content view to be set already
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onMBackClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    view7f090673 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goCart, "field 'goCart' and method 'onGoCartClicked'");
    target.goCart = Utils.castView(view, R.id.goCart, "field 'goCart'", ImageView.class);
    view7f0903fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onEditClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TypefaceTextView.class);
    view7f090325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.mDataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'mDataView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSelectAll, "field 'btnSelectAll' and method 'onBtnSelectAllClicked'");
    target.btnSelectAll = Utils.castView(view, R.id.btnSelectAll, "field 'btnSelectAll'", ImageButton.class);
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSelectAllClicked();
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onCollectClicked'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", TypefaceTextView.class);
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClicked();
      }
    });
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collectLayout, "field 'collectLayout'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above instead of touching
    // fields that were already nulled.
    this.target = null;

    target.mBack = null;
    target.goCart = null;
    target.edit = null;
    target.mDataView = null;
    target.tabLayout = null;
    target.btnSelectAll = null;
    target.tvAll = null;
    target.collect = null;
    target.collectLayout = null;
    target.rl = null;

    view7f090673.setOnClickListener(null);
    view7f090673 = null;
    view7f0903fc.setOnClickListener(null);
    view7f0903fc = null;
    view7f090325.setOnClickListener(null);
    view7f090325 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
  }
}
