/*
 * A TextView that takes its typeface from TypefaceApplication by index, either from the b_font XML
 * attribute at construction or later through setTextStyle. It can draw a strike-through line when
 * the centerLine attribute is set, and it reports every setText call to an optional listener as a
 * plain string.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {
    public TypefaceTextView(Context context) {
        this(context, null, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    OnTextChangedListener onTextChangedListener;

    public OnTextChangedListener getOnTextChangedListener() {
        return onTextChangedListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * This four-argument TextView constructor exists only from API level 21.
     */
    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }


    /**
     * 设置文本样式
     * @param b_font 字体的下标
     */
    public void setTextStyle(int b_font) {
       Typeface typeface= TypefaceApplication.getInstance(getContext()).get(b_font);
       if (typeface!=null){
           this.setTypeface(typeface);
       }
    }


    /**
     * 初始化 样式
     * @param context 上下文
     * @param attrs 属性
     * @param defstyle 默认样式
     */
    private void init(Context context,  AttributeSet attrs, int defstyle){
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        if (typedArray!=null){
            // Without the attribute, -1 is passed to get, which returns the default normal
            // typeface.
            int b_font=typedArray.getInt(R.styleable.TypefaceTextView_b_font,-1);
            Typeface typeface= TypefaceApplication.getInstance(context).get(b_font);
            if (typeface!=null){
                this.setTypeface(typeface);
            }
            //中心线
            if (typedArray.getBoolean(R.styleable.TypefaceTextView_centerLine,false)){
                TextPaint textPaint=this.getPaint();
                textPaint.setStrokeWidth(2);
                // setFlags replaces all paint flags, so only strike-through and anti-alias remain
                // set after this.
                textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint
                        .ANTI_ALIAS_FLAG);
            }
            // The TypedArray goes back to the shared pool here, so it must not be read after this
            // call.
            typedArray.recycle();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // TextView's constructor also calls setText, but the listener is still null at that point,
        // so only later text changes reach it; null text is reported as an empty string.
        if (onTextChangedListener!=null){
            onTextChangedListener.onTextChanged(text == null ? "" : text.toString());
        }
    }

    public interface OnTextChangedListener{
        void onTextChanged(String value);
    }
}
