/*
 * Binds the RecyclerView with id recycler_log onto CreditsLogActivity.recyclerLog, searching the
 * given root view. The one-argument constructor searches the window's decor view. unbind nulls the
 * field and then calls the base unbind.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity_ViewBinding;

public class CreditsLogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreditsLogActivity target;

  public CreditsLogActivity_ViewBinding(CreditsLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditsLogActivity_ViewBinding(CreditsLogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerLog = Utils.findRequiredViewAsType(source, R.id.recycler_log, "field 'recyclerLog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditsLogActivity target = this.target;
    // Because target is set to null just below, a second unbind call throws instead of clearing
    // the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLog = null;

    super.unbind();
  }
}
