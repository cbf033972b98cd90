/*
 * Draws a horizontal progress bar as stacked rounded rectangles: a full-size background, a filled
 * bar whose width is the share progress/total of the view width, and a 2px outline. Colors are
 * read once from XML attributes in the constructor. setProgress stores both values and schedules a
 * redraw, and onDraw reads them on each pass.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvora.easybeauty.R;

public class RoundedRectProgressBar extends View {

    /**
     * One Paint is shared by every drawing step, so each step sets its own color and style before
     * drawing.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backColor;//背景颜色
    private int barColor;//醒目条颜色
    private int textColor;//进度条字体颜色
    private float radius;//圆角

    int progress = 0;
    int total = 0;

    public RoundedRectProgressBar(Context context) {
        this(context, null);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resolves the view's attributes against the current theme; the TypedArray has to be
        // recycled after reading, which happens after the loop.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedRectProgressBar, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        // Only attributes actually present are visited, so a color that is not given stays 0,
        // which as a color int is fully transparent.
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // The case labels are positions within the RoundedRectProgressBar styleable array, as
            // returned by getIndex.
            switch (attr) {
                case 0: // backColor
                    backColor = typedArray.getColor(attr, Color.GRAY);
                    break;
                case 1: // barColor
                    barColor = typedArray.getColor(attr, Color.GREEN);
                    break;
                case 2: // textColor
                    textColor = typedArray.getColor(attr, Color.WHITE);
                    break;

            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        radius = getMeasuredHeight()/5;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(backColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), 40, 40, mPaint);

        //画属性条
        mPaint.setColor(barColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Bar width is width*progress/total in integer math, e.g. 300*45/100 = 135; total of 0 draws
        // an empty bar, and progress above total draws past the right edge.
        canvas.drawRoundRect(new RectF(0, 0, total == 0 ? 0 : getMeasuredWidth() * progress / total, getMeasuredHeight()), 40, 40, mPaint);

        //百分比文字位置，绘制内容为空
        String proText = progress+"%";
        mPaint.setColor(textColor);
        mPaint.setTextSize(getMeasuredHeight() / 1.2f);
        canvas.drawText("", (total == 0 ? 0 : getMeasuredWidth() * progress / total) - mPaint.measureText(proText) - 10, getMeasuredHeight() / 2.0f - mPaint.getFontMetrics().ascent / 2 - mPaint.getFontMetrics().descent / 2, mPaint);

        //画边框
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
        // Inset by 1 on each side so that the 2px stroke, which is centered on the path, stays
        // inside the view bounds.
        canvas.drawRoundRect(new RectF(1,1,getMeasuredWidth()-1,getMeasuredHeight()-1),40,40,mPaint);


    }

    /**
     * 设置进度
     */
    public void setProgress(int pro, int total) {
        progress = pro;
        this.total = total;
        // postInvalidate may be called off the UI thread; the values are stored unchecked, so
        // onDraw receives them exactly as passed.
        postInvalidate();
    }

}
