/*
 * Binds each saved invoice title to a view_invoice_item cell through BaseQuickAdapter, which calls
 * convert once per visible item.
 */
package com.zalvora.easybeauty.adapter;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.InvoiceList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The member's saved invoice titles, each with its title and content.
 */
public class InvoiceAdapter extends BaseQuickAdapter<InvoiceList, BaseViewHolder> {

    /**
     * The list is handed to BaseQuickAdapter, which owns it from then on.
     */
    public InvoiceAdapter(List<InvoiceList> data) {
        super(R.layout.view_invoice_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceList item) {
        // Both texts are set on every bind, so a recycled cell never keeps the previous invoice's
        // text.
        helper.setText(R.id.invoiceTitle, item.getInv_title());
        helper.setText(R.id.invoiceContent, item.getInv_content());
    }
}
