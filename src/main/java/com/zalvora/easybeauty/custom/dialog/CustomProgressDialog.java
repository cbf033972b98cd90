/*
 * Builds a centered loading dialog with an image loaded through Glide and an optional message
 * line. createDialog keeps the newest instance in a static field, and setTitile and setMessage act
 * on and return that field, so they apply to whichever dialog was created last.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog customProgressDialog = null;

    private Context context = null;

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);

        customProgressDialog.setContentView(R.layout.layout_customprogressdialog);
        // Edits the window's attribute object in place to center the dialog.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        ImageView img = customProgressDialog.findViewById(R.id.loadingImageView);
        // DiskCacheStrategy.SOURCE caches the original, undecoded data rather than the resized
        // result.
        Glide.with(context).load(R.drawable.loadding).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);

        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (null == customProgressDialog) {
            return;
        }

    }

    /**
     * Returns the last created dialog unchanged; the title text is not used.
     */
    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    public CustomProgressDialog setMessage(String strMessage) {
        // When the layout has no such view the lookup gives null and the update is skipped instead
        // of throwing.
        TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }
}
