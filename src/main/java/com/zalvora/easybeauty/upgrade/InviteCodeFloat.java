/*
 * Full-screen popup where a signed-in user enters an invite code and binds it to their account.
 * init must run after the content view exists; it wires the confirm button to bindCode and the
 * cancel button to dismiss. bindCode rejects empty input and sends the code with the login key as
 * a GET request. On code 200 it notifies the registered listener and closes; any other response
 * shows the server's error and leaves the popup open.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class InviteCodeFloat extends BaseFullScreenFloat {
    EditText editText;
    View.OnClickListener listener;

    public InviteCodeFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_invite_code_float);
    }

    /**
     * The listener is called with a null View after a successful bind, so it must not use its
     * argument.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public void init() {
        View rootView = getContentView();
        editText = rootView.findViewById(R.id.secondTitle);
        View sure = rootView.findViewById(R.id.sure);
        View cancel = rootView.findViewById(R.id.cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCode(editText.getText().toString());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void bindCode(String code) {
        // This checks the field's current text rather than the code argument; when called from the
        // confirm button, the two are the same string.
        if (ShopHelper.isEmpty(editText.getText().toString())) {
            ShopHelper.showMessage(getContext(), "请输入您的优惠码！");
            return;
        }
        String url = "https://www.mall.example/app/v1.6/index.php?act=connect&op=byjk_bind_member&key=" + MainApplication.getInstance().getLoginKey();
        url = url + "&invite_code=" + code;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                    dismiss();
                } else {
                    ShopHelper.showApiError(getContext(), data.getJson());
                }
            }
        });
    }
}
