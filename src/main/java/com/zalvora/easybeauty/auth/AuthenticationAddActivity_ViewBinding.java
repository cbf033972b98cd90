/*
 * Connects the activity's view fields and click methods to the views under a given root. Each id
 * is looked up and must exist with the expected type before it is assigned. Three clickable views
 * get debouncing listeners that call the matching activity method, and those views are kept so
 * unbind can detach the listeners and clear every bound field.
 */
package com.zalvora.easybeauty.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class AuthenticationAddActivity_ViewBinding implements Unbinder {
  private AuthenticationAddActivity target;

  private View view7f0903df;

  private View view7f090997;

  private View view7f090115;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole content of the activity.
   */
  public AuthenticationAddActivity_ViewBinding(AuthenticationAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationAddActivity_ViewBinding(final AuthenticationAddActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameInput'", AppCompatEditText.class);
    target.mCardInput = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCardInput'", AppCompatEditText.class);
    // The confirm view is both a field and a click target, so it is found once, then cast and
    // assigned, and finally given its listener.
    view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onViewClicked'");
    target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TypefaceTextView.class);
    view7f090997 = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.authenDesc = Utils.findRequiredViewAsType(source, R.id.authenDesc, "field 'authenDesc'", TextView.class);
    target.frontCard = Utils.findRequiredViewAsType(source, R.id.frontCard, "field 'frontCard'", ImageView.class);
    target.cardTip = Utils.findRequiredViewAsType(source, R.id.cardTip, "field 'cardTip'", TextView.class);
    target.backgroundCardText = Utils.findRequiredViewAsType(source, R.id.backgroundCardText, "field 'backgroundCardText'", TextView.class);
    target.frontCardText = Utils.findRequiredViewAsType(source, R.id.frontCardText, "field 'frontCardText'", TextView.class);
    target.backgroundCard = Utils.findRequiredViewAsType(source, R.id.backgroundCard, "field 'backgroundCard'", ImageView.class);
    // The layout views for the two card sides are only click targets and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.frontCardLayout, "method 'onFrontClicked'");
    view7f0903df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.backgroundCardLayout, "method 'onBackgroundClicked'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
  }

  /**
   * Clears the links between this binding and the activity; it works only once.
   */
  @Override
  public void unbind() {
    AuthenticationAddActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameInput = null;
    target.mCardInput = null;
    target.mSure = null;
    target.authenDesc = null;
    target.frontCard = null;
    target.cardTip = null;
    target.backgroundCardText = null;
    target.frontCardText = null;
    target.backgroundCard = null;

    // Listeners are removed so the kept views stop calling into the activity.
    view7f090997.setOnClickListener(null);
    view7f090997 = null;
    view7f0903df.setOnClickListener(null);
    view7f0903df = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
