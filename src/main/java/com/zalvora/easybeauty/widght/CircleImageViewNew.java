/*
 * Adds no behaviour to CircleImageView: both constructors pass straight through, so the view can
 * be created in code or inflated with layout attributes.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvora.easybeauty.custom.CircleImageView;

/**
 * Round avatar used by the discovery pages.
 */
public class CircleImageViewNew extends CircleImageView {

    public CircleImageViewNew(Context context) {
        super(context);
    }

    public CircleImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
