/*
 * Binds the RecyclerView with id recycler_record onto CreditsRecordActivity.recyclerRecord, found
 * under the supplied source view. Without a source, the decor view of the activity's window is
 * used. unbind releases the field before calling the base class.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity_ViewBinding;

public class CreditsRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreditsRecordActivity target;

  public CreditsRecordActivity_ViewBinding(CreditsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditsRecordActivity_ViewBinding(CreditsRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditsRecordActivity target = this.target;
    // target is nulled just below, so calling unbind twice fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerRecord = null;

    super.unbind();
  }
}
