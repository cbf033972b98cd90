// Stand-in for AChartEngine (org.achartengine, with per-value colour hooks), written from this project's calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

/**
 * How one series is drawn: line colour and width, point marks, and the value texts. Subclasses may
 * colour each point and value text by its y value (getColorByYValue, getChartValuesTextColor).
 */
public class XYSeriesRenderer {
    private int mColor = Color.BLUE;
    private PointStyle mPointStyle;
    private boolean mFillPoints;
    private float mLineWidth = 1f;
    private float mPointStrokeWidth = 1f;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize = 10f;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;
    private float mChartValuesSpacing = 5f;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    /** The colour of the line and the point at value y. */
    public int getColorByYValue(double y) {
        return mColor;
    }

    /** The colour of the value text of a point at value y. */
    public int getChartValuesTextColor(double y) {
        return mColor;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public boolean isFillPoints() {
        return mFillPoints;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setPointStrokeWidth(float width) {
        mPointStrokeWidth = width;
    }

    public float getPointStrokeWidth() {
        return mPointStrokeWidth;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setChartValuesTextSize(float size) {
        mChartValuesTextSize = size;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        mChartValuesTextAlign = align;
    }

    public Paint.Align getChartValuesTextAlign() {
        return mChartValuesTextAlign;
    }

    /** Gap in pixels between a point and its value text. */
    public void setChartValuesSpacing(float spacing) {
        mChartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return mChartValuesSpacing;
    }
}
