/*
 * Connects InvoiceListActivity's annotated view fields and click methods to the views of its
 * layout. The constructor looks up each view by id under a source view and assigns it to the
 * target's field. It then gives the dianzifapiao, bukaifapiao and tv_tight views click listeners
 * that call the matching target methods. unbind undoes both steps: it clears the target's view
 * fields and removes the three listeners. After that, a further unbind throws.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class InvoiceListActivity_ViewBinding implements Unbinder {
    private InvoiceListActivity target;
    /**
     * These three views are kept so that unbind can remove their click listeners.
     */
    private View dianzifapiaoBoundView;
    private View bukaifapiaoBoundView;
    private View tvTightBoundView;

    public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set. InvoiceListActivity binds right after calling setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceListActivity_ViewBinding(InvoiceListActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing under source or the view has another type. The
        // quoted text names the field in that error.
        target.ll_danweicentent = Utils.findRequiredViewAsType(source, R.id.ll_danweicentent, "field 'll_danweicentent'", LinearLayout.class);
        target.ll_spnner = Utils.findRequiredViewAsType(source, R.id.ll_spnner, "field 'll_spnner'", LinearLayout.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.invoiceList = Utils.findRequiredViewAsType(source, R.id.invoiceList, "field 'invoiceList'", RecyclerView.class);
        target.fapiaoTitle = Utils.findRequiredViewAsType(source, R.id.fapiaotitle, "field 'fapiaoTitle'", TextView.class);
        target.rl_list_person = Utils.findRequiredViewAsType(source, R.id.rl_list_person, "field 'rl_list_person'", LinearLayout.class);
        target.rl_list_company = Utils.findRequiredViewAsType(source, R.id.rl_list_company, "field 'rl_list_company'", LinearLayout.class);
        target.fp_type = Utils.findRequiredViewAsType(source, R.id.fp_type, "field 'fp_type'", RadioGroup.class);
        target.optionLayout = Utils.findRequiredViewAsType(source, R.id.optionLayout, "field 'optionLayout'", ViewGroup.class);
        target.fpType = Utils.findRequiredViewAsType(source, R.id.fpType, "field 'fpType'", TextView.class);
        target.linvoice_price = Utils.findRequiredViewAsType(source, R.id.linvoice_price, "field 'linvoice_price'", TextView.class);
        target.invoice_price = Utils.findRequiredViewAsType(source, R.id.invoice_price, "field 'invoice_price'", TextView.class);
        target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dianzifapiao, "field 'dianzifapiao' and method 'dianzifapiao'");
        target.dianzifapiao = view;
        dianzifapiaoBoundView = view;
        // The debouncing listener filters out rapid repeat clicks before calling the target
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dianzifapiao();
            }
        });
        view = Utils.findRequiredView(source, R.id.bukaifapiao, "field 'bukaifapiao' and method 'bukaifapiao'");
        target.bukaifapiao = view;
        bukaifapiaoBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bukaifapiao();
            }
        });
        // tv_tight is bound only for its click, so no target field is set. The view is kept only
        // so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_tight, "method 'onTightClicked'");
        tvTightBoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTightClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceListActivity target = this.target;
        // Clearing this.target right after this check is what makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_danweicentent = null;
        target.ll_spnner = null;
        target.ll_price = null;
        target.invoiceList = null;
        target.fapiaoTitle = null;
        target.rl_list_person = null;
        target.rl_list_company = null;
        target.fp_type = null;
        target.optionLayout = null;
        target.fpType = null;
        target.linvoice_price = null;
        target.invoice_price = null;
        target.personName = null;
        target.dianzifapiao = null;
        target.bukaifapiao = null;

        // Listeners are removed through the views kept in this object, because the target's fields
        // were set to null above.
        dianzifapiaoBoundView.setOnClickListener(null);
        dianzifapiaoBoundView = null;
        bukaifapiaoBoundView.setOnClickListener(null);
        bukaifapiaoBoundView = null;
        tvTightBoundView.setOnClickListener(null);
        tvTightBoundView = null;
    }
}
