/*
 * Shows a full-screen popup for entering a six-digit payment password and reports it through the
 * Handler passed to the constructor. Confirm sends that Handler a message with what = 1 and the
 * entered text, then dismisses the popup. The cancel button instead asks the server for the
 * account's mobile number, using the login key from MainApplication. When the reply's state is
 * true, it opens ModifyPaypwdStep1Activity with that number and closes the popup. The constructor
 * wires every listener, so showPopupWindow can be called right after construction.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnDialogConfirm;
import com.zalvora.easybeauty.ui.mine.ModifyPaypwdStep1Activity;
import com.zalvora.easybeauty.widght.PwdEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordDialog {
    View popupView;
    PopupWindow mPopupWindow;
    RelativeLayout rl_type2;
    TextView btnCancel;
    TextView btnConfirm;
    PwdEditText pet_pwd;
    ImageView iv_return;
    Context context;
    INCOnDialogConfirm incOnDialogConfirm;
    private MainApplication myApplication;
    /**
     * Filled only by a successful reply in loadMobile; null until then.
     */
    private String mobile;

    public PasswordDialog(final Context context, final Handler h) {
        this.context = context;
        myApplication = (MainApplication) context.getApplicationContext();
        popupView = LayoutInflater.from(context).inflate(R.layout.password_dialog, null);
        // Width and height of -1 equal MATCH_PARENT, so the popup covers the window; the final
        // true makes it focusable so the password field can take keyboard input.
        mPopupWindow = new PopupWindow(popupView, -1, -1, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow relies on a background to handle outside touches and the back key; an empty
        // BitmapDrawable gives it one without drawing anything.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        FrameLayout flBack = popupView.findViewById(R.id.flBack);
        ImageView iv_return = popupView.findViewById(R.id.iv_return);
        // Declared final so the anonymous confirm listener can capture it.
        final PwdEditText pet_pwd = popupView.findViewById(R.id.pet_pwd);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        rl_type2 = popupView.findViewById(R.id.rl_type2);
        btnCancel = popupView.findViewById(R.id.btnCancel);
        // Cancel does not just close the popup: it starts the mobile lookup, and the popup closes
        // only once that lookup succeeds.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMobile();
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        btnConfirm = popupView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly six characters pass. For example "12345" shows a short toast
                // (duration 0 is Toast.LENGTH_SHORT) and keeps the popup open, while "123456" is
                // sent.
                if (pet_pwd.getText().toString().length() != 6) {
                    Toast.makeText(context, "请正确输入支付密码", 0).show();
                } else {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = pet_pwd.getText().toString();
                    // The Handler gets the message on its own looper's thread; the popup is
                    // dismissed right away, without waiting for the message to be handled.
                    h.sendMessage(message);
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Message msg = Message.obtain();
                msg.what = 3;
            }
        });
    }

    private void loadMobile() {
        HashMap<String, String> t = new HashMap<>();
        t.put("key", myApplication.getLoginKey());

        RemoteDataHandler.asyncLoginPostDataString("https://api.shop.example/app/v1.6/index.php?act=member_account&op=get_mobile_info", t, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject mp = new JSONObject(json);
                        // A 200 reply whose state is false, or whose body fails to parse, leaves
                        // the popup open with no message; other codes go to
                        // ShopHelper.showApiError.
                        if (mp.optBoolean("state")) {
                            mobile = mp.optString("mobile");
                            Intent intent = new Intent(context, ModifyPaypwdStep1Activity.class);
                            intent.putExtra("mobile", mobile);
                            context.startActivity(intent);
                            mPopupWindow.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(context, json);
                }
            }
        });
    }

    public void setOnDialogConfirm(INCOnDialogConfirm incOnDialogConfirm) {
        this.incOnDialogConfirm = incOnDialogConfirm;
    }

    /**
     * Centred over the activity's window with no offset.
     */
    public void showPopupWindow() {
        // The cast requires the constructor's context to be an Activity, otherwise this throws
        // ClassCastException.
        mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


}
