/*
 * Binds the views of a PrescriptionActivity layout to the activity's fields and routes four clicks
 * to activity methods through debounced ButterKnife listeners. The one-argument constructor uses
 * the activity's decor view as the lookup root. The two-argument constructor takes any root and
 * performs all required lookups at once, failing fast on a missing id or an incompatible view
 * class. Two of the clickable views have no activity field and are tracked only here. unbind
 * clears every field and listener it set, and it may be called only once.
 */
package com.zalvora.easybeauty.prescription.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.base.zalvora.widget.TypefaceTextView;

public class PrescriptionActivity_ViewBinding implements Unbinder {
  private PrescriptionActivity target;

  private View addImgView;

  private View saveView;

  private View viewExampleView;

  private View diaeaseLayoutView;

  /**
   * Looks ids up from the window's decor view, so it must run after the activity's content view is
   * set. Before that, the required lookups fail.
   */
  public PrescriptionActivity_ViewBinding(PrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescriptionActivity_ViewBinding(PrescriptionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is missing or its view cannot be cast to
    // the named class.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TypefaceTextView.class);
    target.tvCommonTitleBorder = Utils.findRequiredViewAsType(source, R.id.tvCommonTitleBorder, "field 'tvCommonTitleBorder'", TypefaceTextView.class);
    target.nameLable = Utils.findRequiredViewAsType(source, R.id.nameLable, "field 'nameLable'", TypefaceTextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", ClearWriteEditText.class);
    target.cardLable = Utils.findRequiredViewAsType(source, R.id.cardLable, "field 'cardLable'", TypefaceTextView.class);
    target.diseaseInfo = Utils.findRequiredViewAsType(source, R.id.diseaseInfo, "field 'diseaseInfo'", TypefaceTextView.class);
    target.cardInput = Utils.findRequiredViewAsType(source, R.id.cardInput, "field 'cardInput'", ClearWriteEditText.class);
    target.ageLable = Utils.findRequiredViewAsType(source, R.id.ageLable, "field 'ageLable'", TypefaceTextView.class);
    // ageInput is typed as TextView rather than ClearWriteEditText. The layout may place any
    // TextView subclass under this id, but any other view fails the cast.
    target.ageInput = Utils.findRequiredViewAsType(source, R.id.ageInput, "field 'ageInput'", TextView.class);
    target.sexLable = Utils.findRequiredViewAsType(source, R.id.sexLable, "field 'sexLable'", TypefaceTextView.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.famale = Utils.findRequiredViewAsType(source, R.id.famale, "field 'famale'", RadioButton.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sexGroup, "field 'sexGroup'", RadioGroup.class);
    target.mobileLable = Utils.findRequiredViewAsType(source, R.id.mobileLable, "field 'mobileLable'", TypefaceTextView.class);
    target.mobileInput = Utils.findRequiredViewAsType(source, R.id.mobileInput, "field 'mobileInput'", ClearWriteEditText.class);
    target.diseaseLable = Utils.findRequiredViewAsType(source, R.id.diseaseLable, "field 'diseaseLable'", TypefaceTextView.class);
    target.diseaseInput = Utils.findRequiredViewAsType(source, R.id.diseaseInput, "field 'diseaseInput'", TextView.class);
    target.diseaseLayout = Utils.findRequiredViewAsType(source, R.id.diseaseLayout, "field 'diseaseLayout'", LinearLayout.class);
    target.havePrescription = Utils.findRequiredViewAsType(source, R.id.havePrescription, "field 'havePrescription'", RadioButton.class);
    target.noPrescription = Utils.findRequiredViewAsType(source, R.id.noPrescription, "field 'noPrescription'", RadioButton.class);
    target.noPrescriptionText = Utils.findRequiredViewAsType(source, R.id.noPrescriptionText, "field 'noPrescriptionText'", TextView.class);
    target.prescriptionGroup = Utils.findRequiredViewAsType(source, R.id.prescriptionGroup, "field 'prescriptionGroup'", RadioGroup.class);
    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.uploadImg, "field 'uploadImg'", LinearLayout.class);
    target.warnTip = Utils.findRequiredViewAsType(source, R.id.warnTip, "field 'warnTip'", TextView.class);
    // addImg is stored as a plain View, so no cast happens and a view of any class under this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.addImg, "field 'addImg' and method 'addImg'");
    target.addImg = view;
    addImgView = view;
    // Forwards to the activity's addImg method, which has the same name as the field it sits
    // beside.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImg();
      }
    });
    target.shangchuan = Utils.findRequiredViewAsType(source, R.id.shangchuan, "field 'shangchuan'", TypefaceTextView.class);
    target.shangchuanDesc = Utils.findRequiredViewAsType(source, R.id.shangchuanDesc, "field 'shangchuanDesc'", LinearLayout.class);
    // save is both a field and a click target. The view is kept in saveView so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TypefaceTextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.pInfo = Utils.findRequiredViewAsType(source, R.id.pInfo, "field 'pInfo'", TextView.class);
    // This view is bound only to a method. Its reference lives solely in viewExampleView, so
    // unbind has to reach it through this binding.
    view = Utils.findRequiredView(source, R.id.viewExample, "method 'viewExample'");
    viewExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewExample();
      }
    });
    // diaeaseLayout is a separate id from diseaseLayout, which is bound at 202. Only this one
    // receives a click listener, which calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.diaeaseLayout, "method 'onViewClicked'");
    diaeaseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled. A second call then hits
    // the null check and throws.
    PrescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. addImg is included, while the two
    // method-only views had no field to clear.
    target.btnBack = null;
    target.tvCommonTitle = null;
    target.tvCommonTitleBorder = null;
    target.nameLable = null;
    target.nameInput = null;
    target.cardLable = null;
    target.diseaseInfo = null;
    target.cardInput = null;
    target.ageLable = null;
    target.ageInput = null;
    target.sexLable = null;
    target.male = null;
    target.famale = null;
    target.sexGroup = null;
    target.mobileLable = null;
    target.mobileInput = null;
    target.diseaseLable = null;
    target.diseaseInput = null;
    target.diseaseLayout = null;
    target.havePrescription = null;
    target.noPrescription = null;
    target.noPrescriptionText = null;
    target.prescriptionGroup = null;
    target.uploadImg = null;
    target.warnTip = null;
    target.addImg = null;
    target.shangchuan = null;
    target.shangchuanDesc = null;
    target.save = null;
    target.pInfo = null;

    // The anonymous listeners capture the activity. Detaching them stops the views from keeping
    // the activity reachable after unbind.
    addImgView.setOnClickListener(null);
    addImgView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    viewExampleView.setOnClickListener(null);
    viewExampleView = null;
    diaeaseLayoutView.setOnClickListener(null);
    diaeaseLayoutView = null;
  }
}
