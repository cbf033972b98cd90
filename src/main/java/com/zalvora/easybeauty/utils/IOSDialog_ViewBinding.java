/*
 * Binds IOSDialog's four TextView fields to the views with ids title, secondTitle, cancel and
 * sure, and unbind clears them again. The one-argument constructor searches the dialog window's
 * decor view. Each lookup fails if the view is absent or is not a TextView.
 */
package com.zalvora.easybeauty.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class IOSDialog_ViewBinding implements Unbinder {
  private IOSDialog target;

  public IOSDialog_ViewBinding(IOSDialog target) {
    // The window must already have content set, since the decor view is the root searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  public IOSDialog_ViewBinding(IOSDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.secondTitle = Utils.findRequiredViewAsType(source, R.id.secondTitle, "field 'secondTitle'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  public void unbind() {
    IOSDialog target = this.target;
    // A second unbind throws; target is nulled before the fields, so each binder releases its
    // dialog only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.secondTitle = null;
    target.cancel = null;
    target.sure = null;
  }
}
