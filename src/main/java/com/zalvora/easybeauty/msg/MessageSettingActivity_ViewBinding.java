/*
 * Binds the three category switches of MessageSettingActivity and sends their clicks to its
 * handler methods. Each view is kept in a private field so unbind can detach its listener. The
 * constructor must complete before the activity's switch fields or click handlers are used, and
 * unbind may run only once.
 */
package com.zalvora.easybeauty.msg;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  private View view2131296367;

  private View view2131299699;

  private View view2131296404;

  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    // Searches the window's decor view, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is not a CheckedTextView, naming
    // the field and method in the message.
    view = Utils.findRequiredView(source, R.id.accountSwitch, "field 'accountSwitch' and method 'onAccountSwitchClicked'");
    target.accountSwitch = Utils.castView(view, R.id.accountSwitch, "field 'accountSwitch'", CheckedTextView.class);
    view2131296367 = view;
    // The debouncing listener ignores a tap that follows another before it re-enables, so a double
    // tap does not run onAccountSwitchClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wuliuSwitch, "field 'wuliuSwitch' and method 'onWuliuSwitchClicked'");
    target.wuliuSwitch = Utils.castView(view, R.id.wuliuSwitch, "field 'wuliuSwitch'", CheckedTextView.class);
    view2131299699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWuliuSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activitySwitch, "field 'activitySwitch' and method 'onActivitySwitchClicked'");
    target.activitySwitch = Utils.castView(view, R.id.activitySwitch, "field 'activitySwitch'", CheckedTextView.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivitySwitchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than fail on the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountSwitch = null;
    target.wuliuSwitch = null;
    target.activitySwitch = null;

    // Each listener keeps a reference to the activity, so it is dropped before the view reference
    // is forgotten.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131299699.setOnClickListener(null);
    view2131299699 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
  }
}
