/*
 * Full-screen popup for an account with a pending deletion request that offers only one action,
 * cancelling it. init must be called after construction: it fills in the ID and request time,
 * wires the button, and turns off dismissal and touches outside. Back presses are consumed too, so
 * the popup closes only when the cancel request returns 200.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

import java.util.HashMap;

public class LogoutFloat extends BaseFullScreenFloat {
    public LogoutFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_logout_float);
    }

    public void init(String ID, String endTime) {
        View view = getContentView();
        TextView memberID = view.findViewById(R.id.memberID);
        memberID.setText("• 您ID为 " + ID + " 的账户 已于 " + endTime + " 发起注销申请");
        TextView perform = view.findViewById(R.id.perform);
        perform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消注销
                cancelLogout();
            }
        });
        // With outside touches off, the cancel button is the only way to leave the popup.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    // 取消账户注销
    private void cancelLogout() {
        HashMap<String, String> params = new HashMap<>();
        // The login key identifies the account to cancel; on failure the API error is shown and
        // the popup stays open.
        params.put("key", MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_index&op=accountDestroyCancel", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    if (responseData.getCode() == 200) {
                        dismiss();
                    } else {
                        ShopHelper.showApiError(getContext(), responseData.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Returning true swallows the back key, so the popup cannot be dismissed that way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onDispatchKeyEvent(event);
        }
    }
}
