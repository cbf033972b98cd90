/*
 * A message dialog with one cancel-style button, using the message_dialog_view layout. showDialog
 * stores the message, button text and cancel listener. After the caller calls show, the window
 * fills the screen, and a focus gain writes the message, shows or hides the button and wires its
 * click. A static field set in onStart and cleared in onStop by the same instance gates that
 * binding step.
 */
package com.zalvora.easybeauty.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;

public class MessageDialog extends Dialog {

    /**
     * Holds the view with id message despite its field name; set_secondTitle feeds its text
     * through _message.
     */
    @BindView(R.id.message)
    TextView secondTitle;
    @BindView(R.id.cancel)
    TextView cancel;

    private static MessageDialog dialog;
    String _message,_cancel;
    View.OnClickListener cancelListener;
    View.OnClickListener okListener;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    protected MessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static MessageDialog showDialog(Context context) {
        dialog = new MessageDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.message_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        // Only the message is set, to the cancel string; _cancel stays null, so the button is
        // hidden once views are bound.
        dialog.set_secondTitle(context.getString(R.string.cancel));
        return dialog;
    }
    public static MessageDialog showDialog(Context context,String secondTitle,String cancel,View.OnClickListener cancelListener) {
        dialog = new MessageDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.message_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_cancel(cancel);
        dialog.set_secondTitle(secondTitle);

        // Called after the cancel button dismisses the dialog; null makes the button a plain
        // close.
        dialog.cancelListener=cancelListener;
        return dialog;
    }

    public void set_secondTitle(String string){
        this._message=string;
    }
    public void set_cancel(String string){
        this._cancel=string;
    }
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears only if this dialog still holds the slot, so a newer dialog's reference survives
        // an older one stopping.
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Repeats on each focus gain; setOnClickListener replaces the previous listener, so clicks
        // never stack callbacks.
        if (hasFocus&& dialog!=null){
            secondTitle=(TextView) findViewById(R.id.message);
            cancel=(TextView) findViewById(R.id.cancel);
            // An empty _cancel, as ShopHelper.isEmpty judges it, removes the button with GONE; the
            // message view's visibility is left as the layout sets it.
            if (ShopHelper.isEmpty(_cancel)){
                cancel.setVisibility(View.GONE);
            }else{
                cancel.setVisibility(View.VISIBLE);
            }
            secondTitle.setText(_message);
            cancel.setText(_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the optional cancel listener runs with the
                    // clicked view.
                    dismiss();
                    if (cancelListener!=null)
                        cancelListener.onClick(view);
                }
            });

        }
    }
}
