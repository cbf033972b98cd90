/*
 * Connects RechargeSuccessfullActivity's @BindView fields and its setPayPwd click handler to views
 * in a given view tree, and unbind reverses that. Clicks on setPayPwd go through a debouncing
 * listener that calls target.setPayPwd().
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class RechargeSuccessfullActivity_ViewBinding implements Unbinder {
	private RechargeSuccessfullActivity target;
	
	private View setPayPwdView;
	
	public RechargeSuccessfullActivity_ViewBinding(RechargeSuccessfullActivity target) {
		// Binds against the activity's decor view, so setContentView must already have run.
		this(target, target.getWindow().getDecorView());
	}
	
	public RechargeSuccessfullActivity_ViewBinding(final RechargeSuccessfullActivity target, View source) {
		this.target = target;
		
		// A missing id or a wrong view type throws here, and the message names the field.
		target.payTitle = Utils.findRequiredViewAsType(source, R.id.payTitle, "field 'payTitle'", TextView.class);
		target.payTitle2 = Utils.findRequiredViewAsType(source, R.id.payTitle2, "field 'payTitle2'", TextView.class);
		target.tv_check_order = Utils.findRequiredViewAsType(source, R.id.tv_check_order, "field 'tv_check_order'", TextView.class);
		target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
		target.resultTip = Utils.findRequiredViewAsType(source, R.id.resultTip, "field 'resultTip'", TextView.class);
		target.upgradeLayout = Utils.findRequiredView(source, R.id.upgradeLayout, "field 'upgradeLayout'");
		View view = Utils.findRequiredView(source, R.id.setPayPwd, "method 'setPayPwd'");
		// Kept so that unbind can detach the click listener.
		setPayPwdView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setPayPwd();
			}
		});
	}
	
	@Override
	public void unbind() {
		RechargeSuccessfullActivity target = this.target;
		// A second unbind throws, because the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.payTitle = null;
		target.payTitle2 = null;
		target.tv_check_order = null;
		target.divider = null;
		target.resultTip = null;
		target.upgradeLayout = null;
		
		setPayPwdView.setOnClickListener(null);
		setPayPwdView = null;
	}
}
