/*
 * Collects a sign-up profile (nickname, gender, ID number with a birth date taken from it, city,
 * skin type and preferred brand) from a user without an invite code, and posts it to the server.
 * Seven boolean flags track which fields are valid. Every listener that changes a field sets its
 * flag and then calls updateStatus, which enables the submit view only when all seven flags are
 * true. loadData fetches the option lists and only then wires the gender, skin and brand pickers.
 * Submitting opens a confirm dialog whose positive button posts the form and finishes with
 * RESULT_OK on success.
 */
package com.zalvora.easybeauty.bargain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.PickCityFloat;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnAddressDialogConfirm;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.zalvora.easybeauty.utils.SoftKeyboardUtil;
import com.base.zalvora.widget.TypefaceTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NoInviteCodeActivity extends BaseActivity {

    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.nickLayout)
    LinearLayout nickLayout;
    /**
     * Its tag, set to the picked index as a string, is what commit sends as gender; the displayed
     * text is not sent.
     */
    @BindView(R.id.sex)
    TypefaceTextView sex;
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;
    @BindView(R.id.identity)
    EditText identity;
    @BindView(R.id.identityLayout)
    LinearLayout identityLayout;
    @BindView(R.id.birthday)
    TypefaceTextView birthday;
    @BindView(R.id.birthdayLayout)
    LinearLayout birthdayLayout;
    @BindView(R.id.city)
    TypefaceTextView city;
    @BindView(R.id.cityLayout)
    LinearLayout cityLayout;
    /**
     * Shows the skin-type choice; the skin picker sets its text, and its tag holds the picked
     * index as a string, which commit sends as "fuzhi".
     */
    @BindView(R.id.wechat)
    TypefaceTextView skin;
    @BindView(R.id.skinLayout)
    LinearLayout skinLayout;
    @BindView(R.id.commit)
    TypefaceTextView commit;
    @BindView(R.id.otherInput)
    EditText otherInput;
    @BindView(R.id.textNumber)
    TextView textNumber;
    /**
     * Visible only after brand option 0 is picked. Its visibility decides whether otherInput
     * counts toward isBrand and whether that input is sent as "text".
     */
    @BindView(R.id.otherLayout)
    View otherLayout;
    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;
    @BindView(R.id.inviteCode)
    TypefaceTextView inviteCode;
    /**
     * Its tag holds the picked brand index as a string; index 0 also opens the free-text row.
     */
    @BindView(R.id.brand)
    TypefaceTextView brand;

    /**
     * Taken from the "data" intent extra and may be empty; commit then falls back to the
     * application-wide mobile number.
     */
    String mobile;

    /**
     * Each of these flags stays false until its listener validates input, and updateStatus
     * requires all seven. isBirth is always assigned together with isIdentity, because the birth
     * date only ever comes from a parsed ID number.
     */
    boolean isName = false;
    boolean isSex = false;
    boolean isIdentity = false;
    boolean isBirth = false;
    boolean isCity = false;
    boolean isSkin = false;
    boolean isBrand = false;

    /**
     * Set only when the city picker returns non-empty area text. An empty pick leaves any earlier
     * ids in place.
     */
    String province_id, city_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_invite_code);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        setCommonHeader("完善信息");

        // Read before updateStatus and initViews; nothing here requires it to be non-empty.
        mobile = this.getIntent().getStringExtra("data");
        fullScreen(this);
        // All flags are still false at this point, so this starts the submit view disabled.
        updateStatus();

        initViews();
        // The picker rows stay inert until this asynchronous load succeeds.
        loadData();
    }

    private void initViews() {
        // Runs on both focus gain and focus loss; a nickname is valid as soon as it is non-empty.
        nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (ShopHelper.isEmpty(nickname.getText().toString())) {
                    isName = false;
                } else {
                    isName = true;
                }

                updateStatus();
            }
        });

        nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus fires the focus listener above, which recomputes isName
                    // before the keyboard hides.
                    nickname.clearFocus();
                    SoftKeyboardUtil.hideSoftKeyboard(NoInviteCodeActivity.this, nickname);
                    return true;
                }

                return false;
            }
        });

        nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same non-empty rule on every edit, so the submit state follows
                // typing.
                isName = !ShopHelper.isEmpty(nickname.getText().toString());
                updateStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the field loses or gains focus, a non-empty ID is passed to ShopHelper.isIdentity,
        // and the result is used as the birth-date text; an empty result counts as invalid. An
        // invalid ID shows an error and wipes the field. A valid ID fills in and activates the
        // birthday view.
        identity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String id = identity.getText().toString();
                if (ShopHelper.isEmpty(id)) {
                    isIdentity = false;
                    isBirth = false;
                    birthday.setText("请输入出生日期");
                    birthday.setActivated(false);
                } else {
                    String birth = ShopHelper.isIdentity(id);
                    if (ShopHelper.isEmpty(birth)) {
                        ShopHelper.showByMessage(context, "身份证号输入有误", R.mipmap.rule_close);
                        isIdentity = false;
                        isBirth = false;
                        birthday.setText("请输入出生日期");
                        // Clearing the field also fires the TextWatcher below; it sees length 0
                        // and keeps both flags false.
                        identity.setText("");
                        birthday.setActivated(false);
                    } else {
                        isIdentity = true;
                        isBirth = true;
                        birthday.setText(birth);
                        birthday.setActivated(true);
                        // Writing back the same text fires the TextWatcher again, which derives
                        // both flags anew under its 18-character rule.
                        identity.setText(id);
                    }
                }

                updateStatus();
            }
        });

        identity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    identity.clearFocus();
                    SoftKeyboardUtil.hideSoftKeyboard(NoInviteCodeActivity.this, identity);
                    return true;
                }

                return false;
            }
        });

        identity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String id = identity.getText().toString();
                // While typing, only an entry of exactly 18 characters is parsed. For example,
                // after the 17th character both flags are false and the placeholder shows, and the
                // 18th character triggers parsing. Entries of other lengths are judged only by the
                // focus listener.
                if (id.length() == 18) {
                    String birth = ShopHelper.isIdentity(id);
                    if (ShopHelper.isEmpty(birth)) {
                        isIdentity = false;
                        isBirth = false;
                        birthday.setText("请输入出生日期");
                        birthday.setActivated(false);
                    } else {
                        isIdentity = true;
                        isBirth = true;
                        birthday.setText(birth);
                        birthday.setActivated(true);
                    }
                } else {
                    isIdentity = false;
                    isBirth = false;
                    birthday.setText("请输入出生日期");
                    birthday.setActivated(false);
                }

                updateStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        otherInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The input counts only while the free-text row is shown; otherwise isBrand is
                // left to the brand picker.
                if (otherLayout.getVisibility() == View.VISIBLE) {
                    if (ShopHelper.isEmpty(otherInput.getText().toString())) {
                        isBrand = false;
                    } else {
                        isBrand = true;
                    }

                    updateStatus();
                }
            }
        });

        otherInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (otherLayout.getVisibility() == View.VISIBLE) {
                    // Shows the current length against 200; for example, 57 characters displays
                    // "57/200".
                    textNumber.setText(s.length() + "/200");
                    if (ShopHelper.isEmpty(otherInput.getText().toString())) {
                        isBrand = false;
                    } else {
                        isBrand = true;
                    }

                    updateStatus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadData() {
        // Each picker row gets a click listener only if its JSON object in the response is present
        // and non-empty. So a failed or partial response leaves that row inert and its flag false,
        // which keeps submit disabled.
        RemoteDataHandler.asyncDataStringGet("https://api.shop.example/app/v1.6/index.php?act=login&op=getNoCodeInfo", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        // A non-200 code goes to showApiError with the raw body. A JSON parse
                        // failure is printed and swallowed, and none of the picker rows are wired.
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        JSONObject sex = jsonObject.optJSONObject("gender");
                        if (sex != null && sex.length() > 0) {
                            sexLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hides the keyboard tied to the ID field so it does not cover
                                    // the popup.
                                    SoftKeyboardUtil.hideSoftKeyboard(NoInviteCodeActivity.this, identity);
                                    SexPickFloat spf = new SexPickFloat(context);
                                    spf.setCallback(new SexPickFloat.Callback() {
                                        @Override
                                        public void done(int index, String result) {
                                            // The tag is set even when result is empty; in that
                                            // case isSex stays false, so submit stays disabled.
                                            NoInviteCodeActivity.this.sex.setText(result);
                                            isSex = !ShopHelper.isEmpty(result);
                                            NoInviteCodeActivity.this.sex.setTag(index + "");
                                            updateStatus();
                                        }
                                    });
                                    // A new picker is built from the same JSON object on every
                                    // tap, so no selection carries over between popups.
                                    spf.init(sex);
                                    spf.showPopupWindow();
                                }
                            });
                        }

                        JSONObject skin = jsonObject.optJSONObject("fuzhi");
                        if (skin != null && skin.length() > 0) {
                            skinLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SoftKeyboardUtil.hideSoftKeyboard(NoInviteCodeActivity.this, identity);
                                    MultyPickFloat mpf = new MultyPickFloat(context);
                                    mpf.setCallback(new MultyPickFloat.Callback() {
                                        @Override
                                        public void done(int index, String result) {
                                            // An empty result puts back the placeholder and
                                            // deactivates the label. The tag from any earlier pick
                                            // is left as it was.
                                            if (ShopHelper.isEmpty(result)) {
                                                NoInviteCodeActivity.this.skin.setActivated(false);
                                                NoInviteCodeActivity.this.skin.setText("请选择");
                                                isSkin = false;
                                            } else {
                                                NoInviteCodeActivity.this.skin.setActivated(true);
                                                NoInviteCodeActivity.this.skin.setText(result);
                                                NoInviteCodeActivity.this.skin.setTag(index + "");
                                                isSkin = true;
                                            }

                                            updateStatus();
                                        }
                                    });
                                    mpf.init("您的肤质", skin);
                                    mpf.showPopupWindow();
                                }
                            });
                        }

                        JSONObject brand = jsonObject.optJSONObject("brand");
                        if (brand != null && brand.length() > 0) {
                            brandLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SoftKeyboardUtil.hideSoftKeyboard(NoInviteCodeActivity.this, identity);
                                    MultyPickFloat mpf = new MultyPickFloat(context);
                                    mpf.setCallback(new MultyPickFloat.Callback() {
                                        @Override
                                        public void done(int index, String result) {
                                            if (ShopHelper.isEmpty(result)) {
                                                NoInviteCodeActivity.this.brand.setActivated(false);
                                                NoInviteCodeActivity.this.brand.setText("请选择");
                                                isBrand = false;
                                            } else {
                                                // Index 0 opens the free-text row, and isBrand turns
                                                // true only once otherInput is non-empty. Any other
                                                // index hides the row and is valid at once. For
                                                // example, pick 0 and type "abc": the counter shows
                                                // 3/200 and isBrand becomes true. Then pick 2: the
                                                // row is hidden, isBrand stays true, and commit
                                                // sends an empty "text".
                                                if (index == 0) {
                                                    isBrand = false;
                                                    otherLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    isBrand = true;
                                                    otherLayout.setVisibility(View.GONE);
                                                }

                                                NoInviteCodeActivity.this.brand.setActivated(true);
                                                NoInviteCodeActivity.this.brand.setTag(index + "");
                                                NoInviteCodeActivity.this.brand.setText(result);
                                            }

                                            updateStatus();
                                        }
                                    });
                                    mpf.init("偏爱的平台品牌", brand);
                                    mpf.showPopupWindow();
                                }
                            });
                        }
                    } else {
                        ShopHelper.showApiError(context, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateStatus() {
        // All seven flags must be set; any false flag, including one reset by a later empty pick,
        // disables submit again.
        if (isName && isSex && isIdentity && isBirth && isCity && isSkin && isBrand) {
            commit.setEnabled(true);
        } else {
            commit.setEnabled(false);
        }
    }

    /**
     * A single handler serves three views and branches on the clicked view's id.
     */
    @OnClick({R.id.cityLayout, R.id.commit, R.id.inviteCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cityLayout:
                SoftKeyboardUtil.hideSoftKeyboard(NoInviteCodeActivity.this, identity);
                PickCityFloat pcf = new PickCityFloat(this);
                pcf.setTitle("选择所在城市");
                pcf.setConfirm(new INCOnAddressDialogConfirm() {
                    @Override
                    public void onAddressDialogConfirm(String province_id, String city_id, String areaId, String areaInfo) {
                        if (!ShopHelper.isEmpty(areaInfo)) {
                            city.setText(areaInfo);
                            city.setActivated(true);
                            isCity = true;
                            NoInviteCodeActivity.this.province_id = province_id;
                            NoInviteCodeActivity.this.city_id = city_id;
                        } else {
                            isCity = false;
                            city.setActivated(false);
                            city.setText("请选择");
                        }
                        updateStatus();
                    }
                });
                pcf.init();
                pcf.showPopupWindow();
                break;
            case R.id.commit:
                commit();
                break;
            case R.id.inviteCode:
                // Leaves without setting a result, so the caller gets the default canceled result.
                finish();
                break;
        }
    }

    private void commit() {
        // The positive button posts the form; the negative button just finishes the activity.
        IOSDialog.showDialog(this,
                "放弃优惠权益提示",
                "提交后，您将永久失去优惠码权益, 建议向您的好友索要优惠码，使用优惠码进行注册。确认提交吗？",
                "提交注册",
                "使用优惠码",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        // Looked up again on each submit so that an empty intent extra still
                        // yields a number.
                        if (ShopHelper.isEmpty(mobile)) {
                            mobile = MainApplication.getInstance().getMobile();
                        }
                        map.put("usermobile", mobile);
                        map.put("name", nickname.getText().toString());
                        // The tags read here are non-null because submit is enabled only after the
                        // gender, skin and brand pickers have each set theirs with a non-empty
                        // choice.
                        map.put("gender", sex.getTag().toString());
                        map.put("id_num", identity.getText().toString());
                        // Sends the birthday label text. Since isBirth is true, this is the string
                        // returned by ShopHelper.isIdentity, not the placeholder.
                        map.put("birth_time", birthday.getText().toString());
                        map.put("province_id", province_id);
                        map.put("city_id", city_id);
                        map.put("fuzhi", skin.getTag().toString());
                        map.put("brand", brand.getTag().toString());
                        // The free text is sent only while its row is visible; otherwise an empty
                        // string is sent.
                        map.put("text", (otherLayout.getVisibility() == View.VISIBLE) ? otherInput.getText().toString() : "");
                        RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=login&op=setNoCodeInfo", map, new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                try {
                                    // On success the response is passed to ShopHelper.login, and a
                                    // "login_success" string event goes out on the default
                                    // EventBus. The activity then returns RESULT_OK with an intent
                                    // that names StepInviteCodeActivity and has no extras.
                                    if (data.getCode() == 200) {
                                        /** 刷新登录状态 */
                                        ShopHelper.login(context, MainApplication.getInstance(), data.getJson());
                                        EventBus.getDefault().post("login_success");
                                        Intent intent = new Intent(context, StepInviteCodeActivity.class);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    } else {
                                        ShopHelper.showApiError(context, data.getJson());
                                    }
                                } catch (Exception e) {
                                    // Any exception while handling the response is printed and
                                    // swallowed; the activity stays open.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining closes the activity without posting and without a result.
                        finish();
                    }
                }
        ).show();
    }
}
