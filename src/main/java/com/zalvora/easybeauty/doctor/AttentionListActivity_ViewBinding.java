/*
 * Attaches AttentionListActivity's back button and list view from a root view, and routes
 * back-button clicks through a debounced listener to onViewClicked, which takes no argument.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class AttentionListActivity_ViewBinding implements Unbinder {
  private AttentionListActivity target;

  private View viewDoctorBack;

  public AttentionListActivity_ViewBinding(AttentionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionListActivity_ViewBinding(final AttentionListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.doctorBack, "field 'doctorBack' and method 'onViewClicked'");
    target.doctorBack = Utils.castView(view, R.id.doctorBack, "field 'doctorBack'", ImageView.class);
    viewDoctorBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttentionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorBack = null;
    target.dataView = null;

    viewDoctorBack.setOnClickListener(null);
    viewDoctorBack = null;
  }
}
