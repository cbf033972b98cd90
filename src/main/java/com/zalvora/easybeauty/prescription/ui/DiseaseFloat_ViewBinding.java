/*
 * Connects the views of an inflated DiseaseFloat layout to the target's fields and wires its click
 * handlers, using ButterKnife's required-view lookups. The constructor does every lookup eagerly
 * in one pass, so a missing id or a view of the wrong class fails at construction with an
 * exception naming the field. Four views also get debounced click listeners that forward to the
 * target: the three pregnancy-status options share onPregnancyTypeClicked, and the finish view
 * calls onComplete. unbind reverses all of this exactly once: it nulls each field it set, detaches
 * the four listeners, and throws if called again.
 */
package com.zalvora.easybeauty.prescription.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.base.zalvora.widget.TypefaceTextView;

public class DiseaseFloat_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fields it set. Setting it to null on unbind also marks the
   * binding as spent.
   */
  private DiseaseFloat target;

  /**
   * Kept only so unbind can detach this view's click listener. The target's own field for the same
   * view is cleared separately.
   */
  private View pregnantView;

  private View pregnancyView;

  private View breastfeedingView;

  private View finishView;

  /**
   * source must be a root whose hierarchy contains every id below. The target's fields are
   * assigned directly from this class, so they must be visible within the package.
   */
  public DiseaseFloat_ViewBinding(DiseaseFloat target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the requested class. The quoted text names the field in that message.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.diseaseHistoryLable = Utils.findRequiredViewAsType(source, R.id.diseaseHistoryLable, "field 'diseaseHistoryLable'", TypefaceTextView.class);
    target.diseaseHave = Utils.findRequiredViewAsType(source, R.id.diseaseHave, "field 'diseaseHave'", RadioButton.class);
    target.diseaseNone = Utils.findRequiredViewAsType(source, R.id.diseaseNone, "field 'diseaseNone'", RadioButton.class);
    target.diseaseInput = Utils.findRequiredViewAsType(source, R.id.diseaseInput, "field 'diseaseInput'", ClearWriteEditText.class);
    target.allergyLable = Utils.findRequiredViewAsType(source, R.id.allergyLable, "field 'allergyLable'", TypefaceTextView.class);
    target.allergyHave = Utils.findRequiredViewAsType(source, R.id.allergyHave, "field 'allergyHave'", RadioButton.class);
    target.allergyNone = Utils.findRequiredViewAsType(source, R.id.allergyNone, "field 'allergyNone'", RadioButton.class);
    target.allergyInput = Utils.findRequiredViewAsType(source, R.id.allergyInput, "field 'allergyInput'", ClearWriteEditText.class);
    target.familyHistoryLable = Utils.findRequiredViewAsType(source, R.id.familyHistoryLable, "field 'familyHistoryLable'", TypefaceTextView.class);
    target.familyHave = Utils.findRequiredViewAsType(source, R.id.familyHave, "field 'familyHave'", RadioButton.class);
    target.familyNone = Utils.findRequiredViewAsType(source, R.id.familyNone, "field 'familyNone'", RadioButton.class);
    target.familyInput = Utils.findRequiredViewAsType(source, R.id.familyInput, "field 'familyInput'", ClearWriteEditText.class);
    target.liverLable = Utils.findRequiredViewAsType(source, R.id.liverLable, "field 'liverLable'", TypefaceTextView.class);
    target.liverHave = Utils.findRequiredViewAsType(source, R.id.liverHave, "field 'liverHave'", RadioButton.class);
    target.liverNone = Utils.findRequiredViewAsType(source, R.id.liverNone, "field 'liverNone'", RadioButton.class);
    target.renalLable = Utils.findRequiredViewAsType(source, R.id.renalLable, "field 'renalLable'", TypefaceTextView.class);
    target.renalHave = Utils.findRequiredViewAsType(source, R.id.renalHave, "field 'renalHave'", RadioButton.class);
    target.renalNone = Utils.findRequiredViewAsType(source, R.id.renalNone, "field 'renalNone'", RadioButton.class);
    target.pregnancyLable = Utils.findRequiredViewAsType(source, R.id.pregnancyLable, "field 'pregnancyLable'", TypefaceTextView.class);
    target.pregnancyHave = Utils.findRequiredViewAsType(source, R.id.pregnancyHave, "field 'pregnancyHave'", RadioButton.class);
    target.pregnancyNone = Utils.findRequiredViewAsType(source, R.id.pregnancyNone, "field 'pregnancyNone'", RadioButton.class);
    // A clickable field is fetched untyped first so that one reference can be cast into the field
    // and also receive the listener. The description names the handler too, so an error points at
    // both.
    view = Utils.findRequiredView(source, R.id.pregnant, "field 'pregnant' and method 'onPregnancyTypeClicked'");
    target.pregnant = Utils.castView(view, R.id.pregnant, "field 'pregnant'", TypefaceTextView.class);
    pregnantView = view;
    // p0 is passed on so the shared handler can tell which option was tapped. For example, a tap
    // on the breastfeeding view arrives with that view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPregnancyTypeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pregnancy, "field 'pregnancy' and method 'onPregnancyTypeClicked'");
    target.pregnancy = Utils.castView(view, R.id.pregnancy, "field 'pregnancy'", TypefaceTextView.class);
    pregnancyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPregnancyTypeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.breastfeeding, "field 'breastfeeding' and method 'onPregnancyTypeClicked'");
    target.breastfeeding = Utils.castView(view, R.id.breastfeeding, "field 'breastfeeding'", TypefaceTextView.class);
    breastfeedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPregnancyTypeClicked(p0);
      }
    });
    // Unlike the three option handlers, the finish handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onComplete'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", TypefaceTextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    // The radio groups are looked up after the buttons inside them. Lookups only read the
    // hierarchy, so this order has no effect on the result.
    target.diseaseGroup = Utils.findRequiredViewAsType(source, R.id.diseaseGroup, "field 'diseaseGroup'", RadioGroup.class);
    target.allergyGroup = Utils.findRequiredViewAsType(source, R.id.allergyGroup, "field 'allergyGroup'", RadioGroup.class);
    target.familyGroup = Utils.findRequiredViewAsType(source, R.id.familyGroup, "field 'familyGroup'", RadioGroup.class);
    target.liverGroup = Utils.findRequiredViewAsType(source, R.id.liverGroup, "field 'liverGroup'", RadioGroup.class);
    target.renalGroup = Utils.findRequiredViewAsType(source, R.id.renalGroup, "field 'renalGroup'", RadioGroup.class);
    target.pregnancyGroup = Utils.findRequiredViewAsType(source, R.id.pregnancyGroup, "field 'pregnancyGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been nulled.
    DiseaseFloat target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the target from holding references to the views once they are
    // unbound.
    target.close = null;
    target.diseaseHistoryLable = null;
    target.diseaseHave = null;
    target.diseaseNone = null;
    target.diseaseInput = null;
    target.allergyLable = null;
    target.allergyHave = null;
    target.allergyNone = null;
    target.allergyInput = null;
    target.familyHistoryLable = null;
    target.familyHave = null;
    target.familyNone = null;
    target.familyInput = null;
    target.liverLable = null;
    target.liverHave = null;
    target.liverNone = null;
    target.renalLable = null;
    target.renalHave = null;
    target.renalNone = null;
    target.pregnancyLable = null;
    target.pregnancyHave = null;
    target.pregnancyNone = null;
    target.pregnant = null;
    target.pregnancy = null;
    target.breastfeeding = null;
    target.finish = null;
    target.diseaseGroup = null;
    target.allergyGroup = null;
    target.familyGroup = null;
    target.liverGroup = null;
    target.renalGroup = null;
    target.pregnancyGroup = null;

    // Each anonymous listener captures the target. Removing the listeners keeps the views from
    // holding the target reachable after unbind.
    pregnantView.setOnClickListener(null);
    pregnantView = null;
    pregnancyView.setOnClickListener(null);
    pregnancyView = null;
    breastfeedingView.setOnClickListener(null);
    breastfeedingView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
