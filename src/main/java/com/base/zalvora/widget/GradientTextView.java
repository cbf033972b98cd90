/*
 * Paints the text through a horizontal gradient between two fixed colours, rebuilt on each size
 * change so that it spans the view's current width.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text is painted with a left-to-right gold gradient instead of a flat color.
 */
public class GradientTextView extends AppCompatTextView {
    private static final int START_COLOR = 0xFFFFE7A8;
    private static final int END_COLOR = 0xFFE8A93C;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // CLAMP keeps the end colour past x = w; before the first size change, the paint has no
        // shader and the text keeps its plain colour.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
