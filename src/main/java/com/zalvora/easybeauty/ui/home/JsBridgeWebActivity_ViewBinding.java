/*
 * Connects JsBridgeWebActivity's back button, title, share button and BridgeWebView to the layout.
 * It routes clicks on the two buttons to backClicked and shareClicked through debouncing
 * listeners, which drop rapid repeated taps. The two clickable views are also kept here, so unbind
 * can detach their listeners as well as clearing the activity's fields.
 */
package com.zalvora.easybeauty.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class JsBridgeWebActivity_ViewBinding implements Unbinder {
  private JsBridgeWebActivity target;

  private View imageBackView;

  private View shareView;

  @UiThread
  public JsBridgeWebActivity_ViewBinding(JsBridgeWebActivity target) {
    // With only the activity given, views are looked up from its window's decor view, which holds
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JsBridgeWebActivity_ViewBinding(final JsBridgeWebActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the id is missing; castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'mBack' and method 'backClicked'");
    target.mBack = Utils.castView(view, R.id.imageBack, "field 'mBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'shareClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClicked();
      }
    });
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    JsBridgeWebActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mBridgeWebView = null;

    // Listeners are removed so the views no longer call into an activity whose fields are already
    // null.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
