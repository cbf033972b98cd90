/*
 * Connects DoctorDetailsActivity's @BindView fields and its back-button handler to views looked up
 * by id under a root view. The constructor fills every field, and the back button's click is
 * routed to onViewClicked. unbind() reverses this: it nulls each field, removes the click listener
 * and clears its own target, so it can run only once.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

public class DoctorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private DoctorDetailsActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View doctorBackView;

  public DoctorDetailsActivity_ViewBinding(DoctorDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorDetailsActivity_ViewBinding(final DoctorDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the back button is not in the layout. The quoted description goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.doctorBack, "field 'doctorBack' and method 'onViewClicked'");
    target.doctorBack = Utils.castView(view, R.id.doctorBack, "field 'doctorBack'", ImageView.class);
    doctorBackView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive too close together,
    // before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each field lookup both requires the view and checks its class, failing with the field name
    // if either check fails.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TypefaceTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TypefaceTextView.class);
    target.funs = Utils.findRequiredViewAsType(source, R.id.funs, "field 'funs'", TypefaceTextView.class);
    target.attentions = Utils.findRequiredViewAsType(source, R.id.attentions, "field 'attentions'", TypefaceTextView.class);
    target.zans = Utils.findRequiredViewAsType(source, R.id.zans, "field 'zans'", TypefaceTextView.class);
    target.attentionLayout = Utils.findRequiredViewAsType(source, R.id.attentionLayout, "field 'attentionLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.articleDataView = Utils.findRequiredViewAsType(source, R.id.articleDataView, "field 'articleDataView'", RecyclerView.class);
    target.doctorInfoView = Utils.findRequiredViewAsType(source, R.id.doctorInfoView, "field 'doctorInfoView'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    DoctorDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorBack = null;
    target.avator = null;
    target.name = null;
    target.role = null;
    target.address = null;
    target.funs = null;
    target.attentions = null;
    target.zans = null;
    target.attentionLayout = null;
    target.tabLayout = null;
    target.articleDataView = null;
    target.doctorInfoView = null;

    // Removing the listener drops its reference to the activity along with the button.
    doctorBackView.setOnClickListener(null);
    doctorBackView = null;
  }
}
