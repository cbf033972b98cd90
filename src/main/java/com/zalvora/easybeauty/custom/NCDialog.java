/*
 * Shows a two-button confirm dialog. The constructor looks up both text views and wires cancel and
 * confirm, and the texts and listener can be set afterwards. Confirm runs the listener before the
 * dialog closes, and cancel only closes it.
 */
package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ncinterface.INCOnDialogConfirm;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * Confirm dialog: a question (text1), an optional note under it (text2), cancel and confirm.
 * Confirm calls the listener, then both buttons close the dialog.
 */
public class NCDialog extends BaseFullScreenFloat {
    /**
     * This may stay null, and then confirm only closes the dialog.
     */
    private INCOnDialogConfirm onDialogConfirm;
    private final TextView text1;
    private final TextView text2;

    public NCDialog(Context context) {
        super(context);
        View view = getContentView();
        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                if (onDialogConfirm != null) {
                    onDialogConfirm.onDialogConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_nc_dialog);
    }

    public void setOnDialogConfirm(INCOnDialogConfirm onDialogConfirm) {
        this.onDialogConfirm = onDialogConfirm;
    }

    public void setText1(String text) {
        text1.setText(text);
    }

    /** The note stays hidden until it is given. */
    public void setText2(String text) {
        text2.setText(text);
        // The note is shown even for an empty or null text, so calling this at all reveals the
        // note area.
        text2.setVisibility(View.VISIBLE);
    }
}
