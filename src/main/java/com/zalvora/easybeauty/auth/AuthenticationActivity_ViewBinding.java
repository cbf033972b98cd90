/*
 * Binds and clears the activity's RecyclerView field. The constructor looks up
 * R.id.authenticationData in the source view, the window decor view by default, and fails if it is
 * missing or of the wrong type. unbind nulls the field and the target, so a second call throws
 * IllegalStateException.
 */
package com.zalvora.easybeauty.auth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    target.mAuthenticationView = Utils.findRequiredViewAsType(source, R.id.authenticationData, "field 'mAuthenticationView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthenticationView = null;
  }
}
