package com.zalvora.easybeauty.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvora.easybeauty.custom.CircleImageView;

/**
 * Round copy of a goods image that flies to the cart icon.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
