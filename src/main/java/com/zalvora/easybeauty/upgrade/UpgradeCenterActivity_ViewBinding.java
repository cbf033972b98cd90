/*
 * Connects an UpgradeCenterActivity to its layout: the constructor looks up each view by id under
 * a root view and stores it in a field of the activity. For clickable ids it also attaches a
 * listener that forwards the click to a no-argument method on the activity. The clickable views
 * are kept in fields of this object, so unbind can later detach their listeners and drop every
 * reference. The expected order is one constructor call once the layout exists, then at most one
 * unbind; a second unbind throws IllegalStateException.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UpgradeCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private UpgradeCenterActivity target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener. topLayout, tip,
   * gitVipUpgrade, gitVpUpgrade, rechargeVpUpgrade, rechargeVipUpgrade and total are also stored
   * on the activity, while back, vipRights, vpRights and tipClose are reachable only here.
   */
  private View topLayoutView;

  private View tipView;

  private View gitVipUpgradeView;

  private View gitVpUpgradeView;

  private View rechargeVpUpgradeView;

  private View rechargeVipUpgradeView;

  private View totalView;

  private View backView;

  private View vipRightsView;

  private View vpRightsView;

  private View tipCloseView;

  public UpgradeCenterActivity_ViewBinding(UpgradeCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains all the ids below; target is final so the anonymous
   * click listeners can capture it.
   */
  public UpgradeCenterActivity_ViewBinding(final UpgradeCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing under source, and the
    // quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout' and method 'onTopLayoutClicked'");
    target.topLayout = view;
    topLayoutView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // re-enabled it after the previous one, so clicks delivered in the same pass call the activity
    // method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopLayoutClicked();
      }
    });
    // Layout-only views get no listener and no field here, so unbind only nulls them on the
    // activity.
    target.barLayout = Utils.findRequiredView(source, R.id.barLayout, "field 'barLayout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", SimpleDraweeView.class);
    target.vpLayout = Utils.findRequiredView(source, R.id.vpLayout, "field 'vpLayout'");
    target.vipLayout = Utils.findRequiredView(source, R.id.vipLayout, "field 'vipLayout'");
    view = Utils.findRequiredView(source, R.id.tip, "field 'tip' and method 'tipClicked'");
    // castView checks the view already found against TextView and throws IllegalStateException on
    // a mismatch, so the layout must keep a TextView or subclass under this id.
    target.tip = Utils.castView(view, R.id.tip, "field 'tip'", TextView.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClicked();
      }
    });
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gitVipUpgrade, "field 'gitVipUpgrade' and method 'gitVipUpgradeClicked'");
    target.gitVipUpgrade = Utils.castView(view, R.id.gitVipUpgrade, "field 'gitVipUpgrade'", TextView.class);
    gitVipUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gitVipUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gitVpUpgrade, "field 'gitVpUpgrade' and method 'gitVpUpgradeClicked'");
    target.gitVpUpgrade = Utils.castView(view, R.id.gitVpUpgrade, "field 'gitVpUpgrade'", TextView.class);
    gitVpUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gitVpUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeVpUpgrade, "field 'rechargeVpUpgrade' and method 'rechargeVpUpgradeClicked'");
    target.rechargeVpUpgrade = Utils.castView(view, R.id.rechargeVpUpgrade, "field 'rechargeVpUpgrade'", TextView.class);
    rechargeVpUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeVpUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeVipUpgrade, "field 'rechargeVipUpgrade' and method 'rechargeVipUpgradeClicked'");
    target.rechargeVipUpgrade = Utils.castView(view, R.id.rechargeVipUpgrade, "field 'rechargeVipUpgrade'", TextView.class);
    rechargeVipUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeVipUpgradeClicked();
      }
    });
    target.yimei = Utils.findRequiredViewAsType(source, R.id.yimei, "field 'yimei'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    // The total view is stored in the field total, but its click calls yimeiClicked; the yimei
    // field itself gets no listener.
    view = Utils.findRequiredView(source, R.id.total, "field 'total' and method 'yimeiClicked'");
    target.total = Utils.castView(view, R.id.total, "field 'total'", TextView.class);
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yimeiClicked();
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.rightsDay = Utils.findRequiredViewAsType(source, R.id.rightsDay, "field 'rightsDay'", TextView.class);
    target.tipLayout = Utils.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
    // From here on the views are only click sources: their description strings name a method and
    // no field, and the activity gets no reference to them.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vipRights, "method 'vipRights'");
    vipRightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipRights();
      }
    });
    view = Utils.findRequiredView(source, R.id.vpRights, "method 'vpRights'");
    vpRightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vpRights();
      }
    });
    view = Utils.findRequiredView(source, R.id.tipClose, "method 'onTipClosed'");
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipClosed();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeCenterActivity target = this.target;
    // Copying target into a local and nulling the field first makes a second unbind throw instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads one of these view fields sees null.
    target.topLayout = null;
    target.barLayout = null;
    target.name = null;
    target.role = null;
    target.avator = null;
    target.vpLayout = null;
    target.vipLayout = null;
    target.tip = null;
    target.dataView = null;
    target.gitVipUpgrade = null;
    target.gitVpUpgrade = null;
    target.rechargeVpUpgrade = null;
    target.rechargeVipUpgrade = null;
    target.yimei = null;
    target.mProgressBar = null;
    target.current = null;
    target.total = null;
    target.desc = null;
    target.rightsDay = null;
    target.tipLayout = null;

    // Removing each listener drops the view's reference to the captured activity before the view
    // reference itself is dropped. None of these fields is null here, because the constructor
    // either set them all or threw.
    topLayoutView.setOnClickListener(null);
    topLayoutView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    gitVipUpgradeView.setOnClickListener(null);
    gitVipUpgradeView = null;
    gitVpUpgradeView.setOnClickListener(null);
    gitVpUpgradeView = null;
    rechargeVpUpgradeView.setOnClickListener(null);
    rechargeVpUpgradeView = null;
    rechargeVipUpgradeView.setOnClickListener(null);
    rechargeVipUpgradeView = null;
    totalView.setOnClickListener(null);
    totalView = null;
    backView.setOnClickListener(null);
    backView = null;
    vipRightsView.setOnClickListener(null);
    vipRightsView = null;
    vpRightsView.setOnClickListener(null);
    vpRightsView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
  }
}
