/*
 * Shows a full-screen form for editing one DiseaseHistory: six yes/no radio groups, three text
 * inputs that appear when the matching group is set to yes, and three pregnancy sub-options. The
 * constructor stores the history, or init creates a blank one, then binds the views and mirrors
 * the model into the controls. From then on the model is edited in place. Radio changes write its
 * flags at once, and sub-option clicks write pregnancyType. The three texts are copied only when
 * finish is tapped, which also passes the object to the callback. The close button only dismisses,
 * but flags already written stay on the passed-in object.
 */
package com.zalvora.easybeauty.prescription.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.prescription.entity.DiseaseHistory;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.base.zalvora.widget.TypefaceTextView;

public class DiseaseFloat extends BaseFullScreenFloat implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.diseaseHistoryLable)
    TypefaceTextView diseaseHistoryLable;
    @BindView(R.id.diseaseGroup)
    RadioGroup diseaseGroup;
    @BindView(R.id.diseaseHave)
    RadioButton diseaseHave;
    @BindView(R.id.diseaseNone)
    RadioButton diseaseNone;
    @BindView(R.id.diseaseInput)
    ClearWriteEditText diseaseInput;
    @BindView(R.id.allergyLable)
    TypefaceTextView allergyLable;
    @BindView(R.id.allergyGroup)
    RadioGroup allergyGroup;
    @BindView(R.id.allergyHave)
    RadioButton allergyHave;
    @BindView(R.id.allergyNone)
    RadioButton allergyNone;
    @BindView(R.id.allergyInput)
    ClearWriteEditText allergyInput;
    @BindView(R.id.familyHistoryLable)
    TypefaceTextView familyHistoryLable;
    @BindView(R.id.familyGroup)
    RadioGroup familyGroup;
    @BindView(R.id.familyHave)
    RadioButton familyHave;
    @BindView(R.id.familyNone)
    RadioButton familyNone;
    @BindView(R.id.familyInput)
    ClearWriteEditText familyInput;
    @BindView(R.id.liverLable)
    TypefaceTextView liverLable;
    @BindView(R.id.liverGroup)
    RadioGroup liverGroup;
    @BindView(R.id.liverHave)
    RadioButton liverHave;
    @BindView(R.id.liverNone)
    RadioButton liverNone;
    @BindView(R.id.renalLable)
    TypefaceTextView renalLable;
    @BindView(R.id.renalGroup)
    RadioGroup renalGroup;
    @BindView(R.id.renalHave)
    RadioButton renalHave;
    @BindView(R.id.renalNone)
    RadioButton renalNone;
    @BindView(R.id.pregnancyLable)
    TypefaceTextView pregnancyLable;
    @BindView(R.id.pregnancy)
    TypefaceTextView pregnancy;
    @BindView(R.id.breastfeeding)
    TypefaceTextView breastfeeding;
    @BindView(R.id.pregnancyGroup)
    RadioGroup pregnancyGroup;
    @BindView(R.id.pregnancyHave)
    RadioButton pregnancyHave;
    @BindView(R.id.pregnancyNone)
    RadioButton pregnancyNone;
    @BindView(R.id.finish)
    TypefaceTextView finish;
    @BindView(R.id.pregnant)
    TypefaceTextView pregnant;
    /**
     * The model edited in place; when the caller supplies it, this is the caller's own object, not
     * a copy.
     */
    DiseaseHistory diseaseHistory;
    /**
     * Optional; when null, finish only saves into the model and dismisses.
     */
    Callback callback;

    public DiseaseFloat(Context context) {
        super(context);
        init();
    }

    /**
     * The history is assigned before init runs because init reads it to preset the controls;
     * passing null gets a fresh blank history.
     */
    public DiseaseFloat(Context context, DiseaseHistory diseaseHistory) {
        super(context);
        this.diseaseHistory = diseaseHistory;
        init();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_disease_float);
    }

    /**
     * Runs from both constructors after super() and reads diseaseHistory. Each group's initial
     * checked state comes from the matching flag. Saved text is put back only for groups whose
     * flag is true.
     */
    public void init() {
        View view = getContentView();
        if (diseaseHistory == null) {
            diseaseHistory = new DiseaseHistory();
        }
        // Binds the annotated view fields and the @OnClick methods to views inside the popup
        // content.
        ButterKnife.bind(this, view);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Listeners are attached before the check() calls below. A state change from those calls
        // therefore runs onCheckedChanged, which shows or hides the matching inputs and pregnancy
        // options.
        diseaseGroup.setOnCheckedChangeListener(this);
        allergyGroup.setOnCheckedChangeListener(this);
        familyGroup.setOnCheckedChangeListener(this);
        liverGroup.setOnCheckedChangeListener(this);
        renalGroup.setOnCheckedChangeListener(this);
        pregnancyGroup.setOnCheckedChangeListener(this);

        if (diseaseHistory.hasDisease) {
            diseaseGroup.check(R.id.diseaseHave);
            diseaseInput.setText(diseaseHistory.disease);
        } else {
            diseaseGroup.check(R.id.diseaseNone);
        }
        if (diseaseHistory.hasAllergy) {
            allergyGroup.check(R.id.allergyHave);
            allergyInput.setText(diseaseHistory.allergy);
        } else {
            allergyGroup.check(R.id.allergyNone);
        }
        if (diseaseHistory.hasFamilyDisease) {
            familyGroup.check(R.id.familyHave);
            familyInput.setText(diseaseHistory.familyDisease);
        } else {
            familyGroup.check(R.id.familyNone);
        }
        if (diseaseHistory.hasLiver) {
            liverGroup.check(R.id.liverHave);
        } else {
            liverGroup.check(R.id.liverNone);
        }
        if (diseaseHistory.hasRenal) {
            renalGroup.check(R.id.renalHave);
        } else {
            renalGroup.check(R.id.renalNone);
        }
        if (diseaseHistory.hasPregnancy) {
            pregnancyGroup.check(R.id.pregnancyHave);
            // 备孕中 (preparing for pregnancy) selects pregnant, and 怀孕中 (pregnant) selects
            // pregnancy. Any other value, null included, selects breastfeeding.
            if ("备孕中".equals(diseaseHistory.pregnancyType)) {
                pregnant.setSelected(true);
                pregnancy.setSelected(false);
                breastfeeding.setSelected(false);
            } else if ("怀孕中".equals(diseaseHistory.pregnancyType)) {
                pregnant.setSelected(false);
                pregnancy.setSelected(true);
                breastfeeding.setSelected(false);
            } else {
                pregnant.setSelected(false);
                pregnancy.setSelected(false);
                breastfeeding.setSelected(true);
            }
            diseaseInput.setText(diseaseHistory.disease);
        } else {
            pregnancyGroup.check(R.id.pregnancyNone);
        }
    }


    /**
     * Treats the three text views as one single choice through their selected state. It stores the
     * matching string in pregnancyType, which init later compares against to restore the choice.
     */
    @OnClick({R.id.breastfeeding, R.id.pregnancy, R.id.pregnant})
    public void onPregnancyTypeClicked(View view) {
        switch (view.getId()) {
            case R.id.pregnant:
                pregnant.setSelected(true);
                pregnancy.setSelected(false);
                breastfeeding.setSelected(false);
                diseaseHistory.pregnancyType = "备孕中";
                break;
            case R.id.pregnancy:
                pregnant.setSelected(false);
                pregnancy.setSelected(true);
                breastfeeding.setSelected(false);
                diseaseHistory.pregnancyType = "怀孕中";
                break;
            case R.id.breastfeeding:
                pregnant.setSelected(false);
                pregnancy.setSelected(false);
                breastfeeding.setSelected(true);
                diseaseHistory.pregnancyType = "正在哺乳";
                break;
        }
    }

    /**
     * Texts are copied even when their group says none, because getHistory ignores them unless the
     * flag is true. The callback gets the same model instance the popup edited.
     */
    @OnClick(R.id.finish)
    public void onComplete() {
        diseaseHistory.disease = diseaseInput.getText().toString();
        diseaseHistory.allergy = allergyInput.getText().toString();
        diseaseHistory.familyDisease = familyInput.getText().toString();
        if (callback != null) {
            callback.done(diseaseHistory);
        }
        dismiss();
    }

    /**
     * Each group maps its Have id to true and any other id to false, including -1 when a group is
     * cleared. Only the disease, allergy and family groups have an input to show or hide; liver
     * and renal only set flags.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.diseaseGroup:
                if (checkedId == R.id.diseaseHave) {
                    diseaseInput.setVisibility(View.VISIBLE);
                    diseaseHistory.hasDisease = true;
                } else {
                    diseaseInput.setVisibility(View.GONE);
                    diseaseHistory.hasDisease = false;
                }
                break;
            case R.id.allergyGroup:
                if (checkedId == R.id.allergyHave) {
                    allergyInput.setVisibility(View.VISIBLE);
                    diseaseHistory.hasAllergy = true;
                } else {
                    allergyInput.setVisibility(View.GONE);
                    diseaseHistory.hasAllergy = false;
                }
                break;
            case R.id.familyGroup:
                if (checkedId == R.id.familyHave) {
                    familyInput.setVisibility(View.VISIBLE);
                    diseaseHistory.hasFamilyDisease = true;
                } else {
                    familyInput.setVisibility(View.GONE);
                    diseaseHistory.hasFamilyDisease = false;
                }
                break;
            case R.id.liverGroup:
                if (checkedId == R.id.liverHave) {
                    diseaseHistory.hasLiver = true;
                } else {
                    diseaseHistory.hasLiver = false;
                }
                break;
            case R.id.renalGroup:
                if (checkedId == R.id.renalHave) {
                    diseaseHistory.hasRenal = true;
                } else {
                    diseaseHistory.hasRenal = false;
                }
                break;
            // Hiding the sub-options keeps pregnancyType, so switching back to yes restores the
            // earlier choice. Only a null type is defaulted to breastfeeding here, which matches
            // init's fallback.
            case R.id.pregnancyGroup:
                if (checkedId == R.id.pregnancyHave) {
                    pregnant.setVisibility(View.VISIBLE);
                    pregnancy.setVisibility(View.VISIBLE);
                    breastfeeding.setVisibility(View.VISIBLE);
                    diseaseHistory.hasPregnancy = true;
                    if (diseaseHistory.pregnancyType == null) {
                        pregnant.setSelected(false);
                        pregnancy.setSelected(false);
                        breastfeeding.setSelected(true);
                        diseaseHistory.pregnancyType = "正在哺乳";
                    }
                } else {
                    pregnant.setVisibility(View.GONE);
                    pregnancy.setVisibility(View.GONE);
                    breastfeeding.setVisibility(View.GONE);
                    diseaseHistory.hasPregnancy = false;
                }
                break;
        }
    }

    /**
     * Receives the edited history when finish is tapped.
     */
    public interface Callback {
        void done(DiseaseHistory diseaseHistory);
    }
}
