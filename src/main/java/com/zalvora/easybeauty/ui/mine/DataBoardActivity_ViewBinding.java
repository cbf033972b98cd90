/*
 * Connects DataBoardActivity's annotated fields to views in a source view and wires the back
 * button's click, then undoes both on unbind. The constructor looks up every field by id and type
 * and keeps the back view so unbind can remove its listener. unbind may run once per binding: it
 * clears the target's fields, then that listener.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

public class DataBoardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private DataBoardActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View view7f090112;

  @UiThread
  public DataBoardActivity_ViewBinding(DataBoardActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, so the content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataBoardActivity_ViewBinding(final DataBoardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view has another
    // type, so the layout and the field types must stay in agreement.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextView.class);
    // The back view serves both a field and a click handler, so it is found once, cast for the
    // field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090112 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TypefaceTextView.class);
    target.dataBoardTop = Utils.findRequiredViewAsType(source, R.id.dataBoardTop, "field 'dataBoardTop'", RelativeLayout.class);
    target.dataBoardIcon = Utils.findRequiredViewAsType(source, R.id.dataBoardIcon, "field 'dataBoardIcon'", ImageView.class);
    target.dataTabLayout = Utils.findRequiredViewAsType(source, R.id.dataTabLayout, "field 'dataTabLayout'", TabLayout.class);
    target.dataViewPager = Utils.findRequiredViewAsType(source, R.id.dataViewPager, "field 'dataViewPager'", ViewPager.class);
    target.earingBoardIcon = Utils.findRequiredViewAsType(source, R.id.earingBoardIcon, "field 'earingBoardIcon'", ImageView.class);
    target.earingTabLayout = Utils.findRequiredViewAsType(source, R.id.earingTabLayout, "field 'earingTabLayout'", TabLayout.class);
    target.earingViewPager = Utils.findRequiredViewAsType(source, R.id.earingViewPager, "field 'earingViewPager'", ViewPager.class);
    target.dataBoardSalerIcon = Utils.findRequiredViewAsType(source, R.id.dataBoardSalerIcon, "field 'dataBoardSalerIcon'", ImageView.class);
    target.salerByDay = Utils.findRequiredViewAsType(source, R.id.salerByDay, "field 'salerByDay'", TypefaceTextView.class);
    target.salerByMonth = Utils.findRequiredViewAsType(source, R.id.salerByMonth, "field 'salerByMonth'", TypefaceTextView.class);
    target.salerByAll = Utils.findRequiredViewAsType(source, R.id.salerByAll, "field 'salerByAll'", TypefaceTextView.class);
    target.salerOrders = Utils.findRequiredViewAsType(source, R.id.salerOrders, "field 'salerOrders'", TypefaceTextView.class);
    target.salerOrderAverage = Utils.findRequiredViewAsType(source, R.id.salerOrderAverage, "field 'salerOrderAverage'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataBoardActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object still exists.
    target.title = null;
    target.back = null;
    target.avator = null;
    target.name = null;
    target.role = null;
    target.dataBoardTop = null;
    target.dataBoardIcon = null;
    target.dataTabLayout = null;
    target.dataViewPager = null;
    target.earingBoardIcon = null;
    target.earingTabLayout = null;
    target.earingViewPager = null;
    target.dataBoardSalerIcon = null;
    target.salerByDay = null;
    target.salerByMonth = null;
    target.salerByAll = null;
    target.salerOrders = null;
    target.salerOrderAverage = null;

    // Removing the listener breaks the reference from the back view to the target.
    view7f090112.setOnClickListener(null);
    view7f090112 = null;
  }
}
