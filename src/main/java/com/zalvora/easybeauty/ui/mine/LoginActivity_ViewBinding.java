/*
 * Connects LoginActivity to its layout. It finds the btnPhone view, stores it in the activity's
 * field and sends debounced clicks to onPhoneLogin.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View phoneClickView;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this
   * constructor.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPhone, "field 'btnPhone' and method 'onPhoneLogin'");
    target.btnPhone = Utils.castView(view, R.id.btnPhone, "field 'btnPhone'", TextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneLogin();
      }
    });
  }

  /**
   * Works only once: it clears the field and the click listener, and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnPhone = null;

    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
  }
}
