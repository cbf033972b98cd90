/*
 * Binds the popup's areaView by looking up the area id as a RecyclerView. unbind clears that field
 * and drops the popup reference.
 */
package com.zalvora.easybeauty.brand;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class AreaSelectFloat_ViewBinding implements Unbinder {
  private AreaSelectFloat target;

  public AreaSelectFloat_ViewBinding(AreaSelectFloat target, View source) {
    this.target = target;

    target.areaView = Utils.findRequiredViewAsType(source, R.id.area, "field 'areaView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaSelectFloat target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaView = null;
  }
}
