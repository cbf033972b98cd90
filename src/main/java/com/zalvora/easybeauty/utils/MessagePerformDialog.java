/*
 * Shows a non-cancelable alert with a caller-named negative button and a fixed confirm button, and
 * passes each tap to an optional view click listener. The builder's callbacks need the shown
 * dialog to look up the tapped button, so that dialog is kept in a one-element array filled once
 * show() returns.
 */
package com.zalvora.easybeauty.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Message dialog with a cancel button and a confirm button; each button closes the dialog and
 * then calls its listener, if any, with the button view.
 */
public class MessagePerformDialog {

    private MessagePerformDialog() {
    }

    public static AlertDialog showDialog(FragmentActivity activity, String message, String cancel,
                                         final View.OnClickListener cancelListener,
                                         final View.OnClickListener okListener) {
        // A missing or finishing activity gets no dialog, and the caller gets null, so callers
        // must check the result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // A final array lets the anonymous callbacks read a dialog that only show() below creates.
        final AlertDialog[] holder = new AlertDialog[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            // which is the button constant AlertDialog reports, so getButton
                            // returns the view of the tapped button.
                            cancelListener.onClick(holder[0].getButton(which));
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onClick(holder[0].getButton(which));
                        }
                    }
                });
        // Taps can only come after show(), so holder[0] is set before any callback reads it.
        holder[0] = builder.show();
        return holder[0];
    }
}
