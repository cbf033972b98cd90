/*
 * Connects IntegralSuccessfulActivity to its layout. The constructor finds each view by id under a
 * root, casts it, stores it in the activity's matching field, and routes clicks on the cancel and
 * view buttons to onViewClicked. The two clickable views are also kept here so unbind can detach
 * their listeners. unbind clears every field it set and may run only once; a second call throws
 * because target has already been set to null.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class IntegralSuccessfulActivity_ViewBinding implements Unbinder {
  private IntegralSuccessfulActivity target;

  /**
   * The cancel button, kept only so unbind can remove its click listener.
   */
  private View view7f0901f8;

  /**
   * The view button, kept for the same reason.
   */
  private View view7f090d18;

  public IntegralSuccessfulActivity_ViewBinding(IntegralSuccessfulActivity target) {
    // Without a given root, the search starts at the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralSuccessfulActivity_ViewBinding(final IntegralSuccessfulActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", TypefaceTextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TypefaceTextView.class);
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lable'", TypefaceTextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TypefaceTextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", TypefaceTextView.class);
    target.mobileInput = Utils.findRequiredViewAsType(source, R.id.mobileInput, "field 'mobileInput'", TypefaceTextView.class);
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activityLayout, "field 'activityLayout'", LinearLayout.class);
    target.activityTip = Utils.findRequiredViewAsType(source, R.id.activityTip, "field 'activityTip'", TypefaceTextView.class);
    // Looked up once and used both for the field and for the listener, so the cast check and the
    // click wiring refer to the same view.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TypefaceTextView.class);
    view7f0901f8 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. onViewClicked
    // receives the clicked view so it can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    target.view = Utils.castView(view, R.id.view, "field 'view'", TypefaceTextView.class);
    view7f090d18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // divider is a plain View field, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.rightsView = Utils.findRequiredViewAsType(source, R.id.rightsView, "field 'rightsView'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralSuccessfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails at the null check above.
    this.target = null;

    target.image = null;
    target.name = null;
    target.typeView = null;
    target.num = null;
    target.lable = null;
    target.value = null;
    target.nameInput = null;
    target.mobileInput = null;
    target.activityLayout = null;
    target.activityTip = null;
    target.cancel = null;
    target.view = null;
    target.divider = null;
    target.rightsView = null;

    // Removing the listeners drops their references to the activity.
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
    view7f090d18.setOnClickListener(null);
    view7f090d18 = null;
  }
}
