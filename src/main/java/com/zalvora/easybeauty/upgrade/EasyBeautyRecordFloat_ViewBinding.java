/*
 * Connects EasyBeautyRecordFloat to its layout. Each bound field gets the view with the matching
 * id, and four views get click handlers that call the target's handler methods. Lookups use the
 * required-view helpers, so a missing id or a view of the wrong type throws during construction
 * instead of leaving a null field. The clickable views are also kept here so that unbind can
 * detach their listeners. Unbind nulls every bound field and can run only once.
 */
package com.zalvora.easybeauty.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class EasyBeautyRecordFloat_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private EasyBeautyRecordFloat target;

  /**
   * Kept only so unbind can remove the click listener this binding set on it.
   */
  private View bottomJiangView;

  private View bottomNowView;

  private View bottomShengView;

  private View tip2View;

  /**
   * Binds against the window's decor view, so the whole content of the target's window is searched
   * for the ids.
   */
  public EasyBeautyRecordFloat_ViewBinding(EasyBeautyRecordFloat target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in layout order. Each clickable view is looked up once, cast for its
   * field, remembered, then given its listener.
   */
  public EasyBeautyRecordFloat_ViewBinding(final EasyBeautyRecordFloat target, View source) {
    this.target = target;

    View view;
    target.memberJiang = Utils.findRequiredViewAsType(source, R.id.memberJiang, "field 'memberJiang'", TypefaceTextView.class);
    target.levelJiang = Utils.findRequiredViewAsType(source, R.id.levelJiang, "field 'levelJiang'", TypefaceTextView.class);
    target.valueJiang = Utils.findRequiredViewAsType(source, R.id.valueJiang, "field 'valueJiang'", TypefaceTextView.class);
    target.descJiang = Utils.findRequiredViewAsType(source, R.id.descJiang, "field 'descJiang'", TypefaceTextView.class);
    // The description text only feeds the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.bottomJiang, "field 'bottomJiang' and method 'onBottomJiangClicked'");
    target.bottomJiang = Utils.castView(view, R.id.bottomJiang, "field 'bottomJiang'", TypefaceTextView.class);
    bottomJiangView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onBottomJiangClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomJiangClicked();
      }
    });
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.leftLayout, "field 'leftLayout'", RelativeLayout.class);
    target.memberNow = Utils.findRequiredViewAsType(source, R.id.memberNow, "field 'memberNow'", TypefaceTextView.class);
    target.levelNow = Utils.findRequiredViewAsType(source, R.id.levelNow, "field 'levelNow'", TypefaceTextView.class);
    target.valueNow = Utils.findRequiredViewAsType(source, R.id.valueNow, "field 'valueNow'", TypefaceTextView.class);
    target.descNow = Utils.findRequiredViewAsType(source, R.id.descNow, "field 'descNow'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.bottomNow, "field 'bottomNow' and method 'onBottomNowClicked'");
    target.bottomNow = Utils.castView(view, R.id.bottomNow, "field 'bottomNow'", TypefaceTextView.class);
    bottomNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomNowClicked();
      }
    });
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.centerLayout, "field 'centerLayout'", RelativeLayout.class);
    target.memberSheng = Utils.findRequiredViewAsType(source, R.id.memberSheng, "field 'memberSheng'", TypefaceTextView.class);
    target.levelSheng = Utils.findRequiredViewAsType(source, R.id.levelSheng, "field 'levelSheng'", TypefaceTextView.class);
    target.valueSheng = Utils.findRequiredViewAsType(source, R.id.valueSheng, "field 'valueSheng'", TypefaceTextView.class);
    target.descSheng = Utils.findRequiredViewAsType(source, R.id.descSheng, "field 'descSheng'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.bottomSheng, "field 'bottomSheng' and method 'onBottomShengClicked'");
    target.bottomSheng = Utils.castView(view, R.id.bottomSheng, "field 'bottomSheng'", TypefaceTextView.class);
    bottomShengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomShengClicked();
      }
    });
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", RelativeLayout.class);
    target.centerSheng = Utils.findRequiredViewAsType(source, R.id.centerSheng, "field 'centerSheng'", TypefaceTextView.class);
    target.gift = Utils.findRequiredViewAsType(source, R.id.gift, "field 'gift'", ImageView.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    // tip2 is the only plain TextView among the four clickable views; the other three are cast to
    // TypefaceTextView.
    view = Utils.findRequiredView(source, R.id.tip2, "field 'tip2' and method 'onTip2Clicked'");
    target.tip2 = Utils.castView(view, R.id.tip2, "field 'tip2'", TextView.class);
    tip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip2Clicked();
      }
    });
    // This field has no handler, so no view reference is stored for it.
    target.yimeiValue = Utils.findRequiredViewAsType(source, R.id.yimeiValue, "field 'yimeiValue'", TextView.class);
  }

  @Override
  public void unbind() {
    EasyBeautyRecordFloat target = this.target;
    // A second unbind fails here rather than touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the binding counts as used even if a later step
    // throws.
    this.target = null;

    // Nulling the fields lets the target drop its view references while the target itself may
    // still be alive.
    target.memberJiang = null;
    target.levelJiang = null;
    target.valueJiang = null;
    target.descJiang = null;
    target.bottomJiang = null;
    target.leftLayout = null;
    target.memberNow = null;
    target.levelNow = null;
    target.valueNow = null;
    target.descNow = null;
    target.bottomNow = null;
    target.centerLayout = null;
    target.memberSheng = null;
    target.levelSheng = null;
    target.valueSheng = null;
    target.descSheng = null;
    target.bottomSheng = null;
    target.rightLayout = null;
    target.centerSheng = null;
    target.gift = null;
    target.tip1 = null;
    target.tip2 = null;
    target.yimeiValue = null;

    // Listeners are removed through the stored views, because the target fields holding the same
    // views were nulled above.
    bottomJiangView.setOnClickListener(null);
    bottomJiangView = null;
    bottomNowView.setOnClickListener(null);
    bottomNowView = null;
    bottomShengView.setOnClickListener(null);
    bottomShengView = null;
    tip2View.setOnClickListener(null);
    tip2View = null;
  }
}
