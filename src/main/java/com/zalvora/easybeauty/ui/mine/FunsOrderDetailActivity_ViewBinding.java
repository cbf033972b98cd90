/*
 * Connects a FunsOrderDetailActivity to its layout. The constructors look up each required view by
 * resource id, cast it and store it in the activity's fields, then attach debounced click
 * listeners that call the activity's copy and onViewClicked methods. The three clickable views are
 * also kept here so that unbind can detach their listeners. unbind may run only once per binding:
 * it clears the stored target first, so a second call finds it null and throws.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FunsOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks this binding as already released.
     */
    private FunsOrderDetailActivity target;

    /**
     * These hold the orderSn view, the viewOrder view and the copy view, in that order, so unbind
     * can remove the listeners this class installed.
     */
    private View view7f090751;
    private View view7f090d21;
    private View view7f09027b;

    public FunsOrderDetailActivity_ViewBinding(FunsOrderDetailActivity target) {
        // Binding against the window's decor view searches every id below in the whole activity
        // layout, so the activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FunsOrderDetailActivity_ViewBinding(final FunsOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another type, so a layout change shows up here rather than as a later null field.
        target.orderAvator = Utils.findRequiredViewAsType(source, R.id.orderAvator, "field 'orderAvator'", SimpleDraweeView.class);
        target.orderName = Utils.findRequiredViewAsType(source, R.id.orderName, "field 'orderName'", TypefaceTextView.class);
        target.orderRole = Utils.findRequiredViewAsType(source, R.id.orderRole, "field 'orderRole'", TypefaceTextView.class);
        target.funsRole = Utils.findRequiredViewAsType(source, R.id.funsRole, "field 'funsRole'", TypefaceTextView.class);
        target.orderTel = Utils.findRequiredViewAsType(source, R.id.orderTel, "field 'orderTel'", TypefaceTextView.class);
        target.funsAvator = Utils.findRequiredViewAsType(source, R.id.funsAvator, "field 'funsAvator'", SimpleDraweeView.class);
        target.funsName = Utils.findRequiredViewAsType(source, R.id.funsName, "field 'funsName'", TypefaceTextView.class);
        target.funsTel = Utils.findRequiredViewAsType(source, R.id.funsTel, "field 'funsTel'", TypefaceTextView.class);
        // orderSn is both a field and a click target, so it is found once, cast for the field, and
        // then reused for the listener.
        view = Utils.findRequiredView(source, R.id.orderSn, "field 'orderSn' and method 'copy'");
        target.orderSn = Utils.castView(view, R.id.orderSn, "field 'orderSn'", TextView.class);
        view7f090751 = view;
        // The debouncing listener drops clicks that follow too closely on one another, so a quick
        // double tap runs copy once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });
        target.orderPayState = Utils.findRequiredViewAsType(source, R.id.orderPayState, "field 'orderPayState'", TextView.class);
        target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", RecyclerView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.orderPrice, "field 'orderPrice'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TypefaceTextView.class);
        target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TypefaceTextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TypefaceTextView.class);
        target.disCount = Utils.findRequiredViewAsType(source, R.id.disCount, "field 'disCount'", TypefaceTextView.class);
        target.orderTotal = Utils.findRequiredViewAsType(source, R.id.orderTotal, "field 'orderTotal'", TypefaceTextView.class);
        target.orderState = Utils.findRequiredViewAsType(source, R.id.orderState, "field 'orderState'", TextView.class);
        target.orderFinancialState = Utils.findRequiredViewAsType(source, R.id.orderFinancialState, "field 'orderFinancialState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.viewOrder, "field 'viewOrder' and method 'onViewClicked'");
        target.viewOrder = Utils.castView(view, R.id.viewOrder, "field 'viewOrder'", TypefaceTextView.class);
        view7f090d21 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // tuiLayout and orderStateLayout are bound without a cast, so any view type in the layout
        // satisfies them.
        target.tuiLayout = Utils.findRequiredView(source, R.id.tuiLayout, "field 'tuiLayout'");
        target.orderStateLayout = Utils.findRequiredView(source, R.id.orderStateLayout, "field 'orderStateLayout'");
        // The copy view has no field; it is bound only for its click, which runs the same copy
        // method as tapping orderSn.
        view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
        view7f09027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });
    }

    @Override
    public void unbind() {
        FunsOrderDetailActivity target = this.target;
        // Reading and nulling the target first makes a repeated unbind fail at once instead of
        // clearing the activity a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderAvator = null;
        target.orderName = null;
        target.orderRole = null;
        target.funsRole = null;
        target.orderTel = null;
        target.funsAvator = null;
        target.funsName = null;
        target.funsTel = null;
        target.orderSn = null;
        target.orderPayState = null;
        target.dataView = null;
        target.orderPrice = null;
        target.orderTime = null;
        target.fee = null;
        target.total = null;
        target.disCount = null;
        target.orderTotal = null;
        target.orderState = null;
        target.orderFinancialState = null;
        target.viewOrder = null;
        target.tuiLayout = null;
        target.orderStateLayout = null;

        // Removing the listeners drops the anonymous classes' references to the target, so these
        // views no longer call into the activity.
        view7f090751.setOnClickListener(null);
        view7f090751 = null;
        view7f090d21.setOnClickListener(null);
        view7f090d21 = null;
        view7f09027b.setOnClickListener(null);
        view7f09027b = null;
    }
}
