/*
 * Finds the message text view and the cancel view of a MessageDialog inside a source view and
 * stores them in the dialog's fields; unbind clears both fields, and calling it a second time
 * throws.
 */
package com.zalvora.easybeauty.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

/**
 * Binds secondTitle (R.id.message) and cancel of MessageDialog to views found in the source view.
 */
public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  public MessageDialog_ViewBinding(MessageDialog target) {
    // With no source view given, the search runs over the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDialog_ViewBinding(MessageDialog target, View source) {
    this.target = target;

    target.secondTitle = Utils.findRequiredViewAsType(source, R.id.message, "field 'secondTitle'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDialog target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondTitle = null;
    target.cancel = null;
  }
}
