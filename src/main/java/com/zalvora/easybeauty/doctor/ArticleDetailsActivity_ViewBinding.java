/*
 * Connects the layout of the article detail screen to ArticleDetailsActivity. It fills
 * twenty-three view fields and gives eight clickable views a no-argument handler each, such as
 * onBackClicked or onZanClicked. All lookups run against one root view. Ids and field names do not
 * always match (videoplayer feeds videoPlayer, articleTitle feeds mTitle), so renaming a layout id
 * means changing the matching lookup here. Every clickable view is also held in a private field so
 * unbind can strip its listener after clearing the activity's fields.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
  private ArticleDetailsActivity target;

  private View viewArticleBack;

  private View viewAttention;

  private View viewFavBottom;

  private View viewMessageInput;

  private View viewShare;

  private View viewZan;

  private View viewKeywords;

  private View viewUserLayout;

  public ArticleDetailsActivity_ViewBinding(ArticleDetailsActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view first
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The id is the lowercase videoplayer although the field is videoPlayer; if the id is missing
    // or the view is not a StandardGSYVideoPlayer, the lookup throws with the quoted field name.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    // Where a view needs both a field and a listener, it is found once and then cast, and the cast
    // throws if the layout's view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.articleBack, "field 'articleBack' and method 'onBackClicked'");
    target.articleBack = Utils.castView(view, R.id.articleBack, "field 'articleBack'", ImageView.class);
    viewArticleBack = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a fast double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    // more, unlike share and articleBack, gets no listener in this binding and is cleared only as
    // a field during unbind.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TypefaceTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'attention' and method 'onAttentionClicked'");
    target.attention = Utils.castView(view, R.id.attention, "field 'attention'", TypefaceTextView.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttentionClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'mTitle'", TextView.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", TypefaceTextView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.fav, "field 'fav'", TypefaceTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TypefaceTextView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", WebView.class);
    view = Utils.findRequiredView(source, R.id.messageInput, "field 'messageInput' and method 'onMessageInputClicked'");
    target.messageInput = Utils.castView(view, R.id.messageInput, "field 'messageInput'", TypefaceTextView.class);
    viewMessageInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onZanClicked'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", TypefaceTextView.class);
    viewZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favBottom, "field 'favBottom' and method 'onFavBottomClicked'");
    target.favBottom = Utils.castView(view, R.id.favBottom, "field 'favBottom'", TypefaceTextView.class);
    viewFavBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavBottomClicked();
      }
    });
    // keywordsLayout is stored as a plain View with no cast, so the layout may use any View type
    // for it.
    target.keywordsLayout = Utils.findRequiredView(source, R.id.keywordsLayout, "field 'keywordsLayout'");
    // Taps on the keywords text go to onMoreClicked, not to a handler named after keywords.
    view = Utils.findRequiredView(source, R.id.keywords, "field 'keywords' and method 'onMoreClicked'");
    target.keywords = Utils.castView(view, R.id.keywords, "field 'keywords'", TypefaceTextView.class);
    viewKeywords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked();
      }
    });
    target.commentsTitle = Utils.findRequiredViewAsType(source, R.id.commentsTitle, "field 'commentsTitle'", TextView.class);
    target.commentsData = Utils.findRequiredViewAsType(source, R.id.commentsData, "field 'commentsData'", RecyclerView.class);
    target.imageFrame = Utils.findRequiredViewAsType(source, R.id.imageFrame, "field 'imageFrame'", FrameLayout.class);
    // userLayout has no activity field; its click calls onAvatorClicked, and viewUserLayout is the
    // only reference unbind has to remove that listener.
    view = Utils.findRequiredView(source, R.id.userLayout, "method 'onAvatorClicked'");
    viewUserLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatorClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailsActivity target = this.target;
    // Nulling this.target first makes unbind single-use: a repeat call throws here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.imageView = null;
    target.articleBack = null;
    target.share = null;
    target.more = null;
    target.avator = null;
    target.name = null;
    target.role = null;
    target.address = null;
    target.attention = null;
    target.mTitle = null;
    target.read = null;
    target.fav = null;
    target.date = null;
    target.webLayout = null;
    target.messageInput = null;
    target.zan = null;
    target.favBottom = null;
    target.keywordsLayout = null;
    target.keywords = null;
    target.commentsTitle = null;
    target.commentsData = null;
    target.imageFrame = null;

    // Each listener captures the activity, so detaching them stops the views from keeping the
    // activity reachable after unbind.
    viewArticleBack.setOnClickListener(null);
    viewArticleBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewMessageInput.setOnClickListener(null);
    viewMessageInput = null;
    viewZan.setOnClickListener(null);
    viewZan = null;
    viewFavBottom.setOnClickListener(null);
    viewFavBottom = null;
    viewKeywords.setOnClickListener(null);
    viewKeywords = null;
    viewUserLayout.setOnClickListener(null);
    viewUserLayout = null;
  }
}
