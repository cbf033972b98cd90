/*
 * Connects MobileBindFloat's annotated views to ids under a root view. Clicks on back, getCode,
 * commit and veryCode all go to the activity's single onClick(View), which switches on the view
 * id. unbind nulls the six fields, removes the four listeners and drops the target; a second call
 * throws.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ClearWriteEditText;

public class MobileBindFloat_ViewBinding implements Unbinder {
  private MobileBindFloat target;

  private View backClickView;
  private View getCodeClickView;
  private View commitClickView;
  private View veryCodeClickView;

  /**
   * Searches under the activity window's decor view.
   */
  public MobileBindFloat_ViewBinding(MobileBindFloat target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileBindFloat_ViewBinding(final MobileBindFloat target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup throws if the layout lacks the id, and its message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.mobileInput = Utils.findRequiredViewAsType(source, R.id.mobileInput, "field 'mobileInput'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeClickView = view;
    // Each listener is debounced, so taps in quick succession on getCode reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // veryCode has no field in the activity; only its click is bound. So unbind clears its
    // listener but no field.
    view = Utils.findRequiredView(source, R.id.veryCode, "method 'onClick'");
    veryCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MobileBindFloat target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.mobileInput = null;
    target.getCode = null;
    target.codeInput = null;
    target.commit = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    veryCodeClickView.setOnClickListener(null);
    veryCodeClickView = null;
  }
}
