/*
 * Shows a full-screen popup with scrollable text and an ok button. Tapping ok reports done(false)
 * to the optional callback and then dismisses. Tapping the backdrop root dismisses without
 * notifying anyone.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class ZengPerformFloat extends BaseFullScreenFloat {
    Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ZengPerformFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_zeng_perform_float);
    }

    public void init(){
        View ui = getContentView();


        TextView text = (TextView) ui.findViewById(R.id.text);
        View contentLayout = ui.findViewById(R.id.contentLayout);
        TextView ok = (TextView) ui.findViewById(R.id.ok);
        View root = ui.findViewById(R.id.root);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // done is only ever called with false here, and a backdrop dismiss makes no
                    // call at all, so the callback hears only about the ok path.
                    callback.done(false);
                }
                dismiss();
            }
        });

        // ScrollingMovementMethod lets long text scroll inside the view's fixed bounds instead of
        // being cut off.
        text.setMovementMethod(ScrollingMovementMethod.getInstance());

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        // swallow clicks on the content so they don't dismiss via root
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    public interface Callback {
        void done(boolean yes);
    }
}
