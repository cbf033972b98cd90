/*
 * Connects GoodsEvaluateActivity's view fields and click methods to the views under a given root.
 * The constructor looks up each id, casts the view to the field's type, and attaches a click
 * listener that calls the matching activity method. Each clickable view is kept, so unbind can
 * later detach its listener and clear every field. Create it after the layout is set, and call
 * unbind only once; a second call throws.
 */
package com.zalvora.easybeauty.goods;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

public class GoodsEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings that were already cleared.
   */
  private GoodsEvaluateActivity target;

  /**
   * These view references exist only so unbind can remove the listeners set in the constructor.
   */
  private View btnEvaluateAllView;

  private View btnEvaluateGoodView;

  private View backView;

  private View btnEvaluateNormalView;

  private View btnEvaluateBadView;

  private View btnEvaluateImageView;

  private View btnEvaluateAgainView;

  /**
   * Searches the window's decor view, so the activity's content must already be set for the ids to
   * be found.
   */
  public GoodsEvaluateActivity_ViewBinding(GoodsEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequiredView throws if an id is missing from the layout; the text passed
   * with each lookup names the field and method in that error.
   */
  public GoodsEvaluateActivity_ViewBinding(final GoodsEvaluateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnEvaluateAll, "field 'btnEvaluateAll' and method 'btnEvaluateAllClicked'");
    target.btnEvaluateAll = Utils.castView(view, R.id.btnEvaluateAll, "field 'btnEvaluateAll'", Button.class);
    btnEvaluateAllView = view;
    // The debouncing listener drops repeated taps that arrive before the previous tap is handled,
    // so one fast double tap starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEvaluateAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEvaluateGood, "field 'btnEvaluateGood' and method 'btnEvaluateGoodClicked'");
    target.btnEvaluateGood = Utils.castView(view, R.id.btnEvaluateGood, "field 'btnEvaluateGood'", Button.class);
    btnEvaluateGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEvaluateGoodClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEvaluateNormal, "field 'btnEvaluateNormal' and method 'btnEvaluateNormalClicked'");
    target.btnEvaluateNormal = Utils.castView(view, R.id.btnEvaluateNormal, "field 'btnEvaluateNormal'", Button.class);
    btnEvaluateNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEvaluateNormalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEvaluateBad, "field 'btnEvaluateBad' and method 'btnEvaluateBadClicked'");
    target.btnEvaluateBad = Utils.castView(view, R.id.btnEvaluateBad, "field 'btnEvaluateBad'", Button.class);
    btnEvaluateBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEvaluateBadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEvaluateImage, "field 'btnEvaluateImage' and method 'btnEvaluateImageClicked'");
    target.btnEvaluateImage = Utils.castView(view, R.id.btnEvaluateImage, "field 'btnEvaluateImage'", Button.class);
    btnEvaluateImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEvaluateImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEvaluateAgain, "field 'btnEvaluateAgain' and method 'btnEvaluateAgainClicked'");
    target.btnEvaluateAgain = Utils.castView(view, R.id.btnEvaluateAgain, "field 'btnEvaluateAgain'", Button.class);
    btnEvaluateAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEvaluateAgainClicked();
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.ll_comment_menu = Utils.findRequiredViewAsType(source, R.id.ll_comment_menu, "field 'll_comment_menu'", LinearLayout.class);
    target.lineBlack = Utils.findRequiredViewAsType(source, R.id.lineBlack, "field 'lineBlack'", LinearLayout.class);
    target.commentRateId = Utils.findRequiredViewAsType(source, R.id.commentRateId, "field 'commentRateId'", TextView.class);
    target.lvEvaluateList = Utils.findRequiredViewAsType(source, R.id.lvEvaluateList, "field 'lvEvaluateList'", SwipRecyclerView.class);
    // The back view has no field in the activity; only its listener is bound, and the view is kept
    // in backView for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'btnBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsEvaluateActivity target = this.target;
    // Reads and clears the target first, so a second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEvaluateAll = null;
    target.btnEvaluateGood = null;
    target.btnEvaluateNormal = null;
    target.btnEvaluateBad = null;
    target.btnEvaluateImage = null;
    target.btnEvaluateAgain = null;
    target.mTitle = null;
    target.ll_comment_menu = null;
    target.lineBlack = null;
    target.commentRateId = null;
    target.lvEvaluateList = null;

    // Detaching the listeners keeps the views from still calling the activity's methods after
    // unbind.
    btnEvaluateAllView.setOnClickListener(null);
    btnEvaluateAllView = null;
    btnEvaluateGoodView.setOnClickListener(null);
    btnEvaluateGoodView = null;
    btnEvaluateNormalView.setOnClickListener(null);
    btnEvaluateNormalView = null;
    btnEvaluateBadView.setOnClickListener(null);
    btnEvaluateBadView = null;
    btnEvaluateImageView.setOnClickListener(null);
    btnEvaluateImageView = null;
    btnEvaluateAgainView.setOnClickListener(null);
    btnEvaluateAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
