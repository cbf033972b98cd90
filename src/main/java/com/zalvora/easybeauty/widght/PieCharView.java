/*
 * Draws a square ring chart with optional centered logo and text. Each draw first paints a wide
 * background band in shadowColor. If total is 0, it paints a full ring in defaultColor. Otherwise
 * it paints one arc per Item, sized by its share of total and laid end to end clockwise from
 * currentAngle, with 0 at the top. The canvas is then rotated back so the logo bitmap and each
 * StringItem line draw upright. The setters only store values, so callers must trigger a redraw
 * themselves after changing them.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.R;

import java.util.List;

/**
 * 圆环
 */
public class PieCharView extends View {
    private static final String TAG = "PieCharView";

    private Paint mPaint;
    /**
     * 圆环的宽度
     */
    private float circleStroke;
    /**
     * 默认颜色
     */
    int defaultColor;
    /**
     * 阴影半径
     */
    private float shadowRadus;
    /**
     * 阴影颜色
     */
    private int shadowColor;
    /**
     * 各段数据
     */
    List<Item> items;
    /**
     * 中心内容
     */
    List<StringItem> stringItems;

    /**
     * Drawable resource id of the center logo. It is drawn only when the value is above 0, so the
     * default -1 means no logo.
     */
    int pieLogo = -1;

    public int getPieLogo() {
        return pieLogo;
    }

    public void setPieLogo(int pieLogo) {
        this.pieLogo = pieLogo;
    }

    public List<StringItem> getStringItems() {
        return stringItems;
    }

    public void setStringItems(List<StringItem> stringItems) {
        this.stringItems = stringItems;
    }

    /**
     * 正方形宽度
     */
    private int totalSize;
    /**
     * 总共角度
     */
    private int totalAngle = 360;

    /**
     * 开始角度
     */
    float currentAngle = 0;

    /**
     * 总份数，为0时绘制空圆环
     */
    private float total = 100f;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public PieCharView(Context context) {
        this(context, null);
    }

