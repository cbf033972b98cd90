/*
 * Loading dialog with an image and a status line chosen by type: 1 gives a login text, any other
 * value a loading text. showDialog only builds and configures it, so the caller still has to call
 * show(); the views are filled when the window gains focus.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MyDialog extends Dialog {
    /**
     * Static, like type: showDialog overwrites both, so any instance's focus handler reads the
     * last dialog and type set.
     */
    private static MyDialog dialog;
    private Context context;
    private ImageView ivProgress;
    private TextView tvText;
    private static int type;

    public MyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static MyDialog showDialog(Context context, int type) {
        dialog = new MyDialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        MyDialog.type = type;
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (dialog != null) {
                ivProgress = (ImageView) dialog.findViewById(R.id.ivProgress);
                tvText = (TextView) dialog.findViewById(R.id.tvText);

                // Runs on every focus gain, so the image load and text are redone each time the
                // window regains focus.
                Glide.with(context).load(R.drawable.loadding).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivProgress);
                if (type == 1) {
                    tvText.setText("正在登录...");
                } else {
                    tvText.setText("正在加载...");
                }
            }
        }
    }
}
