/*
 * Full-screen popup with a fixed description layout. Its confirm button only dismisses it, and
 * init must be called before showing.
 */
package com.zalvora.easybeauty.gift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class GiftDescFloat extends BaseFullScreenFloat {



    public GiftDescFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_gift_desc_float);
    }

    /**
     * Reads the confirm button from the content view, so it depends on onCreateContentView having
     * run. GiftSelectFloat calls init() before showPopupWindow().
     */
    public void init(){
        View v=getContentView();
        TextView sure=(TextView)v.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
