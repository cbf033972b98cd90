/*
 * Text view that cycles through a list of texts, fading each one in, holding it for a duration in
 * milliseconds, then fading it out and moving to the next. start shows the current text and posts
 * animRunnable after the duration. The runnable's fade-out listener advances the index, wrapping
 * to the first text, calls start again and reports the new index to an optional callback. The loop
 * runs while isShown is true, which attaching sets and stop clears. Detaching calls stop, which
 * also cancels the running animation and removes the pending runnable.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

public class FadingTextView extends AppCompatTextView {
    private final int DEFAULT_DURATION = 3000;

    /**
     * 显示长度(5000 = 5 second)
     */
    private int duration;

    /**
     * 内容数组
     */
    private CharSequence[] textContents;

    /**
     * 动画-透明度动画
     */
    private Animation fadeInAnimation, fadeOutAnimation;

    /**
     * 判断是否显示
     */
    private boolean isShown;

    public FadingTextView(Context context) {
        this(context, null);
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FadingTextView);
        // Falls back to 3000 ms when the attribute is absent. The texts stay null unless the
        // attribute or a setter supplies them.
        duration = a.getInteger(R.styleable.FadingTextView_duration, DEFAULT_DURATION);
        textContents = a.getTextArray(R.styleable.FadingTextView_texts);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isShown = true; // 初始化此TextView已经显示
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * 设置显示内容
     */
    public void setTexts(String... content) {
        if (content.length < 1)
            throw new IllegalArgumentException("This TextView's contents' length must more than 1");
        // textPosition is not reset, so the cycle continues from its current index into the new
        // array.
        textContents = content;
    }

    /**
     * 设置显示内容
     */
    public void setTexts(int resId) {
        String[] array = getContext().getResources().getStringArray(resId);
        if (array != null) {
            if (array.length < 1)
                throw new IllegalArgumentException("This TextView's contents' length must more than 1");
            textContents = array;
        }
    }

    /**
     * 设置动画时间
     */
    public void setDuration(int duration) {
        if (duration < 1)
            throw new IllegalArgumentException("duration must more than 1");
        // A cycle already posted keeps its old delay; the new value is used from the next start.
        this.duration = duration;
    }

    public CharSequence[] getTextContents() {
        return textContents;
    }

    public void start() {
        setText(textContents[textPosition]);
        startAnimation(fadeInAnimation); // 开始动画
        // stop's removeCallbacks removes every pending post of this runnable, which ends the cycle
        // even between fades.
        postDelayed(animRunnable, duration); // duration毫秒后运行-启动自身
    }

    private void stop() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        isShown = false; //设定为不再显示
        removeCallbacks(animRunnable); // 从消息队列中移除
    }

    private int textPosition = 0;   //当前显示文本的下标
    /**
     * 启动动画
     */
    private final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimation(fadeOutAnimation); // 开始渐变动画
            // getAnimation returns the fade-out just started. The listener is set on each run and
            // replaces the previous one on that shared Animation.
            getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Checking isShown ends the loop when the view was detached during the
                    // fade-out.
                    if (isShown) {
                        // Example: with three texts, index 2 wraps to 0 and index 0 goes to 1.
                        textPosition = textPosition == textContents.length - 1 ? 0 : textPosition + 1;
                        start();
                        if(null != callback){
                            // The callback receives the index of the text that start has just
                            // shown.
                            callback.done(textPosition);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    };


    Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void done(int position);
    }

}
