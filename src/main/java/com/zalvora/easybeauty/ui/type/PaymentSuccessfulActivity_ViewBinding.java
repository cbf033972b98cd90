/*
 * Binds eight views of the payment-success layout onto the activity's fields with ButterKnife and
 * clears them again on unbind. Each lookup is required, so a layout missing any of these ids fails
 * at bind time rather than leaving a null field. No click listeners are attached here, so unbind
 * only has to null the fields.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class PaymentSuccessfulActivity_ViewBinding implements Unbinder {
    private PaymentSuccessfulActivity target;

    public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target) {
        // Searches from the decor view, so the layout must be set first; PaymentSuccessfulActivity
        // binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target, View source) {
        this.target = target;

        target.payTitle = Utils.findRequiredViewAsType(source, R.id.payTitle, "field 'payTitle'", TextView.class);
        target.payTitle2 = Utils.findRequiredViewAsType(source, R.id.payTitle2, "field 'payTitle2'", TextView.class);
        target.tv_check_order = Utils.findRequiredViewAsType(source, R.id.tv_check_order, "field 'tv_check_order'", TextView.class);
        target.pvScrollLayout = Utils.findRequiredViewAsType(source, R.id.pvScrollLayout, "field 'pvScrollLayout'", ViewGroup.class);
        target.payTip = Utils.findRequiredViewAsType(source, R.id.payTip, "field 'payTip'", TextView.class);
        // divider and zengLayout are plain View fields, so they are looked up without a cast.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.zengLayout = Utils.findRequiredView(source, R.id.zengLayout, "field 'zengLayout'");
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PaymentSuccessfulActivity target = this.target;
        // Clearing target first makes any second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payTitle = null;
        target.payTitle2 = null;
        target.tv_check_order = null;
        target.pvScrollLayout = null;
        target.payTip = null;
        target.divider = null;
        target.zengLayout = null;
        target.contentLayout = null;

    }
}
