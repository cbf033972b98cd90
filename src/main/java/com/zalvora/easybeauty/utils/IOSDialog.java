/*
 * A two-button confirmation dialog whose content is filled in lazily. A static showDialog factory
 * creates it with the ios_dialog_view layout, stores title, subtitle, button texts, colors and
 * click listeners in fields, and returns it without showing it. show stretches the window to fill
 * the screen, and a focus gain after that looks up the four TextViews and pushes the stored values
 * into them. A static field tracks the most recently started instance and gates that binding step:
 * onStart sets it, and onStop clears it only when it still points at the stopping dialog.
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

public class IOSDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.secondTitle)
    TextView secondTitle;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure)
    TextView sure;

    /**
     * Set by showDialog and onStart, cleared in onStop so a dismissed dialog is not kept.
     * onWindowFocusChanged only checks that it is non-null.
     */
    private static IOSDialog dialog;
    /**
     * Texts applied to the views on focus gain; an empty value hides the matching view, as
     * onWindowFocusChanged decides.
     */
    String _title,_secondTitle,_ok,_cancel;
    /**
     * Opaque ARGB text colors for the sure and cancel buttons; they keep this default unless an
     * overload or setter replaces them.
     */
    int okColor=0xFF333333;
    int cancelColor=0xFF333333;
    /**
     * Optional caller callbacks, each run after its button has dismissed the dialog.
     */
    View.OnClickListener cancelListener;
    View.OnClickListener okListener;
    public IOSDialog(Context context) {
        super(context);
    }

    public IOSDialog(Context context, int theme) {
        super(context, theme);
    }

    protected IOSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * None of the showDialog methods call show(); the caller must call it. This overload puts the
     * ok and cancel strings on the two buttons and leaves both titles null.
     */
    public static IOSDialog showDialog(Context context) {
        // Each overload overwrites the static field, so the latest factory call holds it even
        // before show.
        dialog = new IOSDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.ios_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_ok(context.getString(R.string.ok));
        dialog.set_cancel(context.getString(R.string.cancel));
        return dialog;
    }
    /**
     * Nothing here is defaulted: a null title or button string hides that view once focus binds
     * the views.
     */
    public static IOSDialog showDialog(Context context,String title,String secondTitle,String ok,String cancel,View.OnClickListener okListener,View.OnClickListener cancelListener) {
        dialog = new IOSDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.ios_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_title(title);
        dialog.set_ok(ok);
        dialog.set_cancel(cancel);
        dialog.set_secondTitle(secondTitle);

        dialog.okListener=okListener;
        dialog.cancelListener=cancelListener;
        return dialog;
    }
    /**
     * Same as the seven-argument overload plus the sure button's text color; cancel keeps the
     * default color.
     */
    public static IOSDialog showDialog(Context context,String title,String secondTitle,String ok,String cancel,View.OnClickListener okListener,View.OnClickListener cancelListener,int ok_txt_color) {
        dialog = new IOSDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.ios_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_title(title);
        dialog.set_ok(ok);
        dialog.set_cancel(cancel);
        dialog.set_secondTitle(secondTitle);
        dialog.setOkColor(ok_txt_color);

        dialog.okListener=okListener;
        dialog.cancelListener=cancelListener;
        return dialog;
    }

    public static IOSDialog showDialog(Context context,String title,String secondTitle,String ok,String cancel,View.OnClickListener okListener,View.OnClickListener cancelListener,int ok_txt_color,int cancel_txt_color) {
        dialog = new IOSDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.ios_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_title(title);
        dialog.set_ok(ok);
        dialog.set_cancel(cancel);
        dialog.set_secondTitle(secondTitle);
        dialog.setOkColor(ok_txt_color);
        dialog.setCancelColor(cancel_txt_color);

        dialog.okListener=okListener;
        dialog.cancelListener=cancelListener;
        return dialog;
    }

    public static IOSDialog showDialog(Context context,String title,String secondTitle,String ok,String cancel,View.OnClickListener okListener,View.OnClickListener cancelListener,int ok_txt_color,int cancel_txt_color,boolean cancel_flag) {
        dialog = new IOSDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.ios_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_title(title);
        dialog.set_ok(ok);
        dialog.set_cancel(cancel);
        dialog.set_secondTitle(secondTitle);
        dialog.setOkColor(ok_txt_color);
        dialog.setCancelColor(cancel_txt_color);

        dialog.okListener=okListener;
        dialog.cancelListener=cancelListener;
        return dialog;
    }
    /**
     * Setters only store values; the views read them on the next focus gain, so later changes
     * appear only after focus returns.
     */
    public void set_title(String string){
        this._title=string;
    }
    public void set_secondTitle(String string){
        this._secondTitle=string;
    }
    public void set_ok(String string){
        this._ok=string;
    }
    public void set_cancel(String string){
        this._cancel=string;
    }
    public void setOkColor(int ok_txt_color) {
        this.okColor = ok_txt_color;
    }

    public void setCancelColor(int cancel_txt_color) {
        this.cancelColor = cancel_txt_color;
    }
    @Override
    public void show() {
        // Window attributes are changed only after super.show has created the window; MATCH_PARENT
        // both ways with zero decor padding makes the window cover the whole screen.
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
        // Re-points the static field at this instance whenever it starts, so a dialog built before
        // a later showDialog call still passes the focus check.
        dialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears only if no newer dialog has taken the slot; otherwise an old dialog stopping
        // would block binding in the current one.
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not just the first, so values are re-applied and listeners
        // replaced each time; nothing happens while the static field is null.
        if (hasFocus&& dialog!=null){
            // Views are found by id here, so the fields are filled whether or not a view binding
            // has run.
            title=(TextView)findViewById(R.id.title);
            secondTitle=(TextView) findViewById(R.id.secondTitle);
            cancel=(TextView) findViewById(R.id.cancel);
            cancel.setTextColor(cancelColor);
            sure=(TextView) findViewById(R.id.sure);
            sure.setTextColor(okColor);
            // An empty title becomes INVISIBLE and keeps its space, while an empty ok or cancel
            // text removes that button with GONE.
            if (ShopHelper.isEmpty(_title)){
              title.setVisibility(View.INVISIBLE);
            }else{
                title.setVisibility(View.VISIBLE);
            }
            if (ShopHelper.isEmpty(_ok)){
                sure.setVisibility(View.GONE);
            }else{
                sure.setVisibility(View.VISIBLE);
            }
            if (ShopHelper.isEmpty(_cancel)){
                cancel.setVisibility(View.GONE);
            }else{
                cancel.setVisibility(View.VISIBLE);
            }

            title.setText(_title);
            secondTitle.setText(_secondTitle);
            cancel.setText(_cancel);
            sure.setText(_ok);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dismiss runs first, then the caller's listener gets the clicked view; with a
                    // null listener the button only closes the dialog.
                    dismiss();
                    if (cancelListener!=null)
                        cancelListener.onClick(view);
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (okListener!=null)
                        okListener.onClick(view);
                }
            });
        }
    }
}
