/*
 * ReplacementSpan that draws its text as a rounded label. getSize reserves the text width plus
 * padding on both sides, and draw paints a rounded rectangle of that width before the text. Both
 * take the padding from the same paint through padding(), so the reserved and drawn widths agree.
 */
package com.zalvora.easybeauty.upgrade;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small label: the text in its own color on a rounded background, with a
 * little padding on both sides.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    private float padding(Paint paint) {
        // A third of the text size, used both as side padding and as corner radius. 36px text
        // gives 12px, so the label is 24px wider than its text.
        return paint.getTextSize() / 3;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line keeps the height of the paint's own font.
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float pad = padding(paint);
        float width = paint.measureText(text, start, end) + pad * 2;
        // Spans ascent to descent around the baseline y, so the background hugs the glyphs rather
        // than filling the line from top to bottom.
        RectF rect = new RectF(x, y + paint.ascent(), x + width, y + paint.descent());
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, pad, pad, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + pad, y, paint);
        // The paint is shared with the rest of the line, so its color is restored.
        paint.setColor(oldColor);
    }
}
