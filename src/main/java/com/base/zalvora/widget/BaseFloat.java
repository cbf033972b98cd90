/*
 * Base for popup windows whose content comes from a layout resource chosen by the subclass and
 * which fade in when shown. The popup library asks onCreateContentView for the content, which
 * inflates layoutRes(). Subclasses also supply an init method.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseFloat extends BasePopupWindow {


    public BaseFloat(Context context) {
        super(context);
    }

    public BaseFloat(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(layoutRes());
    }




    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.basepopup_fade_in);
    }

    public abstract int layoutRes();

    public abstract void init();


}
