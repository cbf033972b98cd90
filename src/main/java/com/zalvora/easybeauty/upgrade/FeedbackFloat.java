/*
 * Shows the view_feedback_float layout as a full-screen activity; it binds with ButterKnife but
 * declares no fields or handlers of its own.
 */
package com.zalvora.easybeauty.upgrade;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;

/**
 * 意见反馈
 */

public class FeedbackFloat extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_feedback_float);
        ButterKnife.bind(this);
        fullScreen(this);

    }
}
