/*
 * A payment-cancellation prompt: the cancel button runs the caller's listener and the continue
 * button only dismisses the dialog. The views are looked up with findViewById after
 * setContentView.
 */
package com.zalvora.easybeauty.ui.payment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvora.easybeauty.R;

public class PaymentCancellationTipsDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public PaymentCancellationTipsDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_payment_cancellation_tips);

        tvContinue = (TextView) findViewById(R.id.tv_continue);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        // Nothing here dismisses the dialog on cancel, so whether it closes is left to the
        // caller's listener.
        tvCancel.setOnClickListener(listener);
        tvContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
