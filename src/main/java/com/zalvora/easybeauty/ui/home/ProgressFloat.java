/*
 * A full-screen float built from a Context passed straight to BaseFullScreenFloat;
 * onCreateContentView returns null and provides no content view.
 */
package com.zalvora.easybeauty.ui.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.base.zalvora.widget.BaseFullScreenFloat;

public class ProgressFloat extends BaseFullScreenFloat {

    public ProgressFloat(@NonNull Context context) {
        super(context);

    }

    @Override
    public View onCreateContentView() {
        return null;
    }


}
