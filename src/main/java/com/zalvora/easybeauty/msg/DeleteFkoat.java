/*
 * Shows a popup with a single delete view. Tapping that view runs the listener set through
 * setClickListener, if one is set, and then always dismisses the popup. init must be called after
 * construction and before the popup is shown, because init is what attaches the tap handler to the
 * content view.
 */
package com.zalvora.easybeauty.msg;

import android.content.Context;
import android.view.View;

import com.zalvora.easybeauty.R;

import razerdp.basepopup.BasePopupWindow;

public class DeleteFkoat  extends BasePopupWindow {
    View.OnClickListener clickListener;
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public DeleteFkoat(Context context) {
        super(context);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_delete_float);
    }

    public void init(){
        getContentView().findViewById(R.id.viewDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

}
