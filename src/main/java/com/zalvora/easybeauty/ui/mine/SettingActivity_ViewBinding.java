/*
 * Binds SettingActivity's views and click handlers to its fields and methods through ButterKnife's
 * Unbinder contract. The constructor looks up each id under the given root, casts the view where a
 * typed field needs it, and stores each view that gets a DebouncingOnClickListener. Each listener
 * forwards the click to the matching no-argument method on the target. unbind reverses this by
 * clearing the target's view fields, removing the listeners from the stored views and dropping
 * those references; it works only once per binding.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is also what marks the binding as cleared.
   */
  private SettingActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach them. btnLogout, avatorLayout,
   * rlModifyPassword, nickLayout, rlBindMobile, wechatLayout, rlPayPassword, rlFeedback and
   * cityLayout have no matching field on the target.
   */
  private View rankingSwitchView;
  private View rlAuthenticationView;
  private View rlRegistrotocolView;
  private View rlPrivacyView;
  private View btnLogoutView;
  private View avatorLayoutView;
  private View rlModifyPasswordView;
  private View nickLayoutView;
  private View rlBindMobileView;
  private View wechatLayoutView;
  private View rlPayPasswordView;
  private View rlFeedbackView;
  private View cityLayoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so any id inside the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The Utils lookups throw when a required id is absent, and the quoted text names the field or
    // method in the message.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    // A view that is both a field and a click target is looked up once: the cast view goes into
    // the field and the raw view keeps the listener.
    view = Utils.findRequiredView(source, R.id.rankingSwitch, "field 'rankingSwitch' and method 'onRankingClicked'");
    target.rankingSwitch = Utils.castView(view, R.id.rankingSwitch, "field 'rankingSwitch'", CheckedTextView.class);
    rankingSwitchView = view;
    // ButterKnife's DebouncingOnClickListener shares one flag across its instances, so a tap that
    // follows another before that flag is reset on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingClicked();
      }
    });
    // The rlAuthentication view goes into authenticationView, while the view whose id is
    // authenticationView is bound to authenticationSetting below.
    view = Utils.findRequiredView(source, R.id.rlAuthentication, "field 'authenticationView' and method 'rlAuthenticationClicked'");
    target.authenticationView = view;
    rlAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAuthenticationClicked();
      }
    });
    target.authenticationSetting = Utils.findRequiredViewAsType(source, R.id.authenticationView, "field 'authenticationSetting'", TextView.class);
    // mAvator is typed as Fresco's SimpleDraweeView, so the cast fails if the layout uses any
    // other view type for this id.
    target.mAvator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'mAvator'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.rlRegistrotocol, "field 'rlRegistrotocol' and method 'registProtocolClicked'");
    target.rlRegistrotocol = view;
    rlRegistrotocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registProtocolClicked();
      }
    });
    target.tvPayPwd = Utils.findRequiredViewAsType(source, R.id.tvPayPwd, "field 'tvPayPwd'", TextView.class);
    target.ID = Utils.findRequiredViewAsType(source, R.id.id, "field 'ID'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPrivacy, "field 'rlPrivacy' and method 'privacyClicked'");
    target.rlPrivacy = view;
    rlPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyClicked();
      }
    });
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'versionCode'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    // This view has only a click binding; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'btnLogout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatorLayout, "method 'avatorLayoutClicked'");
    avatorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatorLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlModifyPassword, "method 'rlModifyPassword'");
    rlModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlModifyPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickLayout, "method 'nickLayout'");
    nickLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBindMobile, "method 'rlBindMobile'");
    rlBindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlBindMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLayout, "method 'wechatLayoutClicked'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPayPassword, "method 'rlPayPassword'");
    rlPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlPayPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFeedback, "method 'onFeedbackClicked'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cityLayout, "method 'onCityLayoutClicked'");
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityLayoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because the first call nulls target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding these views after unbind.
    target.tvMobile = null;
    target.rankingSwitch = null;
    target.authenticationView = null;
    target.authenticationSetting = null;
    target.mAvator = null;
    target.rlRegistrotocol = null;
    target.tvPayPwd = null;
    target.ID = null;
    target.wechat = null;
    target.nickname = null;
    target.rlPrivacy = null;
    target.versionCode = null;
    target.mCity = null;

    // Each listener is removed before its stored reference is dropped, so these views no longer
    // call into the target.
    rankingSwitchView.setOnClickListener(null);
    rankingSwitchView = null;
    rlAuthenticationView.setOnClickListener(null);
    rlAuthenticationView = null;
    rlRegistrotocolView.setOnClickListener(null);
    rlRegistrotocolView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    avatorLayoutView.setOnClickListener(null);
    avatorLayoutView = null;
    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    nickLayoutView.setOnClickListener(null);
    nickLayoutView = null;
    rlBindMobileView.setOnClickListener(null);
    rlBindMobileView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    rlPayPasswordView.setOnClickListener(null);
    rlPayPasswordView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
  }
}
