/*
 * Connects VerificationActivity's annotated fields to views in its layout and routes clicks on the
 * scan icon and the submit button to onViewClicked. The one-argument constructor searches the
 * window's decor view. unbind reverses every assignment and may run only once.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  private View viewVerification;

  private View viewCommit;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.verification, "field 'verification' and method 'onViewClicked'");
    target.verification = Utils.castView(view, R.id.verification, "field 'verification'", ImageView.class);
    viewVerification = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one tap starts one
    // scan or one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // codeInput has no click handler, so only the field is assigned and no view reference is kept
    // here.
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TypefaceTextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verification = null;
    target.codeInput = null;
    target.commit = null;

    // Clearing the listeners drops their hold on the activity through the captured target.
    viewVerification.setOnClickListener(null);
    viewVerification = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
