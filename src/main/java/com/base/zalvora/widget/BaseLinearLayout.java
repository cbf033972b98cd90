/*
 * Base for compound views that stores the creating context and then calls the subclass's init from
 * the constructor. Both shorter constructors chain to the three-argument one, so init runs once
 * per instance whichever constructor is used.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {
    protected Context mContext;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // mContext is set before init so subclasses can use it there. init runs before any
        // subclass field initializers, so inside it subclass fields still hold their default
        // values.
        init(context, attrs, defStyleAttr);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init(context, attrs, defStyleAttr);
    }

    public abstract void init(Context context, AttributeSet attrs, int defStyle);
}
