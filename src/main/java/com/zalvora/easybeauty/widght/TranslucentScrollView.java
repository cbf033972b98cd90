package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.graphics.ColorUtils;

/**
 * ScrollView that fades a bar in while it scrolls: over the first 200dp of scrolling the bar's
 * background goes from transparent to the trans color, and each step is reported as an alpha
 * from 0 to 255.
 */
public class TranslucentScrollView extends ScrollView {

    public interface TranslucentChangedListener {
        void onTranslucentChanged(int alpha);
    }

    private final int mFadeHeight;
    private View mTransView;
    private int mTransColor = Color.WHITE;
    private TranslucentChangedListener mListener;

    public TranslucentScrollView(Context context) {
        this(context, null);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFadeHeight = (int) (200 * getResources().getDisplayMetrics().density);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        mListener = listener;
    }

    /**
     * The bar to fade. Its background is set at once for the current scroll position.
     */
    public void setTransView(View transView) {
        mTransView = transView;
        updateTranslucent();
    }

    public void setTransColor(int color) {
        mTransColor = color;
        updateTranslucent();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTranslucent();
    }

    private void updateTranslucent() {
        if (mTransView == null) return;
        int alpha = (int) (255f * Math.min(getScrollY(), mFadeHeight) / mFadeHeight);
        mTransView.setBackgroundColor(ColorUtils.setAlphaComponent(mTransColor, alpha));
        if (mListener != null) {
            mListener.onTranslucentChanged(alpha);
        }
    }
}
