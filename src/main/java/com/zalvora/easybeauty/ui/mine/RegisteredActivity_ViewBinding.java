/*
 * Fills RegisteredActivity's three ButterKnife fields from the activity's view tree and sets them
 * to null again on unbind. ButterKnife.bind in onCreate creates it, and each lookup throws at once
 * if the id is missing or the view has another type.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  private RegisteredActivity target;

  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // With no explicit root, it searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredActivity_ViewBinding(RegisteredActivity target, View source) {
    this.target = target;

    target.rl_yanzheng = Utils.findRequiredViewAsType(source, R.id.rl_yanzheng, "field 'rl_yanzheng'", RelativeLayout.class);
    target.etyanzheng = Utils.findRequiredViewAsType(source, R.id.etyanzheng, "field 'etyanzheng'", EditText.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisteredActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_yanzheng = null;
    target.etyanzheng = null;
    target.ivCode = null;
  }
}
