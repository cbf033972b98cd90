/*
 * Connects StagererDetailsActivity to its layout: the constructor looks up thirteen views under a
 * root, stores each in a field of the activity, and wires five of them to the activity's click
 * handlers. The five clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners. Unbind then nulls every field on both sides and may run only once; a
 * second call throws IllegalStateException.
 */
package com.zalvora.easybeauty.doctor;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class StagererDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private StagererDetailsActivity target;

  private View articleBackView;
  private View shareView;
  private View messageInputView;
  private View zanView;
  private View favBottomView;

  public StagererDetailsActivity_ViewBinding(StagererDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public StagererDetailsActivity_ViewBinding(final StagererDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description names both the field and
    // the handler in the message. The view is cast in a separate step so it can also be kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.articleBack, "field 'articleBack' and method 'onBackClicked'");
    target.articleBack = Utils.castView(view, R.id.articleBack, "field 'articleBack'", ImageView.class);
    articleBackView = view;
    // The debouncing listener drops further taps until the current one has been handled, so one
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // Views with no handler are looked up and cast in one call and are not kept here, since unbind
    // has no listener of theirs to clear.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.articleTitle, "field 'mTitle'", TextView.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", TypefaceTextView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.fav, "field 'fav'", TypefaceTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TypefaceTextView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", WebView.class);
    view = Utils.findRequiredView(source, R.id.messageInput, "field 'messageInput' and method 'onMessageInputClicked'");
    target.messageInput = Utils.castView(view, R.id.messageInput, "field 'messageInput'", TypefaceTextView.class);
    messageInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onZanClicked'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", TypefaceTextView.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favBottom, "field 'favBottom' and method 'onFavBottomClicked'");
    target.favBottom = Utils.castView(view, R.id.favBottom, "field 'favBottom'", TypefaceTextView.class);
    favBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavBottomClicked();
      }
    });
    target.commentsTitle = Utils.findRequiredViewAsType(source, R.id.commentsTitle, "field 'commentsTitle'", TextView.class);
    target.commentsData = Utils.findRequiredViewAsType(source, R.id.commentsData, "field 'commentsData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StagererDetailsActivity target = this.target;
    // Copying target into a local and nulling the field first makes any later call fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleBack = null;
    target.share = null;
    target.more = null;
    target.mTitle = null;
    target.read = null;
    target.fav = null;
    target.date = null;
    target.webLayout = null;
    target.messageInput = null;
    target.zan = null;
    target.favBottom = null;
    target.commentsTitle = null;
    target.commentsData = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so these
    // views no longer keep it reachable through them.
    articleBackView.setOnClickListener(null);
    articleBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    messageInputView.setOnClickListener(null);
    messageInputView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    favBottomView.setOnClickListener(null);
    favBottomView = null;
  }
}
