/*
 * Binds IOSSingleDialog's title, secondTitle and sure TextView fields from a view tree, by default
 * the dialog window's decor view, and unbind sets them to null. A missing view, or one that is not
 * a TextView, makes the lookup fail.
 */
package com.zalvora.easybeauty.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class IOSSingleDialog_ViewBinding implements Unbinder {
  private IOSSingleDialog target;

  public IOSSingleDialog_ViewBinding(IOSSingleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public IOSSingleDialog_ViewBinding(IOSSingleDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.secondTitle = Utils.findRequiredViewAsType(source, R.id.secondTitle, "field 'secondTitle'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  public void unbind() {
    IOSSingleDialog target = this.target;
    // Clearing the target first makes any later unbind throw, so each binder releases its fields
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.secondTitle = null;
    target.sure = null;
  }
}
