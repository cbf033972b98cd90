/*
 * Binds QualificationActivity's annotated fields to views under a root view and sends back-button
 * clicks to onViewClicked. Each view is required: a missing id or a view of the wrong type fails
 * the constructor with an error naming the field. unbind nulls every field and removes the click
 * listener, and may run only once.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class QualificationActivity_ViewBinding implements Unbinder {
  private QualificationActivity target;

  private View doctorBackView;

  public QualificationActivity_ViewBinding(QualificationActivity target) {
    // The one-argument form uses the window's decor view, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public QualificationActivity_ViewBinding(final QualificationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so an error for a missing back
    // view points at both uses.
    view = Utils.findRequiredView(source, R.id.doctorBack, "field 'doctorBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so a mismatch fails here rather than at
    // first use.
    target.doctorBack = Utils.castView(view, R.id.doctorBack, "field 'doctorBack'", ImageView.class);
    // Kept so that unbind can remove the listener set below.
    doctorBackView = view;
    // The debouncing listener drops a click that follows another too soon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining view is found and type-checked in one step, with the field name used in the
    // error text.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TypefaceTextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TypefaceTextView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", TypefaceTextView.class);
    target.cureDomain = Utils.findRequiredViewAsType(source, R.id.cureDomain, "field 'cureDomain'", TypefaceTextView.class);
    target.eduSchool = Utils.findRequiredViewAsType(source, R.id.eduSchool, "field 'eduSchool'", TypefaceTextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TypefaceTextView.class);
    target.certificateLable = Utils.findRequiredViewAsType(source, R.id.certificateLable, "field 'certificateLable'", TypefaceTextView.class);
    target.certificateLayout = Utils.findRequiredViewAsType(source, R.id.certificateLayout, "field 'certificateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QualificationActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorBack = null;
    target.avator = null;
    target.name = null;
    target.identity = null;
    target.hospital = null;
    target.profession = null;
    target.cureDomain = null;
    target.eduSchool = null;
    target.introduce = null;
    target.certificateLable = null;
    target.certificateLayout = null;

    // Removing the listener drops its reference to the activity, which the click handler captured.
    doctorBackView.setOnClickListener(null);
    doctorBackView = null;
  }
}
