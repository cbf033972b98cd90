/*
 * Wires eleven views of AccountEditActivity by id, searched under the given root or the window's
 * decor view, and routes clicks on add and commit to addImage and commit. Each lookup throws if
 * the view is missing or of another type. The two clicked views are kept so unbind can detach
 * their listeners after nulling every field; unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.facebook.drawee.view.SimpleDraweeView;

public class AccountEditActivity_ViewBinding implements Unbinder {
  private AccountEditActivity target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View addClickView;

  private View commitClickView;

  public AccountEditActivity_ViewBinding(AccountEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountEditActivity_ViewBinding(final AccountEditActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", ClearWriteEditText.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", EditText.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", EditText.class);
    target.bankb = Utils.findRequiredViewAsType(source, R.id.bankb, "field 'bankb'", EditText.class);
    target.cardTip = Utils.findRequiredViewAsType(source, R.id.cardTip, "field 'cardTip'", TextView.class);
    target.cardUploadLable = Utils.findRequiredViewAsType(source, R.id.cardUploadLable, "field 'cardUploadLable'", TextView.class);
    target.identityImage = Utils.findRequiredViewAsType(source, R.id.identityImage, "field 'identityImage'", SimpleDraweeView.class);
    // One lookup serves both the add field and its click handler.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'addImage'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addClickView = view;
    // The debouncing listener drops a click that arrives before the previous click's posted reset
    // runs, so a quick double tap calls addImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    commitClickView = view;
    // The same debouncing keeps a double tap from running commit, and with it submit, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AccountEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.identity = null;
    target.account = null;
    target.bank = null;
    target.bankb = null;
    target.cardTip = null;
    target.cardUploadLable = null;
    target.identityImage = null;
    target.add = null;
    target.commit = null;
    target.frame = null;

    // Removing the listeners drops their reference to the target activity.
    addClickView.setOnClickListener(null);
    addClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
  }
}
