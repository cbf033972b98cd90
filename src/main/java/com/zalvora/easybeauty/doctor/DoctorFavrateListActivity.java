/*
 * Shows the activity_doctor_favrate_list layout in full-screen mode. It loads no data and handles
 * no input.
 */
package com.zalvora.easybeauty.doctor;

import android.os.Bundle;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;

public class DoctorFavrateListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_favrate_list);
        fullScreen(this);
    }
}
