/*
 * Connects StepInviteCodeActivity's annotated fields to views found under a root view, and wires
 * the next and nocode views to onViewClicked and onNoCodeClicked through debouncing click
 * listeners. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind then nulls every bound field and may run only once.
 */
package com.zalvora.easybeauty.bargain;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.base.zalvora.widget.TypefaceTextView;

public class StepInviteCodeActivity_ViewBinding implements Unbinder {
  private StepInviteCodeActivity target;

  private View view2131298065;

  private View view2131298074;

  public StepInviteCodeActivity_ViewBinding(StepInviteCodeActivity target) {
    // The activity form uses the window's decor view as root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public StepInviteCodeActivity_ViewBinding(final StepInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // the wrong type.
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", ClearWriteEditText.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TypefaceTextView.class);
    view2131298065 = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread posts its
    // reset, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.kefu = Utils.findRequiredViewAsType(source, R.id.kefu, "field 'kefu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nocode, "field 'nocode' and method 'onNoCodeClicked'");
    target.nocode = Utils.castView(view, R.id.nocode, "field 'nocode'", TextView.class);
    view2131298074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StepInviteCodeActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteCode = null;
    target.checked = null;
    target.next = null;
    target.text = null;
    target.kefu = null;
    target.nocode = null;

    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131298074.setOnClickListener(null);
    view2131298074 = null;
  }
}
