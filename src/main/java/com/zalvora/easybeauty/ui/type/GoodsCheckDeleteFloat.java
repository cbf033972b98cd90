/*
 * A full-screen popup, inflated from view_goods_check_delete_float, whose perform button notifies
 * an optional Callback and then closes the popup. Call init() after construction to wire the
 * button. init() also turns off closing by an outside tap or by the back key, so the button is the
 * way out.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class GoodsCheckDeleteFloat  extends BaseFullScreenFloat {

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_goods_check_delete_float);
    }

    public GoodsCheckDeleteFloat(Context context) {
        super(context);
    }


    public interface Callback {
        void done();
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void init() {
        // The lookup needs the content view that onCreateContentView built, so init() cannot run
        // before the base class has created the popup.
        TextView save = (TextView) getContentView().findViewById(R.id.perform);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With no callback set, the tap still dismisses the popup.
               if(callback!=null){
                   callback.done();
               }
                dismiss();
            }
        });

        setOutSideDismiss(false);
        setBackPressEnable(false);
    }



}
