/*
 * Binds a MineFragment's view fields and click handlers to views found under a given root view,
 * and undoes that binding in unbind. The constructor looks up each required view by id and casts
 * some of them to a concrete widget type before storing them on the fragment. Each clickable view
 * gets a debouncing listener that forwards to a method of the fragment, and the view is also kept
 * in a private field. unbind then nulls the fragment's fields and detaches every listener through
 * those private fields, and it may run only once.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.recycler.MineRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 我的
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Views that received click listeners, kept only so unbind can clear them; several of them, such
   * as yuGuLableShareView, have no matching field on the fragment.
   */
  private View memberCenterView;
  private View earingLayoutLableView;
  private View authView;
  private View yuGuLableShareView;
  private View favView;
  private View funsView;
  private View thingsView;
  private View zujiView;
  private View collectView;
  private View yuGuLableView;

  /**
   * Must run on the UI thread with source as the fragment's inflated root; a missing id or a view
   * of the wrong type makes the Utils lookup throw, so the layout and these ids must stay in step.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.llMineFav = Utils.findRequiredViewAsType(source, R.id.llMineFav, "field 'llMineFav'", MineRecyclerView.class);
    // memberCenter is both a field and a click source, so the view is fetched once, cast to
    // TextView for the field and then wired to memberImageClicked.
    view = Utils.findRequiredView(source, R.id.memberCenter, "field 'memberCenter' and method 'memberImageClicked'");
    target.memberCenter = Utils.castView(view, R.id.memberCenter, "field 'memberCenter'", TextView.class);
    memberCenterView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls the fragment's method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberImageClicked();
      }
    });
    target.memberImage = Utils.findRequiredView(source, R.id.memberImage, "field 'memberImage'");
    target.memberImageLayout = Utils.findRequiredView(source, R.id.memberImageLayout, "field 'memberImageLayout'");
    target.mMemberContent = Utils.findRequiredViewAsType(source, R.id.memberContent, "field 'mMemberContent'", RecyclerView.class);
    target.memberLayout = Utils.findRequiredView(source, R.id.memberLayout, "field 'memberLayout'");
    target.memberIcon = Utils.findRequiredViewAsType(source, R.id.memberIcon, "field 'memberIcon'", SimpleDraweeView.class);
    target.yimei = Utils.findRequiredViewAsType(source, R.id.yimei, "field 'yimei'", TextView.class);
    target.earingLayout = Utils.findRequiredViewAsType(source, R.id.earingLayout, "field 'earingLayout'", MineRecyclerView.class);
    target.memberTitle = Utils.findRequiredView(source, R.id.memberTitle, "field 'memberTitle'");
    target.memberDivider = Utils.findRequiredView(source, R.id.memberDivider, "field 'memberDivider'");
    target.llMineFavLable = Utils.findRequiredView(source, R.id.llMineFavLable, "field 'llMineFavLable'");
    // earingLayoutLable is stored as a plain View on the fragment, so no cast is needed before the
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.earingLayoutLable, "field 'earingLayoutLable' and method 'earingLayoutLableClicked'");
    target.earingLayoutLable = view;
    earingLayoutLableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.earingLayoutLableClicked();
      }
    });
    target.mineLayout = Utils.findRequiredView(source, R.id.mineLayout, "field 'mineLayout'");
    target.doctorLayout = Utils.findRequiredView(source, R.id.doctorLayout, "field 'doctorLayout'");
    // The layout id auth fills the field mAuthView, while authView keeps the same view so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.auth, "field 'mAuthView' and method 'authClicked'");
    target.mAuthView = view;
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authClicked();
      }
    });
    // From here on the views are click-only: the fragment gets no field, just the handler call.
    view = Utils.findRequiredView(source, R.id.yuGuLableShare, "method 'yuGuLableShareClicked'");
    yuGuLableShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yuGuLableShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fav, "method 'favClicked'");
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.funs, "method 'funsClicked'");
    funsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.funsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.things, "method 'thingsClicked'");
    thingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.zuji, "method 'zujiClicked'");
    zujiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zujiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'collectClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClicked();
      }
    });
    // Clicks on the yuGuLable view are routed to llMineFavLableClicked; the view bound to the
    // llMineFavLable field gets no listener in this class.
    view = Utils.findRequiredView(source, R.id.yuGuLable, "method 'llMineFavLableClicked'");
    yuGuLableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMineFavLableClicked();
      }
    });
  }

  /**
   * Clears the fragment's bound fields and detaches each listener set in the constructor; a second
   * call throws IllegalStateException because target is already null, and overriding subclasses
   * must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is nulled, so the rest of the method can still
    // reach the fragment.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.llMineFav = null;
    target.memberCenter = null;
    target.memberImage = null;
    target.memberImageLayout = null;
    target.mMemberContent = null;
    target.memberLayout = null;
    target.memberIcon = null;
    target.yimei = null;
    target.earingLayout = null;
    target.memberTitle = null;
    target.memberDivider = null;
    target.llMineFavLable = null;
    target.earingLayoutLable = null;
    target.mineLayout = null;
    target.doctorLayout = null;
    target.mAuthView = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the fragment; the private references are dropped after that.
    memberCenterView.setOnClickListener(null);
    memberCenterView = null;
    earingLayoutLableView.setOnClickListener(null);
    earingLayoutLableView = null;
    authView.setOnClickListener(null);
    authView = null;
    yuGuLableShareView.setOnClickListener(null);
    yuGuLableShareView = null;
    favView.setOnClickListener(null);
    favView = null;
    funsView.setOnClickListener(null);
    funsView = null;
    thingsView.setOnClickListener(null);
    thingsView = null;
    zujiView.setOnClickListener(null);
    zujiView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    yuGuLableView.setOnClickListener(null);
    yuGuLableView = null;
  }
}
