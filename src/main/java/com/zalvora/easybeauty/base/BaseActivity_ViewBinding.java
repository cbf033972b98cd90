/*
 * Binds BaseActivity's header fields from a root view and wires the back button, and unbind undoes
 * both. Required lookups, for btnMore, btnBack and tvCommonTitle, fail when the view is missing,
 * while optional ones leave the field null. Clicks on the back button go through a
 * DebouncingOnClickListener to the activity's btnBack method.
 */
package com.zalvora.easybeauty.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view7f090164;

  @SuppressWarnings("UnusedDeclaration")
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.rlHeader = Utils.findOptionalViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
    target.btnClear = Utils.findOptionalViewAsType(source, R.id.btnClear, "field 'btnClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    // Kept so unbind can detach the click listener from the same view.
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnBack(clicked);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.ivSearch = Utils.findOptionalViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.rlMore = Utils.findOptionalViewAsType(source, R.id.rlMore, "field 'rlMore'", RelativeLayout.class);
    // Plain lookup with no type check; a missing view leaves vhintMenu null.
    target.vhintMenu = source.findViewById(R.id.vhintMenu);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind fails here, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeader = null;
    target.btnMore = null;
    target.btnClear = null;
    target.btnBack = null;
    target.tvCommonTitle = null;
    target.ivSearch = null;
    target.rlMore = null;
    target.vhintMenu = null;

    view7f090164.setOnClickListener(null);
    view7f090164 = null;
  }
}
