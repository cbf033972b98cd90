/*
 * Binds the message list screen's views to the fields of a MessageListActivity and routes clicks
 * on nine of them to the activity's handler methods. The constructor looks up each view in the
 * given root, casts it to the field's declared type and assigns it. Clickable views are also kept
 * in the private view fields so that unbind can later detach their listeners. unbind reverses the
 * work once: it nulls every bound field on the activity, clears each stored listener and drops the
 * references. The constructor must run before any field or handler on the activity is used, and
 * unbind may be called at most once.
 */
package com.zalvora.easybeauty.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MessageListActivity target;

  /**
   * Each view field in this group holds one clickable view so unbind can remove its click
   * listener; the activity never sees these fields.
   */
  private View view2131298895;

  private View view2131296530;

  private View view2131298550;

  private View view2131296850;

  private View view2131298109;

  private View view2131296362;

  private View view2131299695;

  private View view2131296399;

  private View view2131297629;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's current content. Call it only after the layout has been set.
   */
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Each findRequiredView call throws when the id is absent,
   * and castView throws when the view is not of the field's class, using the description string in
   * the message. A layout change that drops or retypes one of these views therefore fails here
   * rather than later with a null field.
   */
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // Every clickable view goes through the same steps in this order: lookup, cast, store, then
    // listener. The view is stored in its private field before the listener is set so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onTitleClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TypefaceTextView.class);
    view2131298895 = view;
    // DebouncingOnClickListener ignores taps that follow the first one until it re-enables itself
    // on the main thread, so a quick double tap calls onTitleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'onSettingsClicked'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    view2131298550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    // A view without a click handler is looked up and typed in one step and gets no private field,
    // since unbind only has to null it on the activity.
    target.openMsgText = Utils.findRequiredViewAsType(source, R.id.openMsgText, "field 'openMsgText'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.openNotifyCation, "field 'openNotifyCation' and method 'onOpenNotifyCationClicked'");
    target.openNotifyCation = Utils.castView(view, R.id.openNotifyCation, "field 'openNotifyCation'", TypefaceTextView.class);
    view2131298109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenNotifyCationClicked();
      }
    });
    // The account, wuliu, activity and kefu rows each bind their text views first and then the row
    // layout that takes the click. The kefu row binds only a time view and a count view.
    target.notifycationLayout = Utils.findRequiredViewAsType(source, R.id.notifycationLayout, "field 'notifycationLayout'", RelativeLayout.class);
    target.accountMsg = Utils.findRequiredViewAsType(source, R.id.accountMsg, "field 'accountMsg'", TypefaceTextView.class);
    target.accountMsgTime = Utils.findRequiredViewAsType(source, R.id.accountMsgTime, "field 'accountMsgTime'", TypefaceTextView.class);
    target.accountMsgCount = Utils.findRequiredViewAsType(source, R.id.accountMsgCount, "field 'accountMsgCount'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.accountLayout, "field 'accountLayout' and method 'onAccountLayoutClicked'");
    target.accountLayout = Utils.castView(view, R.id.accountLayout, "field 'accountLayout'", LinearLayout.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountLayoutClicked();
      }
    });
    target.wuliuMsg = Utils.findRequiredViewAsType(source, R.id.wuliuMsg, "field 'wuliuMsg'", TypefaceTextView.class);
    target.wuliuMsgTime = Utils.findRequiredViewAsType(source, R.id.wuliuMsgTime, "field 'wuliuMsgTime'", TypefaceTextView.class);
    target.wuliuMsgCount = Utils.findRequiredViewAsType(source, R.id.wuliuMsgCount, "field 'wuliuMsgCount'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.wuliuLayout, "field 'wuliuLayout' and method 'onWuliuLayoutClicked'");
    target.wuliuLayout = Utils.castView(view, R.id.wuliuLayout, "field 'wuliuLayout'", LinearLayout.class);
    view2131299695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWuliuLayoutClicked();
      }
    });
    target.activityMsg = Utils.findRequiredViewAsType(source, R.id.activityMsg, "field 'activityMsg'", TypefaceTextView.class);
    target.activityMsgTime = Utils.findRequiredViewAsType(source, R.id.activityMsgTime, "field 'activityMsgTime'", TypefaceTextView.class);
    target.activityMsgCount = Utils.findRequiredViewAsType(source, R.id.activityMsgCount, "field 'activityMsgCount'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.activityLayout, "field 'activityLayout' and method 'onActivityLayoutClicked'");
    target.activityLayout = Utils.castView(view, R.id.activityLayout, "field 'activityLayout'", LinearLayout.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityLayoutClicked();
      }
    });
    target.kefuMsgTime = Utils.findRequiredViewAsType(source, R.id.kefuMsgTime, "field 'kefuMsgTime'", TypefaceTextView.class);
    target.kefuMsgCount = Utils.findRequiredViewAsType(source, R.id.kefuMsgCount, "field 'kefuMsgCount'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.kefuLayout, "field 'kefuLayout' and method 'onKefuLayoutClicked'");
    target.kefuLayout = Utils.castView(view, R.id.kefuLayout, "field 'kefuLayout'", LinearLayout.class);
    view2131297629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKefuLayoutClicked();
      }
    });
    // avator is a SimpleDraweeView, the image view class of the Fresco library.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still has the
    // activity to work on.
    MessageListActivity target = this.target;
    // A second call finds target already null and throws here instead of calling
    // setOnClickListener on view fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset, so the activity no longer holds these
    // views once the binding is released.
    target.title = null;
    target.back = null;
    target.settings = null;
    target.openMsgText = null;
    target.close = null;
    target.openNotifyCation = null;
    target.notifycationLayout = null;
    target.accountMsg = null;
    target.accountMsgTime = null;
    target.accountMsgCount = null;
    target.accountLayout = null;
    target.wuliuMsg = null;
    target.wuliuMsgTime = null;
    target.wuliuMsgCount = null;
    target.wuliuLayout = null;
    target.activityMsg = null;
    target.activityMsgTime = null;
    target.activityMsgCount = null;
    target.activityLayout = null;
    target.kefuMsgTime = null;
    target.kefuMsgCount = null;
    target.kefuLayout = null;
    target.avator = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds the activity as target. The field is cleared after that.
    view2131298895.setOnClickListener(null);
    view2131298895 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131298550.setOnClickListener(null);
    view2131298550 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131298109.setOnClickListener(null);
    view2131298109 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131299695.setOnClickListener(null);
    view2131299695 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
  }
}
