/*
 * Connects MyTeamActivity to its inflated layout: the constructor looks up every view the activity
 * uses, stores each one in the matching activity field, and gives the clickable ones a listener
 * that calls the activity's handler method. Every lookup is required, so a missing id or a view of
 * the wrong class fails the bind at once instead of leaving a null field. unbind reverses the
 * work, clearing the activity's fields and removing each listener. Views that got listeners are
 * also kept in this object's own fields, because unbind needs them again after the activity's
 * fields are cleared.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyTeamActivity_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind; unbind treats null here as meaning the bindings
   * are already cleared.
   */
  private MyTeamActivity target;

  /**
   * Each of these numbered fields keeps one view that received a click listener, so unbind can
   * remove exactly those listeners.
   */
  private View view2131232315;

  private View view2131232022;

  private View view2131232157;

  private View view2131232257;

  private View view2131231332;

  private View view2131231362;

  private View view2131297087;

  private View view2131297153;

  /**
   * Uses the window's decor view as the search root, so the activity must have set its content
   * view before this runs or the required lookups throw.
   */
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup throws IllegalStateException if the id is absent from source or the view is
   * not of the given class; the quoted text only names the field or method in that error message.
   */
  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    View view;
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TypefaceTextView.class);
    target.memberNameLable = Utils.findRequiredViewAsType(source, R.id.memberNameLable, "field 'memberNameLable'", TypefaceTextView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.memberName, "field 'memberName'", TypefaceTextView.class);
    target.memberBindLable = Utils.findRequiredViewAsType(source, R.id.memberBindLable, "field 'memberBindLable'", TypefaceTextView.class);
    target.memberBind = Utils.findRequiredViewAsType(source, R.id.memberBind, "field 'memberBind'", TypefaceTextView.class);
    target.memberMobileLable = Utils.findRequiredViewAsType(source, R.id.memberMobileLable, "field 'memberMobileLable'", TypefaceTextView.class);
    target.memberMobile = Utils.findRequiredViewAsType(source, R.id.memberMobile, "field 'memberMobile'", TypefaceTextView.class);
    // Clickable views are found once as plain Views, then cast into the activity field, and that
    // same instance gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.type1, "field 'type1' and method 'onType1Clicked'");
    target.type1 = Utils.castView(view, R.id.type1, "field 'type1'", TypefaceTextView.class);
    view2131232315 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive while an earlier click is
    // still being handled, so a quick double tap calls onType1Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type2, "field 'type2' and method 'onType2Clicked'");
    target.type2 = Utils.castView(view, R.id.type2, "field 'type2'", TypefaceTextView.class);
    view2131232022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type3, "field 'type3' and method 'onType3Clicked'");
    target.type3 = Utils.castView(view, R.id.type3, "field 'type3'", TypefaceTextView.class);
    view2131232157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType3Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type4, "field 'type4' and method 'onType4Clicked'");
    target.type4 = Utils.castView(view, R.id.type4, "field 'type4'", TypefaceTextView.class);
    view2131232257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType4Clicked();
      }
    });
    target.avisbleOrder = Utils.findRequiredViewAsType(source, R.id.avisbleOrder, "field 'avisbleOrder'", TypefaceTextView.class);
    target.avisibleOrderAccount = Utils.findRequiredViewAsType(source, R.id.avisibleOrderAccount, "field 'avisibleOrderAccount'", TypefaceTextView.class);
    target.totalEaring = Utils.findRequiredViewAsType(source, R.id.totalEaring, "field 'totalEaring'", TypefaceTextView.class);
    target.ralationLayout = Utils.findRequiredViewAsType(source, R.id.ralationLayout, "field 'ralationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.allOrder, "field 'allOrder' and method 'onAllOrderClicked'");
    target.allOrder = Utils.castView(view, R.id.allOrder, "field 'allOrder'", TextView.class);
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllOrderClicked();
      }
    });
    // memberLayout, searchLayout, userMarkLayout, zujiDivider and zujiLayout are bound without a
    // cast, so the activity only gets them as View.
    target.memberLayout = Utils.findRequiredView(source, R.id.memberLayout, "field 'memberLayout'");
    target.mFunsView = Utils.findRequiredViewAsType(source, R.id.funsView, "field 'mFunsView'", RecyclerView.class);
    target.daili = Utils.findRequiredViewAsType(source, R.id.daili, "field 'daili'", TextView.class);
    target.dailiCount = Utils.findRequiredViewAsType(source, R.id.dailiCount, "field 'dailiCount'", TextView.class);
    // relationLayout is bound to R.id.tabLayout, a different view from ralationLayout, which uses
    // R.id.ralationLayout.
    target.relationLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'relationLayout'", LinearLayout.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.searchCancel, "field 'searchCancel' and method 'onSearchCancel'");
    target.searchCancel = Utils.castView(view, R.id.searchCancel, "field 'searchCancel'", TextView.class);
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCancel();
      }
    });
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badgeView, "field 'badgeView'", TextView.class);
    target.userMarkLayout = Utils.findRequiredView(source, R.id.userMarkLayout, "field 'userMarkLayout'");
    target.zujiDivider = Utils.findRequiredView(source, R.id.zujiDivider, "field 'zujiDivider'");
    target.zujiLayout = Utils.findRequiredView(source, R.id.zujiLayout, "field 'zujiLayout'");
    view = Utils.findRequiredView(source, R.id.userMark, "field 'userMark' and method 'onUserMarkClicked'");
    target.userMark = Utils.castView(view, R.id.userMark, "field 'userMark'", TextView.class);
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserMarkClicked();
      }
    });
    // zuji gets a click handler but no activity field, so unbind only removes its listener and has
    // no field to clear.
    view = Utils.findRequiredView(source, R.id.zuji, "method 'onZujiClicked'");
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZujiClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first; a second unbind call sees null and throws.
    MyTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avator = null;
    target.name = null;
    target.role = null;
    target.memberNameLable = null;
    target.memberName = null;
    target.memberBindLable = null;
    target.memberBind = null;
    target.memberMobileLable = null;
    target.memberMobile = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.type4 = null;
    target.avisbleOrder = null;
    target.avisibleOrderAccount = null;
    target.totalEaring = null;
    target.ralationLayout = null;
    target.allOrder = null;
    target.memberLayout = null;
    target.mFunsView = null;
    target.daili = null;
    target.dailiCount = null;
    target.relationLayout = null;
    target.searchInput = null;
    target.searchCancel = null;
    target.searchLayout = null;
    target.badgeView = null;
    target.userMarkLayout = null;
    target.zujiDivider = null;
    target.zujiLayout = null;
    target.userMark = null;

    // Each anonymous listener captures the activity, so removing it keeps the views from holding a
    // reference to the activity after unbinding.
    view2131232315.setOnClickListener(null);
    view2131232315 = null;
    view2131232022.setOnClickListener(null);
    view2131232022 = null;
    view2131232157.setOnClickListener(null);
    view2131232157 = null;
    view2131232257.setOnClickListener(null);
    view2131232257 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
  }
}
