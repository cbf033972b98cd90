/*
 * Plain Dialog that shows the limi_item layout and exposes its two buttons and text input as
 * public fields for the caller to wire up.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.zalvora.easybeauty.R;

public class timiDialog extends Dialog {
    public  Button btu_on;
    public Button btu_off;
    public  EditText mobileInput;
    public ProgressBar progress;
    public timiDialog(Context context) {
        super(context);
        setContentView(R.layout.limi_item);
        btu_on = findViewById(R.id.btu_on);
        btu_off = findViewById(R.id.btu_off);
        // progress is not looked up here.
        mobileInput= findViewById(R.id.ev3);

    }
}
