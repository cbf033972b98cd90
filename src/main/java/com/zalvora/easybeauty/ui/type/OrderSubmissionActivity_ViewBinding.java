/*
 * Binds the order-submission screen's views to its activity fields with ButterKnife. It looks up
 * the rl_yun layout and the payTip text view under a root view and wires a debounced click on
 * rl_yun to yunClick. It keeps that view so unbind can detach the listener. unbind may run only
 * once; a second call throws.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class OrderSubmissionActivity_ViewBinding implements Unbinder {
    private OrderSubmissionActivity target;

    private View rlYunView;

    public OrderSubmissionActivity_ViewBinding(OrderSubmissionActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderSubmissionActivity_ViewBinding(final OrderSubmissionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_yun, "field 'rl_yun' and method 'yunClick'");
        target.rl_yun = Utils.castView(view, R.id.rl_yun, "field 'rl_yun'", RelativeLayout.class);
        rlYunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yunClick();
            }
        });
        target.mPayTip = Utils.findRequiredViewAsType(source, R.id.payTip, "field 'mPayTip'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderSubmissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_yun = null;
        target.mPayTip = null;

        rlYunView.setOnClickListener(null);
        rlYunView = null;
    }
}
