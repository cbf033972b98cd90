/*
 * Connects an EarningsActivity to its layout. The constructor looks up nine typed views and one
 * plain view and stores them in the activity's fields. It then attaches debounced click listeners
 * to six views, and each listener calls a matching method on the activity. Each clicked view is
 * also kept in a field here so that unbind can detach its listener later. The layout must already
 * be set when binding runs, because every lookup is required and fails on a missing id. unbind may
 * run once per binding.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 我的收益
 */
public class EarningsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value here marks the bindings as already cleared.
     */
    private EarningsActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener. The five fields below serve
     * the same purpose.
     */
    private View view7f090d5e;

    private View view7f090314;

    private View view7f09030c;

    private View view7f09031b;

    private View view7f090319;

    private View view7f09031d;

    public EarningsActivity_ViewBinding(EarningsActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public EarningsActivity_ViewBinding(final EarningsActivity target, View source) {
        this.target = target;

        // A scratch variable that is reused for each view that gets a click listener.
        View view;
        // Throws if the id is absent or the view is not of the given class. The quoted text names
        // the failed field in the error message.
        target.earningAlready = Utils.findRequiredViewAsType(source, R.id.earning_already, "field 'earningAlready'", TextView.class);
        target.earningDirectly = Utils.findRequiredViewAsType(source, R.id.earningDirectly, "field 'earningDirectly'", TextView.class);
        target.earningUnDirectly = Utils.findRequiredViewAsType(source, R.id.earningUnDirectly, "field 'earningUnDirectly'", TextView.class);
        target.afterDeducting = Utils.findRequiredViewAsType(source, R.id.afterDeducting, "field 'afterDeducting'", TextView.class);
        target.earningAlreading = Utils.findRequiredViewAsType(source, R.id.earning_alreading, "field 'earningAlreading'", TextView.class);
        target.earningUnready = Utils.findRequiredViewAsType(source, R.id.earning_unready, "field 'earningUnready'", TextView.class);
        target.earningsHistory = Utils.findRequiredViewAsType(source, R.id.earningsHistory, "field 'earningsHistory'", RecyclerView.class);
        target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // weijiesuanLayout is the only view that is both an activity field and a click target. The
        // other clickable views are never handed to the activity.
        view = Utils.findRequiredView(source, R.id.weijiesuanLayout, "field 'weijiesuanLayout' and method 'onWeijiesuanLayoutClicked'");
        target.weijiesuanLayout = view;
        view7f090d5e = view;
        // The debouncing listener skips a repeat click that lands before the previous one has been
        // re-enabled on the main thread. This stops a quick double tap from running the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeijiesuanLayoutClicked();
            }
        });
        // The remaining five views are looked up only to receive click listeners.
        view = Utils.findRequiredView(source, R.id.earningLable, "method 'earningLable'");
        view7f090314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.earningLable();
            }
        });
        view = Utils.findRequiredView(source, R.id.earingLayout, "method 'onEaringLayoutClicked'");
        view7f09030c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEaringLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.earning_already_lable, "method 'earning_already_lable'");
        view7f09031b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.earning_already_lable();
            }
        });
        view = Utils.findRequiredView(source, R.id.earning_alreading_lable, "method 'earning_alreading_lable'");
        view7f090319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.earning_alreading_lable();
            }
        });
        view = Utils.findRequiredView(source, R.id.earning_unready_lable, "method 'earning_unready_lable'");
        view7f09031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.earning_unready_lable();
            }
        });
    }

    @Override
    public void unbind() {
        EarningsActivity target = this.target;
        // A second unbind call ends here, because the first call nulled the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other step, so even a partly finished unbind blocks a
        // repeat call.
        this.target = null;

        // After this, the activity must not touch these view fields until it binds again.
        target.earningAlready = null;
        target.earningDirectly = null;
        target.earningUnDirectly = null;
        target.afterDeducting = null;
        target.earningAlreading = null;
        target.earningUnready = null;
        target.earningsHistory = null;
        target.chartLayout = null;
        target.tabLayout = null;
        target.weijiesuanLayout = null;

        // Removes each listener, because every listener holds a reference to the activity. Nulling
        // the field only drops this object's own reference.
        view7f090d5e.setOnClickListener(null);
        view7f090d5e = null;
        view7f090314.setOnClickListener(null);
        view7f090314 = null;
        view7f09030c.setOnClickListener(null);
        view7f09030c = null;
        view7f09031b.setOnClickListener(null);
        view7f09031b = null;
        view7f090319.setOnClickListener(null);
        view7f090319 = null;
        view7f09031d.setOnClickListener(null);
        view7f09031d = null;
    }
}
