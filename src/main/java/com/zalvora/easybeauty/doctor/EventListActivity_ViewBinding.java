/*
 * Binds EventListActivity's back button and RecyclerView fields to views found by id, routes the
 * back button's click to onViewClicked, and clears both bindings in unbind.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class EventListActivity_ViewBinding implements Unbinder {
  private EventListActivity target;

  private View view7f0902f9;

  public EventListActivity_ViewBinding(EventListActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EventListActivity_ViewBinding(final EventListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.doctorBack, "field 'doctorBack' and method 'onViewClicked'");
    target.doctorBack = Utils.castView(view, R.id.doctorBack, "field 'doctorBack'", ImageView.class);
    // Kept so that unbind can remove the click listener later.
    view7f0902f9 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorBack = null;
    target.dataView = null;

    // Removing the listener drops the view's reference to the activity.
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;
  }
}
