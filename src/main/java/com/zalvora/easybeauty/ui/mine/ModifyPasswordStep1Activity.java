package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.zalvora.easybeauty.common.MainApplication;

/**
 * First step of changing the login password: an SMS code to the bound mobile ("mobile" extra),
 * then RetrievePasswordCompleteActivity sets the new password with that code.
 */
public class ModifyPasswordStep1Activity extends BindMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommonHeader("修改登录密码");
        mobileInput.setText(getIntent().getStringExtra("mobile"));
        mobileInput.setEnabled(false);
    }

    /** The "mobile" extra is the number as settings show it (masked); the code goes to the bound number. */
    @Override
    protected String mobile() {
        return MainApplication.getInstance().getMobile();
    }

    /** The find-password type, which the new password is then set with. */
    @Override
    protected String smsType() {
        return "3";
    }

    @Override
    protected void commit(final String mobile, final String code) {
        checkCode(mobile, code, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ModifyPasswordStep1Activity.this, RetrievePasswordCompleteActivity.class);
                intent.putExtra("phone", mobile);
                intent.putExtra("code", code);
                startActivity(intent);
                finish();
            }
        });
    }
}
