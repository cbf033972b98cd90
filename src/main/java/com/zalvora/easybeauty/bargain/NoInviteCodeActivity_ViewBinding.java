/*
 * Looks up each view field of NoInviteCodeActivity in the layout by id, and routes taps on the
 * city row, the invite-code view and the submit view to onViewClicked. unbind undoes both steps.
 * Those three clickable views are also kept in fields so that their listeners can be detached
 * later.
 */
package com.zalvora.easybeauty.bargain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class NoInviteCodeActivity_ViewBinding implements Unbinder {
  private NoInviteCodeActivity target;

  /**
   * Holds the city row so that unbind can remove its click listener; the next two fields do the
   * same for the invite-code and submit views.
   */
  private View view7f090249;

  private View view7f0904e6;

  private View view7f09026a;

  public NoInviteCodeActivity_ViewBinding(NoInviteCodeActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NoInviteCodeActivity_ViewBinding(final NoInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so the layout must contain every view listed here.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.nickLayout = Utils.findRequiredViewAsType(source, R.id.nickLayout, "field 'nickLayout'", LinearLayout.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TypefaceTextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", EditText.class);
    target.identityLayout = Utils.findRequiredViewAsType(source, R.id.identityLayout, "field 'identityLayout'", LinearLayout.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TypefaceTextView.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthdayLayout, "field 'birthdayLayout'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.cityLayout, "field 'cityLayout' and method 'onViewClicked'");
    target.cityLayout = Utils.castView(view, R.id.cityLayout, "field 'cityLayout'", LinearLayout.class);
    view7f090249 = view;
    // A second tap arriving before the first has been handled is ignored. The tap is then
    // forwarded to onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The skin field is looked up by R.id.wechat, so the layout view with that id is the one that
    // shows the skin choice.
    target.skin = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'skin'", TypefaceTextView.class);
    target.skinLayout = Utils.findRequiredViewAsType(source, R.id.skinLayout, "field 'skinLayout'", LinearLayout.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TypefaceTextView.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brandLayout, "field 'brandLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inviteCode, "field 'inviteCode' and method 'onViewClicked'");
    target.inviteCode = Utils.castView(view, R.id.inviteCode, "field 'inviteCode'", TypefaceTextView.class);
    view7f0904e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TypefaceTextView.class);
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // otherLayout is declared as a plain View, so this lookup needs no type check.
    target.otherLayout = Utils.findRequiredView(source, R.id.otherLayout, "field 'otherLayout'");
    target.otherInput = Utils.findRequiredViewAsType(source, R.id.otherInput, "field 'otherInput'", EditText.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.textNumber, "field 'textNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    NoInviteCodeActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.nickLayout = null;
    target.sex = null;
    target.sexLayout = null;
    target.identity = null;
    target.identityLayout = null;
    target.birthday = null;
    target.birthdayLayout = null;
    target.city = null;
    target.cityLayout = null;
    target.skin = null;
    target.skinLayout = null;
    target.brand = null;
    target.brandLayout = null;
    target.inviteCode = null;
    target.commit = null;
    target.otherLayout = null;
    target.otherInput = null;
    target.textNumber = null;

    // Removes the listeners so the kept views no longer call into the activity.
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
    view7f0904e6.setOnClickListener(null);
    view7f0904e6 = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
  }
}
