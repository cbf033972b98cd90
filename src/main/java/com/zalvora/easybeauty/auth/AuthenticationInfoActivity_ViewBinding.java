/*
 * Connects AuthenticationInfoActivity's annotated fields to views in a layout and routes clicks on
 * six of them to onViewClicked, then undoes all of it in unbind. The constructor finds each view
 * by id. findRequiredView and findRequiredViewAsType throw when an id is absent or the view has
 * the wrong type, and the description string names the field in that error. The six clickable
 * views are also kept in this object so unbind can detach their listeners. Binding must follow
 * setContentView, and after unbind every bound field of the activity is null.
 */
package com.zalvora.easybeauty.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class AuthenticationInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a second unbind then hits the null check and throws.
   */
  private AuthenticationInfoActivity target;

  /**
   * These six references exist only so unbind can remove the click listeners from the same views.
   */
  private View accountTipView;
  private View updateAccountView;
  private View preAuthenView;
  private View identityTipView;
  private View deleteAccountView;
  private View preIdentityAuthenView;

  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationInfoActivity_ViewBinding(final AuthenticationInfoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.accountTip, "field 'accountTip' and method 'onViewClicked'");
    // castView checks that the view found above is an ImageView; a layout change to another type
    // fails here rather than at first use.
    target.accountTip = Utils.castView(view, R.id.accountTip, "field 'accountTip'", ImageView.class);
    accountTipView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // then calls doClick, which forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountLable = Utils.findRequiredViewAsType(source, R.id.accountLable, "field 'accountLable'", TypefaceTextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", TypefaceTextView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TypefaceTextView.class);
    // The field accountText is bound to R.id.account; the field name and the id differ.
    target.accountText = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountText'", TypefaceTextView.class);
    target.accountBank = Utils.findRequiredViewAsType(source, R.id.accountBank, "field 'accountBank'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.updateAccount, "field 'updateAccount' and method 'onViewClicked'");
    target.updateAccount = Utils.castView(view, R.id.updateAccount, "field 'updateAccount'", TypefaceTextView.class);
    updateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.accountLayout, "field 'accountLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.preAuthen, "field 'preAuthen' and method 'onViewClicked'");
    target.preAuthen = Utils.castView(view, R.id.preAuthen, "field 'preAuthen'", TypefaceTextView.class);
    preAuthenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountEmptyLayout = Utils.findRequiredViewAsType(source, R.id.accountEmptyLayout, "field 'accountEmptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.identityTip, "field 'identityTip' and method 'onViewClicked'");
    target.identityTip = Utils.castView(view, R.id.identityTip, "field 'identityTip'", ImageView.class);
    identityTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.identityLable = Utils.findRequiredViewAsType(source, R.id.identityLable, "field 'identityLable'", TypefaceTextView.class);
    target.identityName = Utils.findRequiredViewAsType(source, R.id.identityName, "field 'identityName'", TypefaceTextView.class);
    target.identityCode = Utils.findRequiredViewAsType(source, R.id.identityCode, "field 'identityCode'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.deleteAccount, "field 'deleteAccount' and method 'onViewClicked'");
    target.deleteAccount = Utils.castView(view, R.id.deleteAccount, "field 'deleteAccount'", TypefaceTextView.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.identityLayout = Utils.findRequiredViewAsType(source, R.id.identityLayout, "field 'identityLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.preIdentityAuthen, "field 'preIdentityAuthen' and method 'onViewClicked'");
    target.preIdentityAuthen = Utils.castView(view, R.id.preIdentityAuthen, "field 'preIdentityAuthen'", TypefaceTextView.class);
    preIdentityAuthenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // After this last lookup every annotated field is non-null, which onViewClicked and loadData
    // rely on.
    target.identityEmptyLayout = Utils.findRequiredViewAsType(source, R.id.identityEmptyLayout, "field 'identityEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationInfoActivity target = this.target;
    // Guards against unbinding twice, since the fields and view references below are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps no link
    // to the activity afterwards.
    this.target = null;

    // After these assignments any code in the activity that touches a view field must have run
    // before unbind.
    target.accountTip = null;
    target.accountLable = null;
    target.accountName = null;
    target.identity = null;
    target.accountText = null;
    target.accountBank = null;
    target.updateAccount = null;
    target.accountLayout = null;
    target.preAuthen = null;
    target.accountEmptyLayout = null;
    target.identityTip = null;
    target.identityLable = null;
    target.identityName = null;
    target.identityCode = null;
    target.deleteAccount = null;
    target.identityLayout = null;
    target.preIdentityAuthen = null;
    target.identityEmptyLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    accountTipView.setOnClickListener(null);
    accountTipView = null;
    updateAccountView.setOnClickListener(null);
    updateAccountView = null;
    preAuthenView.setOnClickListener(null);
    preAuthenView = null;
    identityTipView.setOnClickListener(null);
    identityTipView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    preIdentityAuthenView.setOnClickListener(null);
    preIdentityAuthenView = null;
  }
}
