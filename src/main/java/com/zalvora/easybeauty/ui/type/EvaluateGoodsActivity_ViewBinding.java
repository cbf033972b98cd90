/*
 * Binds the evaluateData RecyclerView of EvaluateGoodsActivity. It looks the view up by id under a
 * source view, which is the window's decor view when only the activity is given. unbind clears the
 * field again and can be called only once.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class EvaluateGoodsActivity_ViewBinding implements Unbinder {
  private EvaluateGoodsActivity target;

  public EvaluateGoodsActivity_ViewBinding(EvaluateGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateGoodsActivity_ViewBinding(EvaluateGoodsActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout has no view with this id or the view is
    // of another type.
    target.evaluateData = Utils.findRequiredViewAsType(source, R.id.evaluateData, "field 'evaluateData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EvaluateGoodsActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateData = null;
  }
}
