/*
 * Non-cancellable yes/no confirmation dialog: the yes view runs the caller's listener and then
 * closes, while the no view only closes.
 */
package com.zalvora.easybeauty.ui.type;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalvora.easybeauty.R;

public class DeleteHistoryDiaLog extends Dialog implements View.OnClickListener {
    public DeleteHistoryDiaLog(Context context, final View.OnClickListener listener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.type_dialog_deletehistory);
        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss and receives the yes view; a null
                // listener throws here.
                listener.onClick(v);
                dismiss();
            }
        });
        findViewById(R.id.tv_no).setOnClickListener(this);
        // With both disabled, back and outside taps do nothing; only the two views close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
