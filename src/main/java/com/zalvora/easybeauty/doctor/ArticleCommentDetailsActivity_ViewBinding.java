/*
 * Wires the views of an article-comment detail screen into the fields of
 * ArticleCommentDetailsActivity and attaches click handlers, then undoes both. The constructor
 * finds each view by id in the given root, casts it to the field's type and stores it on the
 * activity. Five clickable fields and one field-less view all forward to the single
 * onViewClicked(View), so the activity must tell them apart by the view passed in. The clickable
 * views are also kept here so unbind can later detach their listeners, and unbind may run only
 * once per binding.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ArticleCommentDetailsActivity_ViewBinding implements Unbinder {
  private ArticleCommentDetailsActivity target;

  private View viewToBack;

  private View viewTime;

  private View viewFav;

  private View viewCmt;

  private View viewMessageInput;

  private View viewWarn;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs or the required lookups fail.
   */
  public ArticleCommentDetailsActivity_ViewBinding(ArticleCommentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleCommentDetailsActivity_ViewBinding(final ArticleCommentDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the description string only
    // labels that error so a missing id names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.toBack, "field 'toBack' and method 'onViewClicked'");
    target.toBack = Utils.castView(view, R.id.toBack, "field 'toBack'", ImageView.class);
    viewToBack = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TypefaceTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TypefaceTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.mediaLayout, "field 'mediaLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TypefaceTextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav, "field 'fav' and method 'onViewClicked'");
    target.fav = Utils.castView(view, R.id.fav, "field 'fav'", TypefaceTextView.class);
    viewFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cmt, "field 'cmt' and method 'onViewClicked'");
    target.cmt = Utils.castView(view, R.id.cmt, "field 'cmt'", TypefaceTextView.class);
    viewCmt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.optionLayout, "field 'optionLayout'", LinearLayout.class);
    target.allComment = Utils.findRequiredViewAsType(source, R.id.allComment, "field 'allComment'", TypefaceTextView.class);
    target.commentData = Utils.findRequiredViewAsType(source, R.id.commentData, "field 'commentData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.messageInput, "field 'messageInput' and method 'onViewClicked'");
    target.messageInput = Utils.castView(view, R.id.messageInput, "field 'messageInput'", TypefaceTextView.class);
    viewMessageInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAvator = Utils.findRequiredViewAsType(source, R.id._avator, "field 'mAvator'", SimpleDraweeView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    // The warn view is bound only for its click and no activity field receives it, so viewWarn is
    // the only reference unbind has for detaching the listener.
    view = Utils.findRequiredView(source, R.id.warn, "method 'onViewClicked'");
    viewWarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleCommentDetailsActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind call fail here instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toBack = null;
    target.userName = null;
    target.content = null;
    target.image = null;
    target.mediaLayout = null;
    target.time = null;
    target.fav = null;
    target.cmt = null;
    target.optionLayout = null;
    target.allComment = null;
    target.commentData = null;
    target.messageInput = null;
    target.mAvator = null;
    target.videoPlayer = null;

    // Each listener captures the activity, so removing the listeners keeps the views from holding
    // the activity after unbinding.
    viewToBack.setOnClickListener(null);
    viewToBack = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewFav.setOnClickListener(null);
    viewFav = null;
    viewCmt.setOnClickListener(null);
    viewCmt = null;
    viewMessageInput.setOnClickListener(null);
    viewMessageInput = null;
    viewWarn.setOnClickListener(null);
    viewWarn = null;
  }
}
