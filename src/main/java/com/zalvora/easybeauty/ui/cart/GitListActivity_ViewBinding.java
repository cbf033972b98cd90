/*
 * Binds GitListActivity's container field to the FrameLayout with id container and clears it on
 * unbind.
 */
package com.zalvora.easybeauty.ui.cart;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class GitListActivity_ViewBinding implements Unbinder {
  private GitListActivity target;

  public GitListActivity_ViewBinding(GitListActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GitListActivity_ViewBinding(GitListActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GitListActivity target = this.target;
    // A second unbind throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
