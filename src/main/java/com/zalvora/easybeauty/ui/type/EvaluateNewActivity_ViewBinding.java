/*
 * Connects an EvaluateNewActivity's view fields and click handlers to its layout and later
 * disconnects them. The constructor looks up each required view by id in source, casts it to the
 * field's type and stores it on the activity. Three of those views also get click listeners that
 * call the activity's handlers. unbind may run only once: it nulls every field it set and removes
 * the three listeners, so the activity holds no views after teardown.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ClearWriteEditText;

public class EvaluateNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private EvaluateNewActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the two fields
   * below.
   */
  private View btnCommitView;

  private View anonymousPublishView;

  private View backView;

  public EvaluateNewActivity_ViewBinding(EvaluateNewActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateNewActivity_ViewBinding(final EvaluateNewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source, and the quoted description names the
    // field in the message, so a layout missing any of these views fails here instead of later.
    target.evaluteLayout = Utils.findRequiredViewAsType(source, R.id.evaluteLayout, "field 'evaluteLayout'", ViewGroup.class);
    target.evaluateMessage = Utils.findRequiredViewAsType(source, R.id.evaluateMessage, "field 'evaluateMessage'", TextView.class);
    target.evaluateAgainInput = Utils.findRequiredViewAsType(source, R.id.evaluateAgainInput, "field 'evaluateAgainInput'", ClearWriteEditText.class);
    target.evaluateTime = Utils.findRequiredViewAsType(source, R.id.evaluateTime, "field 'evaluateTime'", TextView.class);
    target.evaluateAgainPictures = Utils.findRequiredViewAsType(source, R.id.evaluateAgainPictures, "field 'evaluateAgainPictures'", RecyclerView.class);
    target.goodsEvaluateAgainLayout = Utils.findRequiredViewAsType(source, R.id.goodsEvaluateAgainLayout, "field 'goodsEvaluateAgainLayout'", ViewGroup.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The commit button is both stored as mCommit and wired to onSubmmitClicked, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'mCommit' and method 'onSubmmitClicked'");
    target.mCommit = Utils.castView(view, R.id.btnCommit, "field 'mCommit'", TextView.class);
    btnCommitView = view;
    // The debouncing listener drops any click, on this or another debounced view, that arrives
    // before the main thread has processed the previous one, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmmitClicked();
      }
    });
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'mGoodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.goodsLayout, "field 'mGoodsLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.anonymousPublish, "field 'anonymousPublish' and method 'onAnonymousPublishClicked'");
    target.anonymousPublish = Utils.castView(view, R.id.anonymousPublish, "field 'anonymousPublish'", CheckedTextView.class);
    anonymousPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnonymousPublishClicked();
      }
    });
    target.evaluateInput = Utils.findRequiredViewAsType(source, R.id.evaluateInput, "field 'evaluateInput'", ClearWriteEditText.class);
    target.mGoodsEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.goodsEvaluateLayout, "field 'mGoodsEvaluateLayout'", ViewGroup.class);
    target.evaluatePictures = Utils.findRequiredViewAsType(source, R.id.evaluatePictures, "field 'evaluatePictures'", RecyclerView.class);
    target.evaluateScoreLayout = Utils.findRequiredViewAsType(source, R.id.evaluateScoreLayout, "field 'evaluateScoreLayout'", ViewGroup.class);
    target.mGoodsScore = Utils.findRequiredViewAsType(source, R.id.goodsScore, "field 'mGoodsScore'", RatingBar.class);
    target.goodsConsistentScore = Utils.findRequiredViewAsType(source, R.id.goodsConsistentScore, "field 'goodsConsistentScore'", RatingBar.class);
    // The layout id starts with a capital S while the field does not; both spellings have to stay
    // as written for the lookup to succeed.
    target.serviceConsistentScore = Utils.findRequiredViewAsType(source, R.id.ServiceConsistentScore, "field 'serviceConsistentScore'", RatingBar.class);
    target.logisticsConsistentScore = Utils.findRequiredViewAsType(source, R.id.logisticsConsistentScore, "field 'logisticsConsistentScore'", RatingBar.class);
    target.evaluateImages = Utils.findRequiredViewAsType(source, R.id.evaluateImages, "field 'evaluateImages'", RecyclerView.class);
    target.evaluateInputTip = Utils.findRequiredViewAsType(source, R.id.evaluateInputTip, "field 'evaluateInputTip'", TextView.class);
    target.evaluateAgainInputTip = Utils.findRequiredViewAsType(source, R.id.evaluateAgainInputTip, "field 'evaluateAgainInputTip'", TextView.class);
    // Back has no field, only a handler, so the view is kept solely in backView.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateNewActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluteLayout = null;
    target.evaluateMessage = null;
    target.evaluateAgainInput = null;
    target.evaluateTime = null;
    target.evaluateAgainPictures = null;
    target.goodsEvaluateAgainLayout = null;
    target.mTitle = null;
    target.mCommit = null;
    target.mGoodsImg = null;
    target.goodsName = null;
    target.mGoodsLayout = null;
    target.anonymousPublish = null;
    target.evaluateInput = null;
    target.mGoodsEvaluateLayout = null;
    target.evaluatePictures = null;
    target.evaluateScoreLayout = null;
    target.mGoodsScore = null;
    target.goodsConsistentScore = null;
    target.serviceConsistentScore = null;
    target.logisticsConsistentScore = null;
    target.evaluateImages = null;
    target.evaluateInputTip = null;
    target.evaluateAgainInputTip = null;

    // Removing the listeners drops their references to the activity, which each one captured as
    // target.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    anonymousPublishView.setOnClickListener(null);
    anonymousPublishView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
