/*
 * The binding for TimeCountTextView looks up limitText in the source view and assigns it. unbind
 * nulls that field and the target, and throws if called a second time.
 */
package com.base.zalvora.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeCountTextView_ViewBinding implements Unbinder {
    private TimeCountTextView target;

    /**
     * The view serves as both the target and the search root.
     */
    public TimeCountTextView_ViewBinding(TimeCountTextView target) {
        this(target, target);
    }

    public TimeCountTextView_ViewBinding(TimeCountTextView target, View source) {
        this.target = target;
        target.limitText = Utils.findRequiredViewAsType(source, R.id.limitText, "field 'limitText'", TextView.class);

    }

    @Override
    public void unbind() {
        TimeCountTextView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.limitText = null;
    }
}
