/*
 * Binds MessageDetailActivity's title, back button and list views by id into its fields, and
 * routes back-button taps to onViewClicked through a debouncing listener. unbind nulls those
 * fields and detaches the listener. It can run only once; a second call throws
 * IllegalStateException.
 */
package com.zalvora.easybeauty.msg;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View backView;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TypefaceTextView.class);
    // The back view is fetched once as a plain View so it can be cast into mBack and also kept in
    // backView, which unbind uses to clear its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mContentView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
