// Stand-in for AChartEngine (org.achartengine, with per-value colour hooks), written from this project's calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Locale;
import java.util.Map;

/**
 * A view drawing the dataset as a line chart with the renderer's settings: title on top, y labels
 * on the left, x labels (numbers and texts) below, optional grid, lines with point marks and value
 * texts, and a legend. It reads the dataset and renderer on every draw, so changing them and
 * invalidating redraws the chart.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This stub builds the view straight from a dataset and a renderer, unlike AChartEngine's
     * GraphicalView, whose constructor takes a chart object and leaves the drawing to that chart.
     */
    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    private static String format(double value) {
        if (Math.abs(value - Math.rint(value)) < 1e-9) {
            return String.valueOf((long) Math.rint(value));
        }
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * This stub lays out and draws the whole line chart here on each draw, and it has no touch
     * handling, unlike AChartEngine's GraphicalView, which hands drawing to its chart and can pan
     * and zoom on touch when the renderer allows it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = mRenderer;
        int width = getWidth();
        int height = getHeight();
        float labelSize = r.getLabelsTextSize();
        String title = r.getChartTitle();
        boolean hasTitle = title != null && title.length() > 0;
        boolean legend = r.isShowLegend() && mDataset.getSeriesCount() > 0;

        float top = (hasTitle ? r.getChartTitleTextSize() * 1.6f : 0) + labelSize;
        float bottom = height - labelSize * 2 - (legend ? r.getLegendTextSize() * 1.6f : 0);
        float left = labelSize * 3 + r.getYLabelsPadding();
        float right = width - labelSize * 1.5f;
        if (right <= left || bottom <= top) {
            return;
        }

        mPaint.setStyle(Paint.Style.FILL);
        if (r.isApplyBackgroundColor()) {
            mPaint.setColor(r.getMarginsColor());
            canvas.drawRect(0, 0, width, height, mPaint);
            mPaint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        if (hasTitle) {
            mPaint.setColor(r.getLabelsColor());
            mPaint.setTextSize(r.getChartTitleTextSize());
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, width / 2f, r.getChartTitleTextSize() * 1.2f, mPaint);
        }

        // ranges: set bounds win, otherwise the data's
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        if (!Double.isNaN(r.getXAxisMin())) {
            minX = r.getXAxisMin();
        }
        if (!Double.isNaN(r.getXAxisMax())) {
            maxX = r.getXAxisMax();
        }
        if (!Double.isNaN(r.getYAxisMin())) {
            minY = r.getYAxisMin();
        }
        if (!Double.isNaN(r.getYAxisMax())) {
            maxY = r.getYAxisMax();
        }
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        double xScale = (right - left) / (maxX - minX);
        double yScale = (bottom - top) / (maxY - minY);

        // y labels and horizontal grid lines
        mPaint.setTextSize(labelSize);
        mPaint.setStrokeWidth(1f);
        int yLabels = r.getYLabels();
        for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
            double value = minY + (maxY - minY) * i / yLabels;
            float y = (float) (bottom - (value - minY) * yScale);
            mPaint.setColor(r.getYLabelsColor());
            mPaint.setTextAlign(r.getYLabelsAlign());
            float x = r.getYLabelsAlign() == Paint.Align.LEFT ? left - r.getYLabelsPadding()
                    : r.getYLabelsAlign() == Paint.Align.RIGHT ? left - labelSize / 2 : left - labelSize * 1.5f;
            canvas.drawText(format(value), Math.max(0, x), y + labelSize / 3, mPaint);
            if (r.isShowGrid()) {
                mPaint.setColor(0x40ffffff & r.getAxesColor());
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }
        // x labels: numbers, then texts; vertical grid lines at each
        mPaint.setColor(r.getXLabelsColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        int xLabels = r.getXLabels();
        for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
            double value = minX + (maxX - minX) * i / xLabels;
            drawXLabel(canvas, format(value), (float) (left + (value - minX) * xScale), top, bottom, labelSize);
        }
        for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
            if (label.getKey() >= minX && label.getKey() <= maxX) {
                drawXLabel(canvas, label.getValue(), (float) (left + (label.getKey() - minX) * xScale),
                        top, bottom, labelSize);
            }
        }
        // axes
        mPaint.setColor(r.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        canvas.drawLine(left, top, left, bottom, mPaint);

        // series
        for (int s = 0; s < mDataset.getSeriesCount() && s < r.getSeriesRendererCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.getSeriesRendererAt(s);
            int count = series.getItemCount();
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                xs[i] = (float) (left + (series.getX(i) - minX) * xScale);
                ys[i] = (float) (bottom - (series.getY(i) - minY) * yScale);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(sr.getLineWidth());
            for (int i = 1; i < count; i++) {
                mPaint.setColor(sr.getColorByYValue(series.getY(i)));
                canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], mPaint);
            }
            for (int i = 0; i < count; i++) {
                double value = series.getY(i);
                if (sr.getPointStyle() == PointStyle.CIRCLE) {
                    mPaint.setColor(sr.getColorByYValue(value));
                    mPaint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                    mPaint.setStrokeWidth(sr.getPointStrokeWidth());
                    canvas.drawCircle(xs[i], ys[i], r.getPointSize(), mPaint);
                }
                if (sr.isDisplayChartValues()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(sr.getChartValuesTextColor(value));
                    mPaint.setTextSize(sr.getChartValuesTextSize());
                    mPaint.setTextAlign(sr.getChartValuesTextAlign());
                    canvas.drawText(format(value), xs[i], ys[i] - sr.getChartValuesSpacing(), mPaint);
                }
            }
        }

        // legend: a colour mark and the title of each series
        if (legend) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(r.getLegendTextSize());
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            float y = height - r.getLegendTextSize() * 0.5f;
            for (int s = 0; s < mDataset.getSeriesCount() && s < r.getSeriesRendererCount(); s++) {
                String name = mDataset.getSeriesAt(s).getTitle();
                mPaint.setColor(r.getSeriesRendererAt(s).getColor());
                float mark = r.getLegendTextSize() * 0.6f;
                canvas.drawRect(new RectF(x, y - mark, x + mark, y), mPaint);
                mPaint.setColor(r.getLabelsColor());
                canvas.drawText(name == null ? "" : name, x + mark * 1.5f, y, mPaint);
                x += mark * 3 + mPaint.measureText(name == null ? "" : name);
            }
        }
    }

    private void drawXLabel(Canvas canvas, String text, float x, float top, float bottom, float labelSize) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRenderer.getXLabelsColor());
        canvas.drawText(text, x, bottom + labelSize * 1.4f, mPaint);
        if (mRenderer.isShowGrid()) {
            mPaint.setColor(0x40ffffff & mRenderer.getAxesColor());
            canvas.drawLine(x, top, x, bottom, mPaint);
        }
    }
}
