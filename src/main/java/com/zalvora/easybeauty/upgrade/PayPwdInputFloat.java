/*
 * Full-screen keypad popup that collects a six-digit payment password, either to set a new one
 * (type 0) or to verify the current one (type 1). Key presses push to or pop from pwdStack, and
 * the stack's change listener masks or clears one of six display cells. When the sixth digit
 * arrives, type 0 keeps the first entry, resets, and posts both entries after the second round;
 * type 1 posts the single entry for checking. On a 200 response the Callback receives the digits
 * and the popup closes; otherwise the server error is shown. setTipInfo must be called before
 * init, which reads it once while wiring the views.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码输入
 */

public class PayPwdInputFloat extends BaseFullScreenFloat {
    /**
     * Receives the six digits as read from the stack when the server answers with 200.
     */
    public interface Callback {

        void done(String password);
    }

    Callback callback;
    /**
     * Used only for type 0: true while the first entry is being typed, false while confirming.
     */
    boolean first = true;
    PwdStack pwdStack = new PwdStack();
    /**
     * The first entry in type 0, kept after the stack is cleared for the confirmation round.
     */
    String pwd = "";
    int type;   // 0设置密码 1输入密码
    String tipInfo;          // 操作部分提示信息显示

    public PayPwdInputFloat(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pay_password_input_float);
    }

    public String getTipInfo() {
        return tipInfo;
    }

    // 操作部分提示信息显示
    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    /**
     * Read at click time, so it may be set before or after init.
     */
    private View.OnClickListener tipListener;

    public void setTipListener(View.OnClickListener tipListener) {
        this.tipListener = tipListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sends the login key with both entries; the server response goes straight to the given
     * callback.
     */
    private void setPayPwd(String pwd, String pwd1, RemoteDataHandler.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("password", pwd);
        params.put("password1", pwd1);
        String url = "https://www.mall.example/app/v1.6/index.php?act=member_account&op=modify_paypwd_step5";
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // This is the method's RemoteDataHandler.Callback parameter, which shadows the
                // popup's own callback field.
                if (callback != null) {
                    callback.dataLoaded(data);
                }
            }
        });
    }

    /**
     * Concatenates the stack's entries in its iteration order; returns null only when pwdStack is
     * null.
     */
    public String getPWdString() {
        if (pwdStack != null) {
            StringBuffer pwd = new StringBuffer();
            for (String str : (Iterable<String>) pwdStack) {
                pwd.append(str);
            }
            return pwd.toString();
        }
        return null;
    }

    /**
     * Sends only the login key and the single entry; like setPayPwd, it leaves handling of the
     * response to the caller.
     */
    private void checkPwd(String pwd, RemoteDataHandler.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("password", pwd);

        String url = "https://www.mall.example/app/v1.6/index.php?act=member_buy&op=check_password";
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (callback != null) {
                    callback.dataLoaded(data);
                }
            }
        });
    }

    public void init() {
        View rootView = getContentView();
        TextView tip = rootView.findViewById(R.id.tip);
        ImageView close = rootView.findViewById(R.id.close);
        TextView tipInfoView = rootView.findViewById(R.id.tipInfo);
        // An empty tip leaves whatever text the layout already shows.
        if (!ShopHelper.isEmpty(tipInfo)) {
            tipInfoView.setText(tipInfo);
        }
        tipInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipListener != null) {
                    tipListener.onClick(v);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Captured by the listener now but filled further down; this works because the listener
        // runs only on later key presses.
        final TextView[] textCodes = new TextView[6];
        pwdStack.setStackChangedListener(new PwdStack.StackChangedListener() {
            @Override
            public void onChange(int size, Object obj, boolean isPush) {
                // size is the count after the change. A push to a fourth digit gives size 4 and
                // masks cell 3; a pop from four digits gives size 3 and clears cell 3, the slot
                // just vacated.
                if (isPush) {
                    // 添加
                    textCodes[size - 1].setText("*");
                } else {
                    // 删除
                    textCodes[size].setText("");
                }
                // Pushes are capped at six below, so size 6 follows only the sixth push. While a
                // request is pending the stack stays full and further digit keys are ignored,
                // though delete still pops.
                if (size == 6) {
                    if (type == 0) {        // 设置密码
                        // First round: store the entry, blank all six cells and empty the stack so
                        // the same cells take the confirmation.
                        if (first) {
                            pwd = getPWdString();
                            tip.setText("请再次输入支付密码");
                            first = false;
                            textCodes[0].setText("");
                            textCodes[1].setText("");
                            textCodes[2].setText("");
                            textCodes[3].setText("");
                            textCodes[4].setText("");
                            textCodes[5].setText("");
                            pwdStack.clear();
                        } else {
                            // Second round: both entries go to the server together; nothing here
                            // compares them first.
                            String pwd2 = getPWdString();
                            setPayPwd(pwd, pwd2, new RemoteDataHandler.Callback() {
                                @Override
                                public void dataLoaded(ResponseData data) {
                                    if (data.getCode() == 200) {
                                        ShopHelper.showMessage(getContext(), "设置支付密码成功");
                                        if (callback != null) {
                                            // Reads the stack again at response time, which gives
                                            // the confirmation entry unless keys changed it
                                            // meanwhile.
                                            callback.done(getPWdString());
                                        }
                                        dismiss();

                                    } else {
                                        // On failure the cells and the stack keep the six digits,
                                        // unlike the type 1 branch.
                                        ShopHelper.showApiError(getContext(), data.getJson());
                                    }
                                }
                            });
                        }
                    } else if (type == 1) { // 输入密码
                        // Type 1 verifies the single entry; any type other than 0 or 1 does
                        // nothing when six digits are reached.
                        checkPwd(getPWdString(), new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                if (data.getCode() == 200) {
                                    if (callback != null) {
                                        callback.done(getPWdString());
                                    }
                                    dismiss();
                                } else {
                                    ShopHelper.showApiError(getContext(), data.getJson());

                                    // A rejected password is wiped from the cells and the stack so
                                    // the user can type it again.
                                    textCodes[0].setText("");
                                    textCodes[1].setText("");
                                    textCodes[2].setText("");
                                    textCodes[3].setText("");
                                    textCodes[4].setText("");
                                    textCodes[5].setText("");

                                    pwdStack.clear();
                                }
                            }
                        });
                    }

                }
            }
        });
        // Shared by all eleven keys, and each key's tag is its value. The tag must be a String or
        // null, since it is cast without a check.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                String tag = (String) obj;
                // The delete key is recognised by the tag "delete", not by its id.
                if ("delete".equals(tag)) {
                    pwdStack.pop();
                } else {
                    // Ignores keys with an empty or missing tag, and any digit beyond the sixth.
                    if (pwdStack.size() < 6 && !ShopHelper.isEmpty(tag)) {
                        pwdStack.push(tag);
                    }
                }
            }
        };
        TextView code1 = rootView.findViewById(R.id.code1);
        TextView code2 = rootView.findViewById(R.id.code2);
        TextView code3 = rootView.findViewById(R.id.code3);
        TextView code4 = rootView.findViewById(R.id.code4);
        TextView code5 = rootView.findViewById(R.id.code5);
        TextView code6 = rootView.findViewById(R.id.code6);
        // Index order matches on-screen order, so index i is the cell for digit number i+1.
        textCodes[0] = code1;
        textCodes[1] = code2;
        textCodes[2] = code3;
        textCodes[3] = code4;
        textCodes[4] = code5;
        textCodes[5] = code6;

        TextView char1View = rootView.findViewById(R.id.char1);
        TextView char2View = rootView.findViewById(R.id.char2);
        TextView char3View = rootView.findViewById(R.id.char3);
        TextView char4View = rootView.findViewById(R.id.char4);
        TextView char5View = rootView.findViewById(R.id.char5);
        TextView char6View = rootView.findViewById(R.id.char6);
        TextView char7View = rootView.findViewById(R.id.char7);
        TextView char8View = rootView.findViewById(R.id.char8);
        TextView char9View = rootView.findViewById(R.id.char9);
        TextView char0View = rootView.findViewById(R.id.char0);
        // It shares the digit listener, so its tag alone decides whether a press pops a digit.
        ImageView charDeleteView = rootView.findViewById(R.id.charDelete);

        char1View.setOnClickListener(listener);
        char2View.setOnClickListener(listener);
        char3View.setOnClickListener(listener);
        char4View.setOnClickListener(listener);
        char5View.setOnClickListener(listener);
        char6View.setOnClickListener(listener);
        char7View.setOnClickListener(listener);
        char8View.setOnClickListener(listener);
        char9View.setOnClickListener(listener);
        char0View.setOnClickListener(listener);
        charDeleteView.setOnClickListener(listener);
    }

}
