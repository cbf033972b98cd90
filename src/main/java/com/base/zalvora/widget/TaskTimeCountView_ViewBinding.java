/*
 * ButterKnife.bind uses this binding for TaskTimeCountView. The constructor looks up each of the
 * six TextView ids in the source view and assigns it to the matching field. unbind clears those
 * fields and its own target, so the view hierarchy is no longer referenced through them.
 */
package com.base.zalvora.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TaskTimeCountView_ViewBinding implements Unbinder {
    private TaskTimeCountView target;

    public TaskTimeCountView_ViewBinding(TaskTimeCountView target) {
        // With one argument, the view is both the holder of the fields and the hierarchy searched.
        this(target, target);
    }

    public TaskTimeCountView_ViewBinding(TaskTimeCountView target, View source) {
        this.target = target;

        target.limitHour = Utils.findRequiredViewAsType(source, R.id.limitHour, "field 'limitHour'", TextView.class);
        target.limitMinute = Utils.findRequiredViewAsType(source, R.id.limitMinute, "field 'limitMinute'", TextView.class);
        target.limitSecond = Utils.findRequiredViewAsType(source, R.id.limitSecond, "field 'limitSecond'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.limitDay = Utils.findRequiredViewAsType(source, R.id.limitDay, "field 'limitDay'", TextView.class);
        target.dayLable = Utils.findRequiredViewAsType(source, R.id.dayLable, "field 'dayLable'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskTimeCountView target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.limitHour = null;
        target.limitMinute = null;
        target.limitSecond = null;
        target.title = null;
        target.limitDay=null;
        target.dayLable=null;
    }
}
