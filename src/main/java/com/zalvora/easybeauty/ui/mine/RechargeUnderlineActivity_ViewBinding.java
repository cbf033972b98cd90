/*
 * Binds RechargeUnderlineActivity's views by id and routes the add, addAgain and next clicks to
 * its onViewClicked; unbind reverses every assignment and listener.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class RechargeUnderlineActivity_ViewBinding implements Unbinder {
  private RechargeUnderlineActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View viewAdd;

  private View viewAddAgain;

  private View viewNext;

  public RechargeUnderlineActivity_ViewBinding(RechargeUnderlineActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeUnderlineActivity_ViewBinding(final RechargeUnderlineActivity target, View source) {
    this.target = target;

    View view;
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", EditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    // findRequiredView throws with the quoted description when the id is missing, so a layout
    // lacking any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    viewAdd = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.addAgain, "field 'addAgain' and method 'onViewClicked'");
    target.addAgain = Utils.castView(view, R.id.addAgain, "field 'addAgain'", TypefaceTextView.class);
    viewAddAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TypefaceTextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeUnderlineActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payAmount = null;
    target.image = null;
    target.add = null;
    target.addAgain = null;
    target.next = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewAddAgain.setOnClickListener(null);
    viewAddAgain = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
