/*
 * Wires AccountActivity's accountView to the RecyclerView with id accountView, searched under the
 * window's decor view unless a root is given; a missing or differently typed view throws. unbind
 * clears the field and works only once, a second call throwing IllegalStateException.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountView = null;
  }
}
