/*
 * Connects LogoutPerformActivity's annotated fields to the views in its layout. The constructor
 * looks up each required view by ID and assigns it to the activity. It also wires the countDown
 * view's click to target.countDown() through a debouncing listener. unbind clears those fields and
 * the listener, and calling it a second time throws.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ClearWriteEditText;

public class LogoutPerformActivity_ViewBinding implements Unbinder {
  private LogoutPerformActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own countDown field
   * has been set to null.
   */
  private View view7f090281;

  public LogoutPerformActivity_ViewBinding(LogoutPerformActivity target) {
    // Uses the window's decor view as the search root, so it is only valid after the activity has
    // called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutPerformActivity_ViewBinding(final LogoutPerformActivity target, View source) {
    this.target = target;

    View view;
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearWriteEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearWriteEditText.class);
    // Fails if the view is missing, and the message names both the field and the click method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.countDown, "field 'countDown' and method 'countDown'");
    target.countDown = Utils.castView(view, R.id.countDown, "field 'countDown'", TextView.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countDown();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoutPerformActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.phone = null;
    target.code = null;
    target.countDown = null;
    target.title = null;
    target.back = null;
    target.commit = null;

    view7f090281.setOnClickListener(null);
    view7f090281 = null;
  }
}
