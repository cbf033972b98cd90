/*
 * Shows one drawable resource full screen in a float that an outside tap does not close; only the
 * close button dismisses it. A caller builds it, then calls init once the content view exists so
 * the image and the close listener can be wired.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * Description: 大图弹窗
 */

public class BigImageFloat extends BaseFullScreenFloat {
    /**
     * Drawable resource id that init puts into the image view; it stays 0 when the one-argument
     * constructor is used.
     */
    int res;

    public BigImageFloat(Context context) {
        super(context);
        setOutSideDismiss(false);
    }

    public BigImageFloat(Context context, int res) {
        super(context);
        this.res = res;
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_big_image_float);
    }

    public void init() {
        View view = getContentView();

        ((ImageView) view.findViewById(R.id.image)).setImageResource(res);

        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
