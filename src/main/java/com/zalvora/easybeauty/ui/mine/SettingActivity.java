/*
 * Runs the account settings screen for a logged-in member. onCreate binds the views and starts two
 * GET requests, one for the account settings and one for the region text, and their callbacks fill
 * the rows. Click handlers open popups or other activities, or post changes to the server. Results
 * that come back through onActivityResult (request codes 90 and 1001, and the PhotoPicker code)
 * refresh the affected rows. The fields mobile, isBindMobile, rankingCloneTime, nicknameString,
 * headimg and phone are filled by loadData and read by later handlers. Each request carries the
 * login key held by MainApplication.
 */
package com.zalvora.easybeauty.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.ProtocolActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.auth.AuthenticationActivity;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.PickCityFloat;
import com.zalvora.easybeauty.custom.entry.BYCustomManager;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnAddressDialogConfirm;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.upgrade.PayPwdSmsFloat;
import com.zalvora.easybeauty.upgrade.PickFloat;
import com.zalvora.easybeauty.upgrade.SetNickFloat;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.zalvora.easybeauty.utils.IOSSingleDialog;
import com.zalvora.easybeauty.utils.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class SettingActivity extends BaseActivity {

    public static final int STATUS_ADD = 0x66;
    /**
     * Shows either the avatar URL from loadData or a default drawable, and is replaced by the URL
     * the server returns after an upload.
     */
    @BindView(R.id.avator)
    SimpleDraweeView mAvator;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.rlPrivacy)
    View rlPrivacy;
    @BindView(R.id.rlRegistrotocol)
    View rlRegistrotocol;
    /**
     * This TextView is bound to the authenticationView id and shows the address-authentication
     * status text. The clickable row is the field below.
     */
    @BindView(R.id.authenticationView)
    TextView authenticationSetting;
    @BindView(R.id.rlAuthentication)
    View authenticationView;
    @BindView(R.id.city)
    TextView mCity;
    /**
     * Text, activated and enabled state together show the binding state. Enabled means unbound,
     * and wechatLayoutClicked reads isEnabled to choose between binding and unbinding.
     */
    @BindView(R.id.wechat)
    TextView wechat;

    /**
     * The checked state is set from member_ranking in loadData, and toggleSwitch changes it only
     * after the server accepts the change.
     */
    @BindView(R.id.rankingSwitch)
    CheckedTextView rankingSwitch;

    /**
     * Asks for confirmation before logging out. Cancelling does nothing and keeps the session.
     */
    @OnClick(R.id.btnLoginOut)
    public void btnLogout() {
        AlertDialog.Builder bulider = new AlertDialog.Builder(this);
        bulider.setTitle("功能选择").setMessage("您确定注销当前帐号吗？");

        bulider.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the session values held by MainApplication, so later requests carry an
                // empty key. It then resets the statistics user, broadcasts the loginout action,
                // finishes this screen and logs out of BYCustomManager.
                MainApplication.getInstance().setLoginKey("");
                MainApplication.getInstance().setUserlevel(0);
                MainApplication.getInstance().setMemberID("");
                MainApplication.getInstance().setMemberAvatar("");
                MainApplication.getInstance().setUserName("");
                Statistics.Instance.setUser(false, null);
                Intent intent = new Intent("loginout");
                SettingActivity.this.sendBroadcast(intent);
                SettingActivity.this.finish();
                BYCustomManager.getInstance().loginout();
            }
        });
        bulider.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = bulider.create();
        dialog.show();


    }

    /**
     * Offers two sources through PickFloat: the camera, or the gallery with one photo and no
     * preview. Both crop to CROP by CROP and finish in onActivityResult under
     * PhotoPicker.REQUEST_CODE. Each option dismisses the popup itself.
     */
    @OnClick(R.id.avatorLayout)
    public void avatorLayoutClicked() {

        final PickFloat pickFloat = new PickFloat(this);
        pickFloat.setCallback(new PickFloat.Callback() {
            @Override
            public void onItem1() {
                PhotoPicker.builder()
                        .setOpenCamera(true)
                        .setCrop(true)
                        .setCropXY(CROP, CROP)
                        .start(SettingActivity.this);
                pickFloat.dismiss();
            }

            @Override
            public void onItem2() {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(CROP, CROP)
                        .start(SettingActivity.this);
                pickFloat.dismiss();
            }

            @Override
            public void onCancel() {
                pickFloat.dismiss();
            }
        });
        // The callback is registered before init and show, so it is in place when the popup
        // appears.
        pickFloat.init();
        pickFloat.showPopupWindow();

    }

    /**
     * Depends on isBindMobile from loadData. The default is false, so a tap before loadData
     * answers opens BindMobileActivity. Request code 90 makes onActivityResult reload the
     * settings.
     */
    @OnClick(R.id.rlModifyPassword)
    public void rlModifyPassword() {
        if (isBindMobile) {
            Intent intent = new Intent(this, ModifyPasswordStep1Activity.class);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
        } else {
            startActivityForResult(new Intent(this, BindMobileActivity.class), 90);
        }

    }


    /**
     * Shows member_id. It is marked activated only when the id is not empty.
     */
    @BindView(R.id.id)
    TextView ID;

    @BindView(R.id.nickname)
    TextView nickname;

    @BindView(R.id.tvPayPwd)
    TextView tvPayPwd;

    /**
     * Shows invite_member_id followed by a fixed version suffix.
     */
    @BindView(R.id.versionCode)
    TextView versionCode;

    /**
     * Fetches check_member_setting. On code 200 it parses the body and sets each row, using
     * activated to style set and unset values. Any other code shows the API error. If parsing
     * throws partway, the rows already set keep their new values and the rest keep their old ones.
     * It also runs again after the nickname popup closes and after request code 90 returns.
     */
    private void loadData() {
        RemoteDataHandler.asyncDataStringGet("https://app.example/app/v1.6/index.php?act=member_account&op=check_member_setting&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        // optBoolean gives false for a missing key, so an absent flag shows as
                        // "未设置" (not set).
                        boolean paypwd_state = jsonObject.optBoolean("paypwd_state");
                        if (paypwd_state) {
                            tvPayPwd.setActivated(true);
                            tvPayPwd.setText("已设置");
                        } else {
                            tvPayPwd.setActivated(false);
                            tvPayPwd.setText("未设置");
                        }
                        // An empty avatar leaves headimg at its earlier value. headimg is later
                        // sent with the binding request.
                        if (ShopHelper.isEmpty(jsonObject.optString("member_avatar"))) {
                            mAvator.setImageResource(R.drawable.nc_icon_member_login);

                        } else {
                            mAvator.setImageURI(jsonObject.optString("member_avatar"));
                            headimg = jsonObject.optString("member_avatar");
                        }
                        if (ShopHelper.isEmpty(jsonObject.optString("member_id"))) {
                            ID.setText("");
                            ID.setActivated(false);
                        } else {
                            ID.setActivated(true);
                            ID.setText(jsonObject.optString("member_id"));
                        }
                        if (ShopHelper.isEmpty(jsonObject.optString("nickname"))) {
                            nickname.setText("请设置");
                            nickname.setActivated(false);
                        } else {
                            nickname.setText(jsonObject.optString("nickname"));
                            nicknameString = jsonObject.optString("nickname");
                            nickname.setActivated(true);
                        }

                        // Sets isBindMobile and mobile, which the password and mobile handlers
                        // read to choose their target screen.
                        if (ShopHelper.isEmpty(jsonObject.optString("mobile"))) {
                            isBindMobile = false;
                            tvMobile.setText("请绑定");
                            tvMobile.setActivated(false);
                        } else {
                            isBindMobile = true;
                            mobile = jsonObject.optString("mobile");
                            tvMobile.setText(mobile);
                            tvMobile.setActivated(true);
                        }
                        if (jsonObject.optBoolean("address_auth")) {
                            authenticationSetting.setText(R.string.alreadyAuthen);
                            authenticationSetting.setActivated(true);
                        } else {
                            authenticationSetting.setText(R.string.notAuthen);
                            authenticationSetting.setActivated(false);
                        }

                        // No unionid means unbound: the row is enabled with a gray arrow.
                        // Otherwise it is disabled with a white arrow, which sends the next tap to
                        // unbindWeChat.
                        if (ShopHelper.isEmpty(jsonObject.optString("weixin_unionid"))) {
                            wechat.setText("请绑定");
                            wechat.setActivated(false);
                            wechat.setEnabled(true);
                            wechat.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_gray, 0);
                        } else {
                            wechat.setText("已绑定");
                            wechat.setActivated(true);
                            wechat.setEnabled(false);
                            wechat.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_white, 0);
                        }
                        // Only the value 1 checks the switch. A missing key reads as 0 through
                        // optInt and leaves it unchecked.
                        rankingSwitch.setChecked(jsonObject.optInt("member_ranking") == 1 ? true : false);
                        // A missing key gives 0, which the same-month check treats as never
                        // closed.
                        rankingCloneTime = jsonObject.optLong("ranking_clone_time");
                        // Kept for the WEIXIN binding request, which sends it as the phone
                        // parameter.
                        phone = jsonObject.optString("phone");
                        // For example, an invite id of 123 shows as "123 v2.8.0". A missing id
                        // shows as " v2.8.0" because optString returns an empty string.
                        versionCode.setText(jsonObject.optString("invite_member_id") + " v" + "2.8.0");
                        SPUtils.setParam(SettingActivity.this, "ranking", true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ShopHelper.showApiError(getApplicationContext(), data.getJson());

                }


            }
        });

    }

    /**
     * Fetches the member's region text. The body is parsed before the code is checked, so a body
     * that fails to parse is caught for any code and leaves mCity unchanged. On 200 the row is
     * activated unless the server text equals the placeholder "请设置" (please set). Any other code
     * shows that placeholder as inactive.
     */
    private void getShenShi() {
        RemoteDataHandler.asyncDataStringGet("https://app.example/app/v1.6/index.php?act=member_account&op=getAddressInfo&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getJson());
                    if (data.getCode() == 200) {
                        mCity.setText(jsonObject.optString("text"));
                        if (mCity.getText().toString().equals("请设置")) {
                            mCity.setActivated(false);
                        } else {
                            mCity.setActivated(true);
                        }
                    } else {
                        mCity.setText("请设置");
                        mCity.setActivated(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * If the switch is on, a confirmation dialog closes the ranking through toggleSwitch(false),
     * and the null negative listener only dismisses it. If the switch is off, opening is refused
     * when the last close fell in the current calendar month.
     */
    @OnClick(R.id.rankingLayout)
    public void onRankingClicked() {
        if (rankingSwitch.isChecked()) {
            IOSDialog.showDialog(this,
                    "确认要关闭排行榜吗？",
                    "关闭后当月不可开启，并且您在当前季度的排名也将被删除。当前季度内，次月再度开启后，您将只能参与月度排名，无法参与当前季度排名。",
                    "确认关闭",
                    "我再想想",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleSwitch(false);

                        }
                    }, null)
                    .show();
        } else {

            Calendar now = Calendar.getInstance();
            now.get(Calendar.YEAR);
            now.get(Calendar.MONTH);
            Calendar rankingCalendar = Calendar.getInstance();
            // rankingCloneTime holds seconds and Calendar wants milliseconds, so 1000 seconds becomes
            // 1,000,000 ms. Before loadData fills it, the value 0 maps to the start of the epoch,
            // which never matches the current month, so opening is allowed.
            rankingCalendar.setTimeInMillis(rankingCloneTime * 1000);
            // Year and month must both match. For example, a close on the 10th of a month blocks
            // opening on the 28th of that month but allows it on the 1st of the next month, and
            // the same month of an earlier year is allowed. Both calendars use the device's
            // default time zone.
            if (now.get(Calendar.YEAR) == rankingCalendar.get(Calendar.YEAR) && now.get(Calendar.MONTH) == rankingCalendar.get(Calendar.MONTH)) {
                // 同月无法开启
                IOSSingleDialog.showDialog(this, "暂不可开启排行榜", "您在当月关闭了排名并退出了本季度的排名，需要次月才能开启。", "知道了", null)
                        .show();

            } else {
                toggleSwitch(true);

            }

        }


    }

    /**
     * Posts ranking "1" to open and "2" to close, with the key in both the URL and the body. The
     * switch moves only on code 200. Other codes, and thrown exceptions, leave it as it was and
     * show no message.
     */
    private void toggleSwitch(final boolean open) {
        String url = "https://app.example/app/v1.6/index.php?act=member_index&op=updateMemberRanking&key=" + MainApplication.getInstance().getLoginKey();
        HashMap<String, String> params = new HashMap<>();
        params.put("ranking", open ? "1" : "2");
        params.put("key", MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        rankingSwitch.setChecked(open);
                        if (open) {
                            // Records the opening time in seconds, the same unit as
                            // ranking_clone_time, so later same-month checks on this screen use it.
                            // It is set only after the server accepts the change.
                            rankingCloneTime = System.currentTimeMillis() / 1000;
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * The popup cannot be dismissed by touching outside, so it closes through its own controls.
     * Any dismissal, saved or not, reloads the settings so the nickname row reflects the server.
     */
    @OnClick(R.id.nickname)
    public void nickLayout() {
        final SetNickFloat setNickFloat = new SetNickFloat(this);
        setNickFloat.init();
        setNickFloat.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                loadData();

            }
        });
        setNickFloat.setOutSideDismiss(false);
        setNickFloat.setOutSideTouchable(false);
        setNickFloat.showPopupWindow();


    }

    /**
     * Opens UnbindMobileActivity with the current number when a number is bound, otherwise
     * BindMobileActivity. Both use request code 90, and onActivityResult reloads on that code
     * whatever the result code.
     */
    @OnClick(R.id.rlBindMobile)
    public void rlBindMobile() {

        if (isBindMobile) {
            Intent intent = new Intent(this, UnbindMobileActivity.class);
            intent.putExtra("mobile", mobile);
            startActivityForResult(intent, 90);

        } else {
            startActivityForResult(new Intent(this, BindMobileActivity.class), 90);
        }
    }


    @OnClick(R.id.rlAuthentication)
    public void rlAuthenticationClicked() {
        startActivity(new Intent(this, AuthenticationActivity.class));


    }

    /**
     * An enabled row starts SHARE_MEDIA.WEIXIN authorization, and the result arrives in
     * umAuthListener. A disabled row is already bound and goes to the unbind confirmation.
     */
    @OnClick(R.id.wechatLayout)
    public void wechatLayoutClicked() {

        if (this.wechat.isEnabled()) {
            mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {

            unbindWeChat();

        }

    }

    /**
     * After confirmation, sends the unbind_wx GET. On code 200 it shows a toast and resets the row
     * to the same unbound look that loadData uses for an empty unionid. Other codes show the API
     * error, and the empty negative listener only closes the dialog.
     */
    void unbindWeChat() {
        IOSDialog.showDialog(this,
                "要解除微信绑定吗？",
                "解除绑定后，您将无法通过微信快捷登陆此账号，同时在微信端登录购物时，需要您重新绑定新的账号。",
                "解除绑定",
                "我再想想",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = "https://app.example/app/v1.6/index.php?act=member_index&op=unbind_wx&key=" + MainApplication.getInstance().getLoginKey();
                        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                if (data.getCode() == 200) {
                                    try {

                                        ShopHelper.showMessage(SettingActivity.this.getApplicationContext(), "解绑成功");
                                        wechat.setText("请绑定");
                                        wechat.setActivated(false);
                                        wechat.setEnabled(true);
                                        wechat.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_gray, 0);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    ShopHelper.showApiError(getApplicationContext(), data.getJson());

                                }


                            }
                        });

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Created in onCreate from this activity, before any click can start authorization.
     */
    UMShareAPI mShareAPI;
    String nicknameString;
    String headimg;
    /**
     * Width and height given to PhotoPicker's crop for both the camera and the gallery.
     */
    final int CROP = 300;
    /**
     * Time in seconds of the last ranking close, from loadData or from toggleSwitch, read by
     * onRankingClicked.
     */
    long rankingCloneTime;
    String phone;

    /**
     * onComplete ignores null data and any platform other than SHARE_MEDIA.WEIXIN. It then shows
     * loading and posts a bind request. The request combines the authorization's openid and
     * unionid with the login key and the phone, nickname and avatar that loadData saved.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data == null || platform != SHARE_MEDIA.WEIXIN) return;

            showLoading();
            final String access_token = data.get("access_token");
            final String openid = data.get("openid");
            final String unionid = data.get("unionid");


            final String url = "https://app.example/app/v1.6/index.php?act=connect&op=app_bind_wx";
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("client", "app");
            params.put("key", MainApplication.getInstance().getLoginKey());
            params.put("openid", openid);
            params.put("phone", phone);
            params.put("unionid", unionid);
            params.put("nickname", nicknameString);
            params.put("headimgurl", headimg);
            params.put("form", "bind");
            RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {


                    // Loading is cleared before the code is examined, so it ends for success, for
                    // code 21001 and for every other code. Codes other than 200 and 21001 show
                    // nothing further.
                    dismissLoading();
                    final String json = data.getJson();

                    if (data.getCode() == 200) {
                        wechat.setText("已绑定");
                        wechat.setActivated(true);
                        wechat.setEnabled(false);
                        wechat.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_white, 0);


                    } else if (data.getCode() == 21001) {
                        // retry with the same request when the user confirms rebinding
                        final RemoteDataHandler.Callback callback = this;
                        // The dialog has a null negative listener, so "我在想想" (let me think) only
                        // closes it and sends nothing.
                        IOSDialog dialog = IOSDialog.showDialog(SettingActivity.this,
                                "该微信已绑定其他账号",
                                "该微信已绑定其他账号，继续绑定将与原账号解绑，是否继续绑定？",
                                "继续绑定",
                                "我在想想",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Adds proceed to the same params map, so the retry sends
                                        // every earlier field plus proceed=1. The reply goes
                                        // through this same callback and its branches again.
                                        params.put("proceed", "1");
                                        RemoteDataHandler.asyncPostDataString(url, params, callback);

                                    }
                                }, null);
                        // Both buttons are given the same ARGB color before the dialog is shown.
                        dialog.setCancelColor(0xFF37A1F2);
                        dialog.setOkColor(0xFF37A1F2);
                        dialog.show();


                    }


                }
            });

        }

        // Authorization errors and cancellations only show a toast. No request is sent and the row
        // keeps its state.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ShopHelper.showMessage(getApplicationContext(), "授权失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ShopHelper.showMessage(getApplicationContext(), "取消授权");

        }
    };

    /**
     * Until loadData reports a number, these defaults send both mobile handlers to
     * BindMobileActivity.
     */
    private String mobile = "";
    private Boolean isBindMobile = false;

    /**
     * ProtocolActivity shows the registration protocol for type 2 and the privacy text for type 1.
     */
    @OnClick(R.id.registroLayout)
    public void registProtocolClicked() {
        Intent intent = new Intent(this, ProtocolActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @OnClick(R.id.privacyLayout)
    public void privacyClicked() {
        Intent intent = new Intent(this, ProtocolActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);


    }

    /**
     * Uses request code 1001. A RESULT_OK return marks the pay password as set locally, without
     * fetching again.
     */
    @OnClick(R.id.rlPayPassword)
    public void rlPayPassword() {
        startActivityForResult(new Intent(this, PayPwdSmsFloat.class), 1001);
    }

    @OnClick(R.id.feedback)
    public void onFeedbackClicked() {
        startActivity(new Intent(this, HelpActivity.class));

    }

    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. Binding must come
     * before loadData and getShenShi because their callbacks write to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_view);
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("设置");
        fullScreen(this);
        mShareAPI = UMShareAPI.get(this);
        loadData();
        getShenShi();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void btnHelpClick(View view) {
        Intent helpIntent = new Intent(this, HelpActivity.class);
        startActivity(helpIntent);
    }

    public void btnAboutClick(View view) {
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
    }

    /**
     * When the picker confirms a non-empty areaInfo, only the province and city ids are posted. On
     * code 200 the row shows areaInfo locally instead of fetching it again, and the response body
     * is shown as a message. An empty areaInfo sends nothing.
     */
    @OnClick(R.id.cityLayout)
    public void onCityLayoutClicked() {
        final PickCityFloat cityPicker = new PickCityFloat(this);
        cityPicker.setConfirm(new INCOnAddressDialogConfirm() {
            @Override
            public void onAddressDialogConfirm(String provinceId, String cityId, String areaId, final String areaInfo) {
                if (!ShopHelper.isEmpty(areaInfo)) {
                    String url = "https://app.example/app/v1.6/index.php?act=member_account&op=setAddressInfo&key=" + MainApplication.getInstance().getLoginKey();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("province_id", provinceId);
                    params.put("city_id", cityId);
                    RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                if (data.getCode() == 200) {
                                    mCity.setText(areaInfo);
                                    mCity.setActivated(true);
                                    ShopHelper.showMessage(SettingActivity.this, data.getJson());

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }


            }
        });
        cityPicker.init();

        cityPicker.showPopupWindow();
    }

    /**
     * The three checks are independent, and each tests its own request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bind and unbind (request code 90) change the bound number; reload the rows.
        if (requestCode == 90) {
            loadData();
        }
        // Only RESULT_OK counts, so backing out of the pay-password screen leaves the row
        // unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            tvPayPwd.setActivated(true);
            tvPayPwd.setText("已设置");
        }


        // Reads the cropped file path from the CAMEAR_PATH extra and uploads it as the multipart
        // field member_avatar. On code 200 the response body itself is used as the new avatar URI.
        if (RESULT_OK == resultCode && requestCode == PhotoPicker.REQUEST_CODE) {
            photoPicker = true;
            String url = "https://app.example/app/v1.6/index.php?act=member_account&op=updateMemberAvatar&key=" + MainApplication.getInstance().getLoginKey();
            HashMap<String, String> params = new HashMap<>();
            params.put("key", MainApplication.getInstance().getLoginKey());
            HashMap<String, File> mapList = new HashMap<>();
            mapList.put("member_avatar", new File(data.getStringExtra("CAMEAR_PATH")));
            RemoteDataHandler.asyncMultipartPostString(url, params, mapList, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    if (data.getCode() == 200) {
                        mAvator.setImageURI(data.getJson());
                    } else {
                        ShopHelper.showApiError(SettingActivity.this.getApplicationContext(), data.getJson());

                    }
                }
            });
        }

    }

    boolean photoPicker;

}
