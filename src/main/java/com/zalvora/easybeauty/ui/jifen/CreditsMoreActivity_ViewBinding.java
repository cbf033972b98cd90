/*
 * Binds the RecyclerView with id credits_recycler onto CreditsMoreActivity.creditsRecycler, looked
 * up under the given source view. The one-argument constructor uses the activity window's decor
 * view as that source. unbind clears the field and then calls the base unbind.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity_ViewBinding;

public class CreditsMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreditsMoreActivity target;

  public CreditsMoreActivity_ViewBinding(CreditsMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditsMoreActivity_ViewBinding(CreditsMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.creditsRecycler = Utils.findRequiredViewAsType(source, R.id.credits_recycler, "field 'creditsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditsMoreActivity target = this.target;
    // A repeated unbind throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditsRecycler = null;

    super.unbind();
  }
}
