/*
 * Fills RegisteredtoPhoneActivity's two ButterKnife fields, the captcha image and its answer
 * field, from the view tree, and sets them to null on unbind. ButterKnife.bind in onCreate creates
 * it, and a missing or wrongly typed view makes the lookup throw.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class RegisteredtoPhoneActivity_ViewBinding implements Unbinder {
  private RegisteredtoPhoneActivity target;

  public RegisteredtoPhoneActivity_ViewBinding(RegisteredtoPhoneActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredtoPhoneActivity_ViewBinding(RegisteredtoPhoneActivity target, View source) {
    this.target = target;

    target.etyanzheng = Utils.findRequiredViewAsType(source, R.id.etyanzheng, "field 'etyanzheng'", EditText.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisteredtoPhoneActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etyanzheng = null;
    target.ivCode = null;
  }
}
