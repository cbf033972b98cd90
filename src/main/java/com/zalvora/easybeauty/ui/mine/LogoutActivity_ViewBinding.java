/*
 * Ties LogoutActivity's fields memberID, status1, status2 and perform to the views in its layout,
 * and routes debounced clicks on perform to the activity's perform method. unbind undoes this
 * once, nulling every field and removing the click listener.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  private View performClickView;

  public LogoutActivity_ViewBinding(LogoutActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    target.memberID = Utils.findRequiredViewAsType(source, R.id.memberID, "field 'memberID'", TextView.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", ImageView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status2, "field 'status2'", ImageView.class);
    // perform is both a field and a click target, so the view is also kept in performClickView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.perform, "field 'perform' and method 'perform'");
    target.perform = Utils.castView(view, R.id.perform, "field 'perform'", TextView.class);
    performClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.perform();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.memberID = null;
    target.status1 = null;
    target.status2 = null;
    target.perform = null;

    performClickView.setOnClickListener(null);
    performClickView = null;
  }
}
