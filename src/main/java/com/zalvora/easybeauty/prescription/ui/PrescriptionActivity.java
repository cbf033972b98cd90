/*
 * Collects the details of the person a medicine is for (name, 18‑character ID number, a birthday
 * taken from that ID, gender, mobile), a disease history entered in a popup, the confirmed
 * diseases for each ordered goods, and optional prescription images. init restores any
 * PrescriptionEntity passed in the intent, registers listeners, then starts the asynchronous
 * getDisease and getInquiry requests. The disease response goes through handler, which builds
 * selectable tags; their selections fill diseaseList and usageMap, and updateDisease enables or
 * disables tags from them. Each picked image is shown as a thumbnail and uploaded, and its server
 * file name goes into uploadImages. save validates and copies everything into prescriptionEntity,
 * then callSave posts it and hands the entity back to the caller.
 */
package com.zalvora.easybeauty.prescription.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.dialog.BigImageFloat;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.prescription.entity.DiseaseHistory;
import com.zalvora.easybeauty.prescription.entity.PrescriptionEntity;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.lling.photopicker.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionActivity extends BaseActivity {
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvCommonTitle)
    TypefaceTextView tvCommonTitle;
    @BindView(R.id.tvCommonTitleBorder)
    TypefaceTextView tvCommonTitleBorder;
    @BindView(R.id.nameLable)
    TypefaceTextView nameLable;
    @BindView(R.id.nameInput)
    ClearWriteEditText nameInput;
    @BindView(R.id.cardLable)
    TypefaceTextView cardLable;
    @BindView(R.id.cardInput)
    ClearWriteEditText cardInput;
    @BindView(R.id.ageLable)
    TypefaceTextView ageLable;
    @BindView(R.id.ageInput)
    TextView ageInput;
    @BindView(R.id.sexLable)
    TypefaceTextView sexLable;
    @BindView(R.id.male)
    RadioButton male;
    @BindView(R.id.famale)
    RadioButton famale;
    @BindView(R.id.sexGroup)
    RadioGroup sexGroup;
    @BindView(R.id.mobileLable)
    TypefaceTextView mobileLable;
    @BindView(R.id.mobileInput)
    ClearWriteEditText mobileInput;
    @BindView(R.id.diseaseLable)
    TypefaceTextView diseaseLable;
    @BindView(R.id.diseaseInput)
    TextView diseaseInput;
    @BindView(R.id.havePrescription)
    RadioButton havePrescription;
    @BindView(R.id.noPrescription)
    RadioButton noPrescription;
    @BindView(R.id.prescriptionGroup)
    RadioGroup prescriptionGroup;
    @BindView(R.id.save)
    TypefaceTextView save;
    @BindView(R.id.diseaseInfo)
    TypefaceTextView diseaseInfo;
    @BindView(R.id.diseaseLayout)
    LinearLayout diseaseLayout;
    @BindView(R.id.uploadImg)
    LinearLayout uploadImg;
    @BindView(R.id.addImg)
    View addImg;
    @BindView(R.id.shangchuan)
    TypefaceTextView shangchuan;
    @BindView(R.id.shangchuanDesc)
    LinearLayout shangchuanDesc;
    @BindView(R.id.warnTip)
    TextView warnTip;
    @BindView(R.id.pInfo)
    TextView pInfo;
    /**
     * Goods ids taken from the "data" intent extra in init; it must be set before getDisease runs
     * because it is part of that request's query.
     */
    String goodsId;
    /**
     * Form state shared by every listener and callback here; init replaces it with the intent's
     * entity or a fresh one, and save and callSave read it back.
     */
    PrescriptionEntity prescriptionEntity;
    /**
     * Created on the first click of the disease-history field and reused afterwards, so the popup
     * is built with the history as it stood at that first click.
     */
    DiseaseFloat diseaseFloat;
    /**
     * Store id read from the intent; it is sent as store_id both to the inquiry check and to the
     * save request.
     */
    String is_inquiry;
    @BindView(R.id.noPrescriptionText)
    TextView noPrescriptionText;
    public PrescriptionActivity() {
    }

    /**
     * Opens the photo picker for a single photo with the camera allowed; the chosen path arrives
     * in onActivityResult under request code STATUS_ADD.
     */
    @OnClick(R.id.addImg)
    public void addImg() {
        Intent intent = new Intent(PrescriptionActivity.this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, STATUS_ADD);
    }

    /**
     * Shows the bundled sample prescription image in a full-size popup.
     */
    @OnClick(R.id.viewExample)
    public void viewExample() {
        BigImageFloat bif = new BigImageFloat(this, R.mipmap.prescription_example);
        bif.init();
        bif.showPopupWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        // Views are bound before init runs, because init reads and writes the bound fields
        // straight away.
        ButterKnife.bind(this);
        setCommonHeader("处方单信息");
        init();
        fullScreen(this);
    }

    /**
     * Opens the disease-history popup; when it reports a history, the callback writes a multi-line
     * summary into diseaseInput and stores the history on prescriptionEntity.
     */
    @OnClick(2131296984)
    public void onViewClicked() {
        if (diseaseFloat == null) {
            diseaseFloat = new DiseaseFloat(this, prescriptionEntity.diseaseHistory);
            diseaseFloat.setCallback(new DiseaseFloat.Callback() {
                @Override
                public void done(DiseaseHistory diseaseHistory) {
                    // One summary line per history item: past disease, allergy, family disease,
                    // liver, kidney and pregnancy. Disease and allergy text longer than 24
                    // characters is cut, e.g. a 30-character disease shows its first 24 characters
                    // followed by "...", while family-disease and pregnancy text is shown in full.
                    StringBuffer sb = new StringBuffer();
                    // A null history leaves both the text field and prescriptionEntity unchanged.
                    if (diseaseHistory != null) {
                        if (diseaseHistory.hasDisease) {
                            if (diseaseHistory.disease.length() > 24) {
                                sb.append("有过往病史：").append(diseaseHistory.disease.substring(0, 24)).append("...");
                            } else {
                                sb.append("有过往病史：").append(diseaseHistory.disease);
                            }
                        } else {
                            sb.append("有过往病史：").append("无");
                        }
                        sb.append("\n");
                        if (diseaseHistory.hasAllergy) {
                            if (diseaseHistory.allergy.length() > 24) {
                                sb.append("有过敏史：").append(diseaseHistory.allergy.substring(0, 24)).append("...");
                            } else {
                                sb.append("有过敏史：").append(diseaseHistory.allergy);
                            }
                        } else {
                            sb.append("有过敏史：").append("无");
                        }
                        sb.append("\n");
                        if (diseaseHistory.hasFamilyDisease) {
                            sb.append("有家族病史：").append(diseaseHistory.familyDisease);
                        } else {
                            sb.append("有家族病史：").append("无");
                        }
                        sb.append("\n");
                        if (diseaseHistory.hasLiver) {
                            sb.append("肝功能异常");
                        } else {
                            sb.append("肝功能正常");
                        }
                        sb.append("\n");
                        if (diseaseHistory.hasRenal) {
                            sb.append("肾功能异常");
                        } else {
                            sb.append("肾功能正常");
                        }
                        sb.append("\n");
                        if (diseaseHistory.hasPregnancy) {
                            sb.append("有妊娠哺乳：").append(diseaseHistory.pregnancyType);
                        } else {
                            sb.append("有妊娠哺乳：").append("无");
                        }
                        sb.append("\n");
                        // When all six flags are false the field is emptied rather than showing
                        // six "none" lines; in both branches the history object itself is kept on
                        // the entity.
                        if (!diseaseHistory.hasDisease && !diseaseHistory.hasAllergy && !diseaseHistory.hasFamilyDisease &&
                                !diseaseHistory.hasLiver && !diseaseHistory.hasRenal && !diseaseHistory.hasPregnancy) {
                            diseaseInput.setText("");
                            prescriptionEntity.diseaseHistory = diseaseHistory;
                        } else {
                            diseaseInput.setText(sb.toString());
                            prescriptionEntity.diseaseHistory = diseaseHistory;
                        }
                    }
                }
            });
        }
        diseaseFloat.showPopupWindow();
    }

    /**
     * Order matters: the entity is restored before the listeners that write to it fire, goodsId is
     * read before getDisease uses it, and both network requests start last.
     */
    public void init() {
        // Switches between prescription mode ("1": upload area, warning and pInfo shown, disease
        // info hidden) and inquiry mode ("0": the reverse, and a different button label). The
        // check() calls further down trigger this listener, so restored entities get the matching
        // layout.
        prescriptionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.havePrescription) {
                    prescriptionEntity.isRecipe = "1";
                    shangchuan.setVisibility(View.VISIBLE);
                    shangchuanDesc.setVisibility(View.VISIBLE);
                    uploadImg.setVisibility(View.VISIBLE);
                    warnTip.setVisibility(View.VISIBLE);
                    diseaseInfo.setVisibility(View.GONE);
                    pInfo.setVisibility(View.VISIBLE);
                    save.setText("保存");
                } else {
                    prescriptionEntity.isRecipe = "0";
                    shangchuan.setVisibility(View.GONE);
                    shangchuanDesc.setVisibility(View.GONE);
                    uploadImg.setVisibility(View.GONE);
                    warnTip.setVisibility(View.GONE);
                    diseaseInfo.setVisibility(View.VISIBLE);
                    pInfo.setVisibility(View.GONE);
                    save.setText("保存并同意问诊");
                }
            }
        });

        // A missing extra gives an empty entity and skips all the restore code below.
        prescriptionEntity = getIntent().getParcelableExtra("prescriptionEntity");
        is_inquiry=getIntent().getStringExtra("is_inquiry");
        if (prescriptionEntity == null) {
            prescriptionEntity = new PrescriptionEntity();
        } else {
            nameInput.setText(prescriptionEntity.name);
            cardInput.setText(prescriptionEntity.identityCard);
            ageInput.setText(prescriptionEntity.birthday);
            // Only "1" selects male; any other value selects female.
            if (prescriptionEntity.gender.equals("1")) {
                sexGroup.check(R.id.male);
            } else {
                sexGroup.check(R.id.famale);
            }
            mobileInput.setText(prescriptionEntity.mobile);
            // Anything other than "1", including null, restores the no-prescription choice.
            if ("1".equals(prescriptionEntity.isRecipe)) {
                prescriptionGroup.check(R.id.havePrescription);
            } else {
                prescriptionGroup.check(R.id.noPrescription);
            }
            // Same summary as the popup callback builds, except that disease and allergy text is
            // not shortened here.
            StringBuffer sb = new StringBuffer();
            if (prescriptionEntity.diseaseHistory != null) {
                if (prescriptionEntity.diseaseHistory.hasDisease) {
                    sb.append("有过往病史：").append(prescriptionEntity.diseaseHistory.disease);
                } else {
                    sb.append("有过往病史：").append("无");
                }
                sb.append("\n");
                if (prescriptionEntity.diseaseHistory.hasAllergy) {
                    sb.append("有过敏史：").append(prescriptionEntity.diseaseHistory.allergy);
                } else {
                    sb.append("有过敏史：").append("无");
                }
                sb.append("\n");
                if (prescriptionEntity.diseaseHistory.hasFamilyDisease) {
                    sb.append("有家族病史：").append(prescriptionEntity.diseaseHistory.familyDisease);
                } else {
                    sb.append("有家族病史：").append("无");
                }
                sb.append("\n");
                if (prescriptionEntity.diseaseHistory.hasLiver) {
                    sb.append("肝功能异常");
                } else {
                    sb.append("肝功能正常");
                }
                sb.append("\n");
                if (prescriptionEntity.diseaseHistory.hasRenal) {
                    sb.append("肾功能异常");
                } else {
                    sb.append("肾功能正常");
                }
                sb.append("\n");
                if (prescriptionEntity.diseaseHistory.hasPregnancy) {
                    sb.append("有妊娠哺乳：").append(prescriptionEntity.diseaseHistory.pregnancyType);
                } else {
                    sb.append("有妊娠哺乳：").append("无");
                }
                sb.append("\n");
                if (!prescriptionEntity.diseaseHistory.hasDisease && !prescriptionEntity.diseaseHistory.hasAllergy && !prescriptionEntity.diseaseHistory.hasFamilyDisease &&
                        !prescriptionEntity.diseaseHistory.hasLiver && !prescriptionEntity.diseaseHistory.hasRenal && !prescriptionEntity.diseaseHistory.hasPregnancy) {
                    diseaseInput.setText("");
                } else {
                    diseaseInput.setText(sb.toString());
                }
            }
            // Saved local image paths are shown again and uploaded again, because uploadImages
            // starts empty in each new activity and needs fresh server names for save. The path is
            // already in fileList, so unlike onActivityResult it is not added a second time.
            if (prescriptionEntity.fileList.size() > 0) {
                int size = prescriptionEntity.fileList.size();
                for (int i = 0; i < size; i++) {
                    final String path = prescriptionEntity.fileList.get(i);
                    final View itemView = View.inflate(this, R.layout.view_upload_image, null);
                    ImageView imageView = itemView.findViewById(R.id.image);
                    ImageView delel = itemView.findViewById(R.id.delete);
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The child count is taken before inserting, and the thumbnail goes in at
                    // childCount - 1, i.e. in front of the current last child. With 1 child it is
                    // inserted at 0; with 3 children the layout grows to 4 and addImg is hidden.
                    final int childCount = uploadImg.getChildCount();
                    // A one-element array so that the upload callback can record the server name
                    // and the delete listener can later read it.
                    final String[] serverName = new String[1];
                    delel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Deleting removes the thumbnail and its local path, frees the bitmap,
                            // shows addImg again once at most 3 children remain, drops the server
                            // name if the upload had answered, and hides pInfo when no uploaded
                            // image is left.
                            uploadImg.removeView(itemView);
                            prescriptionEntity.fileList.remove(path);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            if (uploadImg.getChildCount() <= 3) {
                                addImg.setVisibility(View.VISIBLE);
                            } else {
                                addImg.setVisibility(View.GONE);
                            }
                            if (serverName[0] != null) {
                                uploadImages.remove(serverName[0]);
                            }
                            if (uploadImages.size() > 0) {
                                pInfo.setVisibility(View.VISIBLE);
                            } else {
                                pInfo.setVisibility(View.GONE);
                            }
                        }
                    });

                    imageView.setImageBitmap(bitmap);
                    //添加到布局中
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ShopHelper.dp2px(80), ShopHelper.dp2px(80));//定义显示图片的大小
                    params.setMargins(0, 0, ShopHelper.dp2px(15), 0);
                    uploadImg.addView(itemView, childCount - 1, params);
                    if (childCount >= 3) {
                        addImg.setVisibility(View.GONE);
                    } else {
                        addImg.setVisibility(View.VISIBLE);
                    }

                    Log.i("transform", "处方药选择图片--->" + path.toString());
                    uploadImage(path, "https://api.shop.example/app/v1.6/index.php?act=member_sick&op=upload_img", new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                // If the thumbnail was deleted before the upload answered, the
                                // answer is ignored, so no name is recorded for an image that is
                                // gone.
                                if (uploadImg.indexOfChild(itemView) < 0) {
                                    return;
                                }
                                // A non-200 code or an empty body is sent to the catch block like
                                // a parse error, which removes the thumbnail through its delete
                                // button and shows an upload-failure message.
                                if (data.getCode() != 200 || data.getJson() == null) {
                                    throw new JSONException("upload failed");
                                }
                                JSONObject answer = new JSONObject(data.getJson());
                                serverName[0] = answer.optString("file_name");
                                uploadImages.add(serverName[0]);
                                pInfo.setVisibility(View.VISIBLE);
                                Log.i("transform", answer.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                delel.performClick();
                                ShopHelper.showMessage(PrescriptionActivity.this, "图片上传失败");
                            }
                        }
                    });
                }
            }
        }
        goodsId = getIntent().getStringExtra("data");
        // When the ID field loses focus, an 18-character value fills the birthday from characters
        // 6–9 (year), 10–11 (month) and 12–13 (day). For example, "123456199003071234" gives
        // "1990-03-07". Any other length leaves the birthday as it was.
        cardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 从身份证号码中提取出生日期
                    String input = cardInput.getText().toString();
                    if (input != null && input.length() == 18) {
                        String year = input.substring(6, 10);
                        String month = input.substring(10, 12);
                        String day = input.substring(12, 14);
                        StringBuilder sb = new StringBuilder();
                        sb.append(year).append("-").append(month).append("-").append(day);
                        ageInput.setText(sb.toString());
                    }
                }
            }
        });
        // Maps the radio buttons to the gender codes sent to the server: "1" for male and "2" for
        // female. The entity is only written when the checked button changes.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.male) {
                    prescriptionEntity.gender = "1";
                } else if (checkedId == R.id.famale) {
                    prescriptionEntity.gender = "2";
                }
            }
        });
        // Both requests are asynchronous, and their answers may arrive in either order.
        getDisease();
        getInquiry();
    }
    /**
     * Asks the server whether the store in is_inquiry offers inquiries; a body of exactly "1"
     * shows the no-prescription option and its text, and any other 200 answer hides them. Other
     * codes leave the views as they are.
     */
    private void getInquiry() {
        String url = "https://api.shop.example/mapi/Sick/checkIsInquiry?store_id=";
        RemoteDataHandler.asyncDataStringGet(url + is_inquiry, new RemoteDataHandler.Callback() {


            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        if ("1".equals(data.getJson())) {
                            noPrescription.setVisibility(View.VISIBLE);
                            noPrescriptionText.setVisibility(View.VISIBLE);
                        } else {
                            noPrescription.setVisibility(View.GONE);
                            noPrescriptionText.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }
    /**
     * Checks run in a fixed order, and the first failure shows a message and returns without
     * saving: name present, ID present and 18 characters long, mobile exactly 11 characters,
     * diseases chosen, then an image if a prescription was chosen. Valid fields are copied to the
     * entity before a later check can fail.
     */
    @OnClick(R.id.save)
    public void save() {
        String name = nameInput.getText().toString();
        if (ShopHelper.isEmpty(name)) {
            ShopHelper.showMessage(this, "用药人姓名不能为空");
            return;
        }
        prescriptionEntity.name = name;
        String identityCard = cardInput.getText().toString();
        if (ShopHelper.isEmpty(identityCard)) {
            ShopHelper.showMessage(this, "请输入用药人的身份证号码");
            return;
        }
        if (identityCard.length() != 18) {
            ShopHelper.showMessage(this, "身份证号码格式不正确");
            return;
        }
        prescriptionEntity.identityCard = identityCard;
        String birthday = ageInput.getText().toString();
        prescriptionEntity.birthday = birthday;

        String mobile = mobileInput.getText().toString();
        if (mobile.length() != 11) {
            ShopHelper.showMessage(this, "请输入手机号码");
            return;
        }
        prescriptionEntity.mobile = mobile;

        // Joins every selected disease name across all groups with commas and then drops the
        // trailing comma; e.g. {A:[x,y], B:[z]} gives "x,y,z", with the group order set by HashMap
        // iteration.
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, List<String>>> it = diseaseList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            List<String> list = entry.getValue();
            for (String d : list) {
                sb.append(d).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        prescriptionEntity.adaptationDisease = sb.toString();
        // With a single group, one selection anywhere is enough. Otherwise each key in keys needs
        // a non-empty list, and the message names the first goods that lacks one. When keys is
        // empty, the loop has nothing to check and passes.
        if (keys.size() == 1) {
            if (ShopHelper.isEmpty(prescriptionEntity.adaptationDisease)) {
                ShopHelper.showMessage(this, "请选择已确认疾病");
                return;
            }
        } else {
            for (String k : keys) {
                List<String> list = diseaseList.get(k);
                if (list == null || list.size() == 0) {
                    ShopHelper.showMessage(this, "请选择 [" + k + "] 已确认疾病");
                    return;
                }
            }
        }
        int size = uploadImages.size();
        // An image is only required in prescription mode ("1").
        if (prescriptionEntity.isRecipe.equals("1") && size < 1) {
            ShopHelper.showMessage(this, "请上传处方");
            return;
        }
        // Server file names are copied in upload-completion order; callSave numbers them from 1.
        prescriptionEntity.recipeImg = new String[size];
        for (int i = 0; i < size; i++) {
            prescriptionEntity.recipeImg[i] = uploadImages.get(i);
        }
        callSave();
    }

    /**
     * Builds the form for the save request. Without a disease history it sends a fixed string that
     * marks every item as none, with the items separated by '|'. Images go as recipe_img[1],
     * recipe_img[2] and so on, together with the login key and store_id.
     */
    private void callSave() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sick_user_name", prescriptionEntity.name);
        params.put("id_number", prescriptionEntity.identityCard);
        params.put("birthday", prescriptionEntity.birthday);
        params.put("gender", prescriptionEntity.gender);
        params.put("mobile_phone", prescriptionEntity.mobile);
        if (prescriptionEntity.diseaseHistory != null) {
            params.put("diseases_history", prescriptionEntity.diseaseHistory.getHistory());
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("过往病史：").append("无").append("|");
            sb.append("过敏史：").append("无").append("|");
            sb.append("家族病史：").append("无").append("|");
            sb.append("肝功能异常：").append("无").append("|");
            sb.append("肾功能异常：").append("无").append("|");
            sb.append("是否妊娠哺乳：").append("无");
            params.put("diseases_history", sb.toString());
        }
        params.put("adaptation_disease", prescriptionEntity.adaptationDisease);
        params.put("is_recipe", prescriptionEntity.isRecipe);
        int length = prescriptionEntity.recipeImg.length;
        for (int l = 0; l < length; l++) {
            params.put("recipe_img[" + (l + 1) + "]", prescriptionEntity.recipeImg[l]);
        }
        String key = MainApplication.getInstance().getLoginKey();
        params.put("key", key);
        params.put("store_id", is_inquiry);
        String url = "https://api.shop.example/app/v1.6/index.php?act=member_sick&op=add_sick_user_info";
        // On code 200 the returned sick id, name and phone, together with isRecipe and the whole
        // entity, go back to the caller under result code 111, and the activity finishes. Other
        // codes show the API error, and exceptions are only logged, so the user stays on the form.
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        JSONObject answer = new JSONObject(data.getJson());
                        Intent intent = new Intent(PrescriptionActivity.this, BuyStep1Activity.class);
                        intent.putExtra("data", answer.optString("sick_id"));
                        intent.putExtra("sick_user_name", answer.optString("sick_user_name"));
                        intent.putExtra("mobile_phone", answer.optString("mobile_phone"));
                        intent.putExtra("isRecipe", prescriptionEntity.isRecipe);
                        intent.putExtra("prescriptionEntity", prescriptionEntity);
                        setResult(111, intent);
                        finish();
                    } else {
                        ShopHelper.showApiError(PrescriptionActivity.this, data.getJson());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Selected disease names per group. The group key is "1" for a single goods and the goods_name
     * otherwise; in the multi-goods case an entry only appears once something in that group has
     * been selected.
     */
    Map<String, List<String>> diseaseList = new HashMap<>();
    /**
     * Group keys in response order; save and updateDisease walk them.
     */
    List<String> keys = new ArrayList<>();
    /**
     * True when the last disease response held exactly one goods; updateDisease then uses only key
     * "1".
     */
    boolean isSingle = false;

    /**
     * Request code shared by addImg and onActivityResult.
     */
    final int STATUS_ADD = 1001;
    /**
     * Limits each group to diseases with a compatible usage flag. A tag is enabled when its
     * usage_flag (stored under R.id.text) equals the usage_flag of any selected disease in the
     * same group, and it is disabled otherwise. With nothing selected every tag in the group is
     * enabled. E.g. if "A" is selected, tags flagged "A" stay enabled and tags flagged "B" are
     * disabled.
     */
    private void updateDisease() {
        if (isSingle) {
            // 只有1个商品
            List<String> keys = usageKeyMap.get("1");
            List<JSONObject> values = usageMap.get("1");
            if (keys != null) {
                for (String k : keys) {
                    // Tags are found by group key plus disease name; findViewWithTag returns the
                    // first match, so a repeated name within one group resolves to its first tag.
                    TextView tv = diseaseLayout.findViewWithTag("1" + k);
                    if (tv != null) {
                        String usageFlag = (String) tv.getTag(R.id.text);
                        if (values != null && values.size() > 0) {
                            boolean isContain = false;
                            for (JSONObject jsonObject : values) {
                                String flag = jsonObject.optString("usage_flag");
                                if (flag.equals(usageFlag)) {
                                    isContain = true;
                                    tv.setEnabled(true);
                                }
                            }
                            if (!isContain) {
                                tv.setEnabled(false);
                            }
                        } else {
                            tv.setEnabled(true);
                        }
                    }
                }
            }
        } else {
            for (String key : keys) {
                List<String> groupKeys = usageKeyMap.get(key);
                List<JSONObject> values = usageMap.get(key);
                if (groupKeys != null) {
                    for (String k : groupKeys) {
                        TextView tv = diseaseLayout.findViewWithTag(key + k);
                        if (tv != null) {
                            String usageFlag = (String) tv.getTag(R.id.text);
                            if (values != null && values.size() > 0) {
                                boolean isContain = false;
                                for (JSONObject jsonObject : values) {
                                    String flag = jsonObject.optString("usage_flag");
                                    if (flag.equals(usageFlag)) {
                                        isContain = true;
                                        tv.setEnabled(true);
                                    }
                                }
                                if (!isContain) {
                                    tv.setEnabled(false);
                                }
                            } else {
                                tv.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * usageMap holds the JSON objects of the selected diseases per group, and is what
     * updateDisease compares flags against; usageKeyMap holds every disease name per group in
     * response order, for looking up tags.
     */
    Map<String, List<JSONObject>> usageMap = new HashMap<>();
    Map<String, List<String>> usageKeyMap = new HashMap<>();

    /**
     * Requests the diseases for goodsId with the login key and parses the body as a JSONArray; a
     * body that is not an array is only logged and leaves the layout untouched.
     */
    public void getDisease() {
        String url = "https://api.shop.example/app/v1.6/index.php?act=member_sick&op=get_diseases&key=";
        String key = MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url + key + "&goods_ids=" + goodsId, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONArray array = new JSONArray(data.getJson());
                    Message message = handler.obtainMessage(1, array);
                    // handleMessage is invoked directly instead of being queued, so the views are
                    // built inside this callback.
                    handler.handleMessage(message);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds diseaseLayout from scratch for each response. One goods gives one unlabeled group
     * under key "1"; several goods give one labeled group per goods, keyed by goods_name. Each
     * disease becomes a tag carrying two tags: group key plus name for lookup, and its usage_flag
     * under R.id.text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                diseaseLayout.removeAllViews();
                JSONArray array = (JSONArray) msg.obj;
                int length = array.length();
                // An empty array leaves the layout empty and keys and isSingle as they were.
                if (length > 0) {
                    if (length == 1) {
                        isSingle = true;
                        keys.clear();
                        keys.add("1");
                        JSONObject jsonObject = array.optJSONObject(0);
                        View itemView = View.inflate(PrescriptionActivity.this, R.layout.view_disease_item, null);
                        TextView lable = itemView.findViewById(R.id.lable);
                        lable.setVisibility(View.GONE);
                        FlexboxLayout fl = itemView.findViewById(R.id.content);
                        JSONArray diseases = jsonObject.optJSONArray("disease");
                        int len = diseases.length();
                        List<String> diseaseNames = new ArrayList<>();
                        usageKeyMap.put("1", diseaseNames);
                        // The single-group lists are created up front, so the restore code and
                        // click listener below always find them.
                        diseaseList.put("1", new ArrayList<String>());
                        usageMap.put("1", new ArrayList<JSONObject>());
                        for (int j = 0; j < len; j++) {
                            JSONObject disease = diseases.optJSONObject(j);
                            final String diseaseName = disease.optString("disease_name");
                            diseaseNames.add(diseaseName);
                            final TextView tagView = ShopHelper.createDiseaseTags(PrescriptionActivity.this, diseaseName);
                            tagView.setTag("1" + diseaseName);
                            tagView.setTag(R.id.text, disease.optString("usage_flag"));
                            // Restores selections from the comma-separated adaptationDisease saved
                            // earlier: each name that matches is marked selected and recorded in
                            // both maps.
                            if (prescriptionEntity.adaptationDisease != null) {
                                String[] chosenNames = prescriptionEntity.adaptationDisease.split(",");
                                if (chosenNames != null) {
                                    List<String> selectedNames = diseaseList.get("1");
                                    List<JSONObject> selectedUsages = usageMap.get("1");
                                    for (String chosenName : chosenNames) {
                                        if (chosenName.equals(diseaseName)) {
                                            tagView.setSelected(true);
                                            selectedNames.add(diseaseName);
                                            selectedUsages.add(disease);
                                        }
                                    }
                                    usageMap.put("1", selectedUsages);
                                    diseaseList.put("1", selectedNames);
                                }
                            }
                            fl.addView(tagView);
                            final JSONObject usageObj = disease;
                            tagView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking toggles the selection, keeps the name list free of
                                    // duplicates, sets the text color to match the state, keeps
                                    // usageMap in step, and then re-runs updateDisease so
                                    // compatible tags are enabled again.
                                    tagView.setSelected(!tagView.isSelected());
                                    List<String> selectedNames = diseaseList.get("1");
                                    if (selectedNames != null) {
                                        if (tagView.isSelected()) {
                                            if (!selectedNames.contains(diseaseName)) {
                                                selectedNames.add(diseaseName);
                                            }
                                            tagView.setTextColor(ContextCompat.getColor(PrescriptionActivity.this, R.color.baiyanghong));
                                        } else {
                                            if (selectedNames.contains(diseaseName)) {
                                                selectedNames.remove(diseaseName);
                                            }
                                            tagView.setTextColor(ContextCompat.getColor(PrescriptionActivity.this, R.color.cl_333333));
                                        }
                                    }
                                    // Creates the usage list if missing; both branches apply the
                                    // same add-or-remove rule.
                                    List<JSONObject> usageList = usageMap.get("1");
                                    if (usageList == null) {
                                        usageList = new ArrayList<>();
                                        if (tagView.isSelected()) {
                                            if (!usageList.contains(usageObj)) {
                                                usageList.add(usageObj);
                                            }
                                        } else {
                                            if (usageList.contains(usageObj)) {
                                                usageList.remove(usageObj);
                                            }
                                        }
                                        usageMap.put("1", usageList);
                                    } else {
                                        if (tagView.isSelected()) {
                                            if (!usageList.contains(usageObj)) {
                                                usageList.add(usageObj);
                                            }
                                        } else {
                                            if (usageList.contains(usageObj)) {
                                                usageList.remove(usageObj);
                                            }
                                        }
                                    }
                                    updateDisease();
                                }
                            });
                        }
                        diseaseLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        updateDisease();
                    } else {
                        keys.clear();
                        isSingle = false;
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            View itemView = View.inflate(PrescriptionActivity.this, R.layout.view_disease_item, null);
                            TextView lable = itemView.findViewById(R.id.lable);
                            lable.setVisibility(View.VISIBLE);
                            // goods_name is both the group key and the label, so two goods with
                            // the same name share one group's entries.
                            final String key = jsonObject.optString("goods_name");
                            keys.add(key);
                            List<String> diseaseNames = new ArrayList<>();
                            usageKeyMap.put(key, diseaseNames);
                            lable.setText(jsonObject.optString("goods_name") + ":");
                            FlexboxLayout fl = itemView.findViewById(R.id.content);
                            JSONArray diseases = jsonObject.optJSONArray("disease");
                            int len = diseases.length();
                            for (int j = 0; j < len; j++) {
                                JSONObject disease = diseases.optJSONObject(j);
                                final String diseaseName = disease.optString("disease_name");
                                final TextView tagView = ShopHelper.createDiseaseTags(PrescriptionActivity.this, diseaseName);
                                tagView.setTag(key + diseaseName);
                                tagView.setTag(R.id.text, disease.optString("usage_flag"));
                                diseaseNames.add(diseaseName);
                                if (prescriptionEntity.adaptationDisease != null) {
                                    String[] chosenNames = prescriptionEntity.adaptationDisease.split(",");
                                    if (chosenNames != null) {
                                        // Reuses the group's usage list if one exists, so
                                        // selections restored for earlier diseases in the same
                                        // group are kept.
                                        List<JSONObject> selectedUsages = usageMap.get(key) != null ? usageMap.get(key) : new ArrayList<JSONObject>();
                                        for (String chosenName : chosenNames) {
                                            if (chosenName.equals(diseaseName)) {
                                                tagView.setSelected(true);
                                                // The group's name list is created lazily on the
                                                // first match.
                                                List<String> selectedNames = diseaseList.get(key);
                                                if (selectedNames != null) {
                                                    selectedNames.add(diseaseName);
                                                } else {
                                                    selectedNames = new ArrayList<>();
                                                    selectedNames.add(diseaseName);
                                                    diseaseList.put(key, selectedNames);
                                                }
                                                selectedUsages.add(disease);
                                            }
                                        }
                                        usageMap.put(key, selectedUsages);
                                    }
                                }
                                fl.addView(tagView);
                                final TextView clickTarget = tagView;
                                final JSONObject usageObj = disease;
                                tagView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same toggle as the single-group listener, except that
                                        // the name list is created on the first selection, because
                                        // multi-goods groups start without one.
                                        clickTarget.setSelected(!clickTarget.isSelected());
                                        if (clickTarget.isSelected()) {
                                            List<String> selectedNames = diseaseList.get(key);
                                            if (selectedNames != null) {
                                                if (!selectedNames.contains(diseaseName)) {
                                                    selectedNames.add(diseaseName);
                                                }
                                            } else {
                                                selectedNames = new ArrayList<>();
                                                selectedNames.add(diseaseName);
                                                diseaseList.put(key, selectedNames);
                                            }
                                            clickTarget.setTextColor(ContextCompat.getColor(PrescriptionActivity.this, R.color.baiyanghong));
                                        } else {
                                            List<String> selectedNames = diseaseList.get(key);
                                            if (selectedNames != null) {
                                                if (selectedNames.contains(diseaseName)) {
                                                    selectedNames.remove(diseaseName);
                                                }
                                            }
                                            clickTarget.setTextColor(ContextCompat.getColor(PrescriptionActivity.this, R.color.cl_333333));
                                        }
                                        List<JSONObject> usageList = usageMap.get(key);
                                        if (usageList == null) {
                                            usageList = new ArrayList<>();
                                            if (clickTarget.isSelected()) {
                                                if (!usageList.contains(usageObj)) {
                                                    usageList.add(usageObj);
                                                }
                                            } else {
                                                if (usageList.contains(usageObj)) {
                                                    usageList.remove(usageObj);
                                                }
                                            }
                                            usageMap.put(key, usageList);
                                        } else {
                                            if (clickTarget.isSelected()) {
                                                if (!usageList.contains(usageObj)) {
                                                    usageList.add(usageObj);
                                                }
                                            } else {
                                                if (usageList.contains(usageObj)) {
                                                    usageList.remove(usageObj);
                                                }
                                            }
                                        }
                                        updateDisease();
                                    }
                                });
                            }
                            diseaseLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // Runs after each group is added, so the enabled states always reflect
                            // the groups built so far.
                            updateDisease();
                        }
                    }
                }
            }
        }
    };

    /**
     * Server file names of the images whose upload succeeded, in the order the answers arrived;
     * the delete listeners remove from it, and save copies it into recipeImg.
     */
    List<String> uploadImages = new ArrayList<>();

    /**
     * Handles the picker result: only the first returned path is used. Its thumbnail is inserted
     * and uploaded exactly as during the restore in init.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == STATUS_ADD) {
                if (data == null) {
                    return;
                }
                // A null list or an empty list changes nothing.
                ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
                if (photos != null && photos.size() > 0) {
                    final String path = photos.get(0);
                    final View itemView = View.inflate(this, R.layout.view_upload_image, null);
                    ImageView imageView = itemView.findViewById(R.id.image);
                    ImageView delel = itemView.findViewById(R.id.delete);
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    final int childCount = uploadImg.getChildCount();
                    final String[] serverName = new String[1];
                    delel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            uploadImg.removeView(itemView);
                            prescriptionEntity.fileList.remove(path);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            if (uploadImg.getChildCount() <= 3) {
                                addImg.setVisibility(View.VISIBLE);
                            } else {
                                addImg.setVisibility(View.GONE);
                            }
                            if (serverName[0] != null) {
                                uploadImages.remove(serverName[0]);
                            }
                            if (uploadImages.size() > 0) {
                                pInfo.setVisibility(View.VISIBLE);
                            } else {
                                pInfo.setVisibility(View.GONE);
                            }
                        }
                    });

                    imageView.setImageBitmap(bitmap);
                    //添加到布局中
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ShopHelper.dp2px(80), ShopHelper.dp2px(80));//定义显示图片的大小
                    params.setMargins(0, 0, ShopHelper.dp2px(15), 0);
                    // Same placement rule as in init: the thumbnail goes in front of the last
                    // child, and addImg is hidden once the layout had 3 or more children before
                    // insertion.
                    uploadImg.addView(itemView, childCount - 1, params);
                    if (childCount >= 3) {
                        addImg.setVisibility(View.GONE);
                    } else {
                        addImg.setVisibility(View.VISIBLE);
                    }

                    Log.i("transform", "处方药选择图片--->" + path.toString());
                    uploadImage(path, "https://api.shop.example/app/v1.6/index.php?act=member_sick&op=upload_img", new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                // A thumbnail deleted before the answer arrived makes the answer a
                                // no-op, so neither uploadImages nor fileList gains its entry.
                                if (uploadImg.indexOfChild(itemView) < 0) {
                                    return;
                                }
                                if (data.getCode() != 200 || data.getJson() == null) {
                                    throw new JSONException("upload failed");
                                }
                                JSONObject answer = new JSONObject(data.getJson());
                                serverName[0] = answer.optString("file_name");
                                uploadImages.add(serverName[0]);
                                // The local path joins fileList only after the upload answered;
                                // a failed upload removes the thumbnail instead.
                                prescriptionEntity.fileList.add(path);
                                pInfo.setVisibility(View.VISIBLE);
                                Log.i("transform", answer.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                delel.performClick();
                                ShopHelper.showMessage(PrescriptionActivity.this, "图片上传失败");
                            }
                        }
                    });
                }
            }
        }
    }
}
