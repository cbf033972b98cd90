/*
 * Draws a circular progress indicator: a grey full ring, a coloured arc over it in proportion to
 * the stored progress, and the percentage as text in the middle. setProgress clamps the value and
 * asks for a redraw. On each pass, onDraw works out every size again from the current view bounds
 * and the screen density, reusing one Paint and one RectF.
 */
package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to 100, with the percentage
 * in its centre.
 */
public class RoundProgressBar extends View {
    /**
     * Denominator for the sweep angle: a progress of 25 gives 360 * 25 / 100 = 90 degrees.
     */
    private static final int MAX = 100;
    /**
     * Shared by the ring, the arc and the text. onDraw resets style, stroke width and colour
     * before drawing each of them, so the order of those setters matters.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mRingColor;
    private final int mProgressColor;
    /**
     * Stays within 0..100 once set through setProgress; starts at 0.
     */
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingColor = Color.parseColor("#DDDDDD");
        mProgressColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * Values outside 0..100 are clamped. Safe to call from any thread.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, MAX));
        // postInvalidate rather than invalidate lets the call come from a thread other than the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke of 3 dp, converted to pixels.
        float stroke = getResources().getDisplayMetrics().density * 3;
        // Inset by one stroke so the line stays inside the view; on a 200x120 px view at density 2
        // the radius is 60 - 6 = 54.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mRingColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setColor(mProgressColor);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; useCenter false draws only the
        // outline arc, not a pie slice.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(radius * 0.6f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Shifts the baseline by half of ascent plus descent so the glyphs sit vertically centred
        // on cy.
        canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
