/*
 * ButterKnife binding for PhoneLoginActivity: it looks up btnPhone and loginTip in the source view
 * and routes btnPhone clicks to onPhoneLogin. unbind clears both fields and the listener, and
 * throws if called a second time.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View btnPhoneView;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Uses the window's decor view as the lookup root, so both ids must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPhone, "field 'btnPhone' and method 'onPhoneLogin'");
    target.btnPhone = Utils.castView(view, R.id.btnPhone, "field 'btnPhone'", TextView.class);
    btnPhoneView = view;
    // Debounced, so rapid repeat taps trigger onPhoneLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneLogin();
      }
    });
    target.loginTip = Utils.findRequiredViewAsType(source, R.id.loginTip, "field 'loginTip'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPhone = null;
    target.loginTip = null;

    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
  }
}
