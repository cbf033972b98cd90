package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.zalvora.easybeauty.common.MainApplication;

/**
 * Changes the bound mobile ("mobile" extra): an SMS code to the bound number proves the owner, then
 * BindMobileActivity binds the new number and its result goes back to the caller.
 */
public class UnbindMobileActivity extends BindMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommonHeader("更换手机号");
        mobileInput.setText(getIntent().getStringExtra("mobile"));
        mobileInput.setEnabled(false);
    }

    /** The "mobile" extra is the number as settings show it (masked); the code goes to the bound number. */
    @Override
    protected String mobile() {
        return MainApplication.getInstance().getMobile();
    }

    @Override
    protected void commit(String mobile, String code) {
        checkCode(mobile, code, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(UnbindMobileActivity.this, BindMobileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
    }
}
