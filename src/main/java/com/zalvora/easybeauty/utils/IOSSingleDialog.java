/*
 * A one-button variant of the lazily filled dialog, using the ios_single_dialog_view layout.
 * showDialog stores title, subtitle, button text and click listener, and the caller calls show to
 * get a full-screen window. A focus gain then writes the stored values into the views. The static
 * field that gates that step is set when a dialog attaches to a window and cleared when the same
 * dialog detaches.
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

public class IOSSingleDialog extends Dialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.secondTitle)
    TextView secondTitle;
    @BindView(R.id.sure)
    TextView sure;

    private static IOSSingleDialog dialog;
    String _title,_secondTitle,_ok;

    View.OnClickListener okListener;
    public IOSSingleDialog(Context context) {
        super(context);
    }

    public IOSSingleDialog(Context context, int theme) {
        super(context, theme);
    }

    protected IOSSingleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static IOSSingleDialog showDialog(Context context) {
        // The title gets the ok string and the subtitle the cancel string; _ok stays null, so the
        // sure button is hidden once views are bound.
        dialog = new IOSSingleDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.ios_single_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_title(context.getString(R.string.ok));

        dialog.set_secondTitle(context.getString(R.string.cancel));
        return dialog;
    }
    public static IOSSingleDialog showDialog(Context context, String title, String secondTitle, String ok, View.OnClickListener okListener) {
        dialog = new IOSSingleDialog(context, R.style.IOSDialog);
        dialog.setContentView(R.layout.ios_single_dialog_view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.set_title(title);
        dialog.set_ok(ok);
        dialog.set_secondTitle(secondTitle);

        // The listener runs after the sure button dismisses the dialog; null leaves the button as
        // a plain close.
        dialog.okListener=okListener;
        return dialog;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        dialog = this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attach and detach bracket the window's life here instead of onStart and onStop; the
        // field is cleared only if no newer dialog replaced it.
        if (dialog == this) {
            dialog = null;
        }
    }

    public void set_title(String string){
        this._title=string;
    }
    public void set_secondTitle(String string){
        this._secondTitle=string;
    }
    public void set_ok(String string){
        this._ok=string;
    }

    @Override
    public void show() {
        // Attributes are changed only after super.show has created the window; MATCH_PARENT both
        // ways with zero decor padding makes the window fill the screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus&& dialog!=null){
            title=(TextView)findViewById(R.id.title);
            secondTitle=(TextView) findViewById(R.id.secondTitle);
            title.setText(_title);
            secondTitle.setText(_secondTitle);

            sure=(TextView) findViewById(R.id.sure);
            // An empty title is GONE here and gives up its space, whereas IOSDialog only makes it
            // INVISIBLE.
            if (ShopHelper.isEmpty(_title)){
                title.setVisibility(View.GONE);
            }else{
                title.setVisibility(View.VISIBLE);
            }
            if (ShopHelper.isEmpty(_ok)){
                sure.setVisibility(View.GONE);
            }else{
                sure.setVisibility(View.VISIBLE);
                // Text is set only when the button is shown, so with an empty _ok the hidden
                // button keeps whatever text it had.
                sure.setText(_ok);
            }

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes before calling the optional listener; without one the button only
                    // dismisses.
                    dismiss();
                    if (okListener!=null)
                        okListener.onClick(view);
                }
            });
        }
    }
}
