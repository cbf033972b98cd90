/*
 * Binds MineFunsAct's view fields and its two click handlers to views under a root view, and
 * reverses that in unbind. The constructor resolves each id and casts the view to the declared
 * widget type. It wires selectDate and searchCancel to debouncing listeners that call the
 * activity's selectDate and onSearchCancel, and keeps those two views. unbind uses them to detach
 * the listeners after nulling the activity's fields.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

public class MineFunsAct_ViewBinding implements Unbinder {
  private MineFunsAct target;

  private View selectDateView;
  private View searchCancelView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  @UiThread
  public MineFunsAct_ViewBinding(MineFunsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFunsAct_ViewBinding(final MineFunsAct target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mFunsView = Utils.findRequiredViewAsType(source, R.id.funsView, "field 'mFunsView'", SwipRecyclerView.class);
    // selectDate is both a field and a click source, so the view is found once, cast for the
    // field, then given its listener.
    view = Utils.findRequiredView(source, R.id.selectDate, "field 'selectDate' and method 'selectDate'");
    target.selectDate = Utils.castView(view, R.id.selectDate, "field 'selectDate'", TextView.class);
    selectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    target.selectDateCount = Utils.findRequiredViewAsType(source, R.id.selectDateCount, "field 'selectDateCount'", TextView.class);
    target.relationLayout = Utils.findRequiredViewAsType(source, R.id.relationLayout, "field 'relationLayout'", LinearLayout.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.searchCancel, "field 'searchCancel' and method 'onSearchCancel'");
    target.searchCancel = Utils.castView(view, R.id.searchCancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancel();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, since the first call nulls target; overriding
   * subclasses must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFunsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mFunsView = null;
    target.selectDate = null;
    target.selectDateCount = null;
    target.relationLayout = null;
    target.searchInput = null;
    target.searchCancel = null;

    selectDateView.setOnClickListener(null);
    selectDateView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
