/*
 * Wires RechargeOnlineActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring in unbind. The constructor looks up each required view by id and assigns it
 * to the activity's field. For the four clickable rows it also attaches a click listener that
 * forwards to onYinLian, onWX, onALi or onYun. Those four views are kept here so that unbind can
 * detach their listeners after nulling the activity's fields.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class RechargeOnlineActivity_ViewBinding implements Unbinder {
  private RechargeOnlineActivity target;

  private View viewYinlian;
  private View viewWeixin;
  private View viewZhifubao;
  private View viewYun;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have set its
   * content view.
   */
  public RechargeOnlineActivity_ViewBinding(RechargeOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeOnlineActivity_ViewBinding(final RechargeOnlineActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has the wrong
    // type.
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_yinlian, "field 'rlYinlian' and method 'onYinLian'");
    target.rlYinlian = Utils.castView(view, R.id.rl_yinlian, "field 'rlYinlian'", RelativeLayout.class);
    viewYinlian = view;
    // The debouncing listener ignores repeat clicks that arrive before its re-enable post runs, so
    // a quick double tap sends one recharge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYinLian();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onWX'");
    target.rlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "field 'rlZhifubao' and method 'onALi'");
    target.rlZhifubao = Utils.castView(view, R.id.rl_zhifubao, "field 'rlZhifubao'", RelativeLayout.class);
    viewZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onALi();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yun, "field 'rlYun' and method 'onYun'");
    target.rlYun = Utils.castView(view, R.id.rl_yun, "field 'rlYun'", RelativeLayout.class);
    viewYun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYun();
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.rechargeTypeLayout = Utils.findRequiredView(source, R.id.rechargeTypeLayout, "field 'rechargeTypeLayout'");
    target.rechargeType = Utils.findRequiredViewAsType(source, R.id.rechargeType, "field 'rechargeType'", TextView.class);
  }

  /**
   * Runs only once: the target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    RechargeOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payAmount = null;
    target.rlYinlian = null;
    target.rlWeixin = null;
    target.rlZhifubao = null;
    target.rlYun = null;
    target.tip = null;
    target.rechargeTypeLayout = null;
    target.rechargeType = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewYinlian.setOnClickListener(null);
    viewYinlian = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewZhifubao.setOnClickListener(null);
    viewZhifubao = null;
    viewYun.setOnClickListener(null);
    viewYun = null;
  }
}
