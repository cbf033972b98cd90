// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from this project's calls.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of hollow circles, one per page, centred in the view, with a filled circle that slides
 * to the current page as the pager scrolls.
 */
public class CircleNavigator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleCount;
    private int mCircleColor = 0xffffffff;
    private int mRadius;
    private int mCircleSpacing;
    private int mStrokeWidth;
    private int mCurrentIndex;
    private float mOffset;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = Math.round(3 * density);
        mCircleSpacing = Math.round(8 * density);
        mStrokeWidth = Math.max(1, Math.round(density));
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        invalidate();
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    public void setCircleSpacing(int spacing) {
        mCircleSpacing = spacing;
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset) {
        mCurrentIndex = position;
        mOffset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        mOffset = 0f;
        invalidate();
    }

    /**
     * There is no onMeasure here, so wrap_content gets all the space the parent offers and the row
     * is centred in it. The library's CircleNavigator works out a wrap_content size from the
     * circle count, radius, spacing and stroke width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mCircleCount <= 0) {
            return;
        }
        float step = mRadius * 2 + mCircleSpacing;
        float total = mCircleCount * mRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
        float startX = (getWidth() - total) / 2f + mRadius;
        float cy = getHeight() / 2f;
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        float index = Math.min(mCurrentIndex + mOffset, mCircleCount - 1);
        canvas.drawCircle(startX + index * step, cy, mRadius, mPaint);
    }
}
