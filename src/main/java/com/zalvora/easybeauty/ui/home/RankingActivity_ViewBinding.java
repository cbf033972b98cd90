/*
 * Connects the views of RankingActivity's layout to its fields and click methods, and undoes that
 * connection in unbind. The constructor looks up every view by id under a root view and assigns it
 * to the matching field of the target. For the nine clickable views it also attaches a listener
 * that calls the target's handler. Those nine views are kept in fields here so unbind can detach
 * their listeners; the other sixteen need no such record. unbind may run only once, after which
 * all of the target's view fields are null.
 */
package com.zalvora.easybeauty.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private RankingActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other eight
   * ClickedView fields.
   */
  private View backClickedView;

  private View rankingDayClickedView;

  private View rankingWeekClickedView;

  private View rankingMonthClickedView;

  private View rankingSeasonClickedView;

  private View daihuoClickedView;

  private View tuiClickedView;

  private View xianfengClickedView;

  private View yimeiStarClickedView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the
   * activity's whole view tree.
   */
  public RankingActivity_ViewBinding(RankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException when the id is missing under source, and
   * the cast throws when the view has another type. The description strings name the field and
   * method in that message, so a layout that no longer matches fails here at bind time rather than
   * later with a null field.
   */
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    // The same variable is used for lookup, field assignment, the stored reference and the
    // listener, so all four refer to one instance.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickedView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has accepted, so a
    // quick double tap runs the handler, and with it a reload, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingDay, "field 'rankingDay' and method 'onRankingDayClicked'");
    target.rankingDay = Utils.castView(view, R.id.rankingDay, "field 'rankingDay'", TypefaceTextView.class);
    rankingDayClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingDayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingWeek, "field 'rankingWeek' and method 'onRankingWeekClicked'");
    target.rankingWeek = Utils.castView(view, R.id.rankingWeek, "field 'rankingWeek'", TypefaceTextView.class);
    rankingWeekClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingWeekClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingMonth, "field 'rankingMonth' and method 'onRankingMonthClicked'");
    target.rankingMonth = Utils.castView(view, R.id.rankingMonth, "field 'rankingMonth'", TypefaceTextView.class);
    rankingMonthClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingMonthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rankingSeason, "field 'rankingSeason' and method 'onRankingSeasonClicked'");
    target.rankingSeason = Utils.castView(view, R.id.rankingSeason, "field 'rankingSeason'", TypefaceTextView.class);
    rankingSeasonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingSeasonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.daihuo, "field 'daihuo' and method 'onDaihuoClicked'");
    target.daihuo = Utils.castView(view, R.id.daihuo, "field 'daihuo'", TypefaceTextView.class);
    daihuoClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDaihuoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tui, "field 'tui' and method 'onTuiClicked'");
    target.tui = Utils.castView(view, R.id.tui, "field 'tui'", TypefaceTextView.class);
    tuiClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTuiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.xianfeng, "field 'xianfeng' and method 'onXianfengClicked'");
    target.xianfeng = Utils.castView(view, R.id.xianfeng, "field 'xianfeng'", TypefaceTextView.class);
    xianfengClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXianfengClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.yimeiStar, "field 'yimeiStar' and method 'onYimeiStarClicked'");
    target.yimeiStar = Utils.castView(view, R.id.yimeiStar, "field 'yimeiStar'", TypefaceTextView.class);
    yimeiStarClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYimeiStarClicked();
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.runnerUpAvator = Utils.findRequiredViewAsType(source, R.id.runnerUpAvator, "field 'runnerUpAvator'", SimpleDraweeView.class);
    target.runnerUpName = Utils.findRequiredViewAsType(source, R.id.runnerUpName, "field 'runnerUpName'", TypefaceTextView.class);
    target.runnerUpRole = Utils.findRequiredViewAsType(source, R.id.runnerUpRole, "field 'runnerUpRole'", TypefaceTextView.class);
    target.runnerUpValue = Utils.findRequiredViewAsType(source, R.id.runnerUpValue, "field 'runnerUpValue'", TypefaceTextView.class);
    target.runnerUpDesc = Utils.findRequiredViewAsType(source, R.id.runnerUpDesc, "field 'runnerUpDesc'", TypefaceTextView.class);
    target.championAvator = Utils.findRequiredViewAsType(source, R.id.championAvator, "field 'championAvator'", SimpleDraweeView.class);
    target.championName = Utils.findRequiredViewAsType(source, R.id.championName, "field 'championName'", TypefaceTextView.class);
    target.championRole = Utils.findRequiredViewAsType(source, R.id.championRole, "field 'championRole'", TypefaceTextView.class);
    target.championValue = Utils.findRequiredViewAsType(source, R.id.championValue, "field 'championValue'", TypefaceTextView.class);
    target.championDesc = Utils.findRequiredViewAsType(source, R.id.championDesc, "field 'championDesc'", TypefaceTextView.class);
    target.bronzeAvator = Utils.findRequiredViewAsType(source, R.id.bronzeAvator, "field 'bronzeAvator'", SimpleDraweeView.class);
    target.bronzeName = Utils.findRequiredViewAsType(source, R.id.bronzeName, "field 'bronzeName'", TypefaceTextView.class);
    target.bronzeRole = Utils.findRequiredViewAsType(source, R.id.bronzeRole, "field 'bronzeRole'", TypefaceTextView.class);
    target.bronzeValue = Utils.findRequiredViewAsType(source, R.id.bronzeValue, "field 'bronzeValue'", TypefaceTextView.class);
    target.bronzeDesc = Utils.findRequiredViewAsType(source, R.id.bronzeDesc, "field 'bronzeDesc'", TypefaceTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the target's fields can still be reached
    // below.
    RankingActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field of the activity so it no longer references the views after
    // unbinding.
    target.back = null;
    target.rankingDay = null;
    target.rankingWeek = null;
    target.rankingMonth = null;
    target.rankingSeason = null;
    target.daihuo = null;
    target.tui = null;
    target.xianfeng = null;
    target.yimeiStar = null;
    target.runnerUpAvator = null;
    target.runnerUpName = null;
    target.runnerUpRole = null;
    target.runnerUpValue = null;
    target.runnerUpDesc = null;
    target.championAvator = null;
    target.championName = null;
    target.championRole = null;
    target.championValue = null;
    target.championDesc = null;
    target.bronzeAvator = null;
    target.bronzeName = null;
    target.bronzeRole = null;
    target.bronzeValue = null;
    target.bronzeDesc = null;
    target.contentLayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    rankingDayClickedView.setOnClickListener(null);
    rankingDayClickedView = null;
    rankingWeekClickedView.setOnClickListener(null);
    rankingWeekClickedView = null;
    rankingMonthClickedView.setOnClickListener(null);
    rankingMonthClickedView = null;
    rankingSeasonClickedView.setOnClickListener(null);
    rankingSeasonClickedView = null;
    daihuoClickedView.setOnClickListener(null);
    daihuoClickedView = null;
    tuiClickedView.setOnClickListener(null);
    tuiClickedView = null;
    xianfengClickedView.setOnClickListener(null);
    xianfengClickedView = null;
    yimeiStarClickedView.setOnClickListener(null);
    yimeiStarClickedView = null;
  }
}
