/*
 * ButterKnife.bind uses this binding for TimeCountView. The constructor finds the hour, minute and
 * second TextViews by id in the source view and stores them in the view's fields. unbind clears
 * the three fields and its own target.
 */
package com.base.zalvora.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeCountView_ViewBinding implements Unbinder {
    private TimeCountView target;

    public TimeCountView_ViewBinding(TimeCountView target) {
        this(target, target);
    }

    public TimeCountView_ViewBinding(TimeCountView target, View source) {
        this.target = target;

        target.limitHour = Utils.findRequiredViewAsType(source, R.id.limitHour, "field 'limitHour'", TextView.class);
        target.limitMinute = Utils.findRequiredViewAsType(source, R.id.limitMinute, "field 'limitMinute'", TextView.class);
        target.limitSecond = Utils.findRequiredViewAsType(source, R.id.limitSecond, "field 'limitSecond'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeCountView target = this.target;
        // Unbind can run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.limitHour = null;
        target.limitMinute = null;
        target.limitSecond = null;
    }
}
