/*
 * Base for popup windows in which only the single-argument constructor switches on full-screen
 * mode. The sized and animation-flag constructors keep the library's default.
 */
package com.base.zalvora.widget;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseFullScreenFloat extends BasePopupWindow {
    public BaseFullScreenFloat(Context context) {
        super(context);
        setPopupWindowFullScreen(true);
    }

    public BaseFullScreenFloat(Context context, int width, int height) {
        super(context, width, height);
    }

    public BaseFullScreenFloat(Context context, boolean hasAnimation) {
        super(context, hasAnimation);
    }
}