    public PieCharView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint();
        // Attributes are read by styleable index. When an attribute is absent, the literal default
        // is used as-is, in pixels for the dimensions.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieCharView);
        if (typedArray != null) {
            typedArray.getInt(0, 0);
            circleStroke = typedArray.getDimension(4, 20);
            defaultColor = typedArray.getColor(0, 0xFFF29B7E);
            shadowRadus = typedArray.getDimension(2, 20);
            shadowColor = typedArray.getColor(1, 0xFFF5F5F5);
            currentAngle = typedArray.getFloat(3, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used, and the height is set to match, so the view is always
        // square. With an EXACTLY width of 300 it measures 300x300. Under AT_MOST or UNSPECIFIED,
        // the stored totalSize (0 at first) is kept within the limit.
        totalSize = resolveSize(totalSize, widthMeasureSpec);
        setMeasuredDimension(totalSize, totalSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSecondCircle(canvas);
    }

    private void drawSecondCircle(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rotating by -90 around the center moves angle 0 from three o'clock to the top. Positive
        // sweeps then run clockwise from there.
        canvas.save();
        // 圆环从0点开始绘制
        canvas.rotate(-90, totalSize / 2, totalSize / 2);

        float cx = totalSize / 2;
        float cy = totalSize / 2;
        // A sweep gradient with three equal colors gives a solid color through the shader.
        int[] colors = {
                shadowColor, shadowColor, shadowColor
        };
        SweepGradient sweepGradient = new SweepGradient(cx, cy, colors, null);
        mPaint.setShader(sweepGradient);
        // 默认白色阴影
        mPaint.setStrokeWidth(circleStroke + shadowRadus * 2);
        // The oval is inset by half the stroke plus the shadow radius, so the widest stroke stays
        // inside the view. With totalSize 300, circleStroke 20 and shadowRadus 20, the arc radius
        // is 120. The shadow band spans radii 90 to 150, and the colored ring spans 110 to 130.
        canvas.drawArc(circleStroke / 2 + shadowRadus, circleStroke / 2 + shadowRadus, totalSize
                - circleStroke / 2 - shadowRadus, totalSize - circleStroke / 2 - shadowRadus, 0,
                360, false, mPaint);

        mPaint.setStrokeWidth(circleStroke);
        // Exact float comparison: only a total of precisely 0 takes the empty path, and items are
        // then ignored.
        if (total == 0f) {
            // 空的
            cx = totalSize / 2;
            cy = totalSize / 2;
            colors = new int[] {
                    defaultColor, defaultColor, defaultColor
            };
            sweepGradient = new SweepGradient(cx, cy, colors, null);
            mPaint.setShader(sweepGradient);
            canvas.drawArc(circleStroke / 2 + shadowRadus, circleStroke / 2 + shadowRadus,
                    totalSize - circleStroke / 2 - shadowRadus, totalSize - circleStroke / 2
                            - shadowRadus, 0, 360, false, mPaint);
        } else {
            if (items != null) {
                float startAngle = currentAngle;
                for (int i = 0, size = items.size(); i < size; i++) {
                    // Each arc sweeps data/total*360 degrees, so with total 100 an item of 25
                    // covers 90 degrees. If the data sum exceeds total, the arcs run past a full
                    // turn and overlap.
                    Item item = items.get(i);
                    // x:百分比数=360:100 百分比数/总份数
                    float angle = (item.data / this.total) * totalAngle;
                    cx = totalSize / 2;
                    cy = totalSize / 2;
                    int[] startColor = {
                            item.color, item.color, item.color
                    };
                    sweepGradient = new SweepGradient(cx, cy, startColor, null);
                    mPaint.setShader(sweepGradient);
                    canvas.drawArc(circleStroke / 2 + shadowRadus, circleStroke / 2 + shadowRadus,
                            totalSize - circleStroke / 2 - shadowRadus, totalSize - circleStroke / 2
                                    - shadowRadus, startAngle, angle, false, mPaint);
                    // Next arc starts where this one ended.
                    startAngle += angle;
                }
            }
        }
        // Resetting the paint drops the ring shader so the logo and text are not tinted by it. The
        // +90 rotation cancels the earlier -90.
        canvas.save();
        // 恢复真实的角度，将logo和图标恢复到正向状态
        mPaint.reset();
        mPaint.setAntiAlias(true);
        canvas.rotate(90, totalSize / 2, totalSize / 2);
        //画中间的logo
        if (pieLogo > 0) {
            // The bitmap is decoded on every draw. It is centered horizontally with its top at
            // totalSize/3.5, so a 350px view places the top at 100.
            Bitmap portrait = BitmapFactory.decodeResource(getResources(), pieLogo);
            // 获取原始图片与得到的头像的宽高
            int width = portrait.getWidth();
            int height = portrait.getHeight();
            canvas.drawBitmap(portrait, (totalSize - width) / 2, totalSize / 3.5f, mPaint);
        }

        // Each line receives its index, which drawText uses to pick its vertical position.
        if (stringItems != null) {
            for (int i = 0, size = stringItems.size(); i < size; i++) {
                StringItem item = stringItems.get(i);
                drawText(canvas, item, i);
            }
        }
    }

    /**
     * Index 0 uses the vertical center as baseline. Any other index sits one line height plus 10dp
     * below it, using the line height measured at item.size.
     */
    private void drawText(Canvas canvas, StringItem item, int i) {
        mPaint.reset();
        // 获取View相对于自身的坐标，
        int w = getWidth();
        int h = getHeight();
        String content = item.text;

        mPaint.setAntiAlias(true);
        // 设置绘图起点x
        float x = 0;
        // 设置paint对象颜色
        mPaint.setColor(item.color);

        // With a non-empty pre, the full text is measured at item.size to center the whole line.
        // pre is drawn at preSize from the left edge of that block. The rest of text after the
        // first occurrence of pre is then drawn at item.size, starting right after pre.
        if (!ShopHelper.isEmpty(item.pre)) {
            // 绘制带境界点的
            // 设置paint对象颜色
            mPaint.setColor(item.color);
            // 设置文字大小
            mPaint.setTextSize(item.size);
            // 是否加粗
            mPaint.setFakeBoldText(item.bold);

            // 获取整段文字的宽度，用于居中显示
            float strWidth1 = mPaint.measureText(item.text);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // ceil()向上对浮点数取整
            int heightPixelsPaint = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            //-----------------------------------------------------------
            // 设置文字大小
            mPaint.setTextSize(item.preSize);
            canvas.drawText(item.pre, (w - strWidth1) / 2,
                    i == 0 ? (h / 2) : (h / 2 + heightPixelsPaint + ShopHelper.dp2px(10f)),
                    mPaint);

            // Start x for the remainder: the centered block's left edge plus the width of pre at
            // preSize.
            x = mPaint.measureText(item.pre) + (w - strWidth1) / 2;
            content = item.text.substring(item.text.indexOf(item.pre) + item.pre.length());
        }
        // 设置文字大小
        mPaint.setTextSize(item.size);
        // 是否加粗
        mPaint.setFakeBoldText(item.bold);

        // Measures the full text even when only the remainder is drawn. This width matters only
        // when x is still 0, that is, when there is no pre.
        float strWidth = mPaint.measureText(item.text);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // ceil()向上对浮点数取整
        int heightPixelsPaint = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // A positive x means the pre path has already placed the line's start. Otherwise the whole
        // text is centered.
        canvas.drawText(content, x > 0 ? x : (w - strWidth) / 2,
                i == 0 ? (h / 2) : (h / 2 + heightPixelsPaint + ShopHelper.dp2px(10f)), mPaint);
    }


    /**
     * One ring segment: data is in the same units as the chart's total, and color is the arc
     * color.
     */
    public static class Item {
        public Item(float data, int color) {
            this.data = data;
            this.color = color;
        }

        public float data;
        public int color;
    }

    /**
     * One centered text line. pre and preSize are set only through their setters, and pre triggers
     * the split drawing path.
     */
    public static class StringItem {
        String text;
        String pre;

        public String getPre() {
            return pre;
        }

        public void setPre(String pre) {
            this.pre = pre;
        }

        public int getPreSize() {
            return preSize;
        }

        public void setPreSize(int preSize) {
            this.preSize = preSize;
        }

        int color;
        int size;
        int preSize;
        boolean bold;// 是否加粗

        public StringItem(String text, int color, int size, boolean bold) {
            this.text = text;
            this.color = color;
            this.size = size;
            this.bold = bold;
        }
    }

}
