/*
 * Draws a numeric password field as one outlined strip cut into six equal cells, with a filled dot
 * per entered digit. onDraw does not call super, so the platform never draws the text. A length
 * filter caps input at six, and the cursor, long-press menu and background are turned off, so only
 * the grid shows.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment password field drawn as six boxes, with a dot in each box that holds a
 * digit. The digits themselves are never drawn; getText() returns them.
 */
public class PwdEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters set in the layout, so six is the only length rule.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.parseColor("#DDDDDD"));
        mDotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the outline is inset by half the stroke width to
        // stay inside the view; at density 2 the stroke is 2px and the inset 1px.
        float half = mBorderPaint.getStrokeWidth() / 2;
        float w = getWidth() - half * 2;
        float h = getHeight() - half * 2;
        // Cells split the inner width equally: 300px gives 50px cells, and the five dividers fall
        // at multiples of that.
        float box = w / LENGTH;
        canvas.drawRect(half, half, half + w, half + h, mBorderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + box * i, half, half + box * i, half + h, mBorderPaint);
        }
        // The dot radius is an eighth of the smaller of cell width and height: 50px cells and a
        // 40px height give 5px.
        float radius = Math.min(box, h) / 8;
        int filled = length();
        // Dots fill cells from the left, one per character, each centred in its cell.
        for (int i = 0; i < filled; i++) {
            canvas.drawCircle(half + box * i + box / 2, half + h / 2, radius, mDotPaint);
        }
    }
}
