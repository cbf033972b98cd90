/*
 * Full-screen confirmation popup that shows the current bargain price and reports only whether the
 * user confirmed. init must run after construction, once the content view exists, to fill the text
 * and bind the buttons; cancel just dismisses, while submit notifies the DoneCallback and then
 * dismisses.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class BargainPerformFloat extends BaseFullScreenFloat {
    DoneCallback doneCallback;

    public BargainPerformFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_bargain_perform_float);
    }

    public void setDoneCallback(DoneCallback doneCallback) {
        this.doneCallback = doneCallback;
    }

    public void init(String realPrice) {
        View view=getContentView();
        TextView perform=(TextView)view.findViewById(R.id.perform);
        TextView cancel=(TextView)view.findViewById(R.id.cancel);
        TextView submit=(TextView)view.findViewById(R.id.submit);
        // The bargainPerform string is a format with one slot, filled with the price string as
        // given, e.g. 59.50.
        perform.setText(String.format(getContext().getString(R.string.bargainPerform),realPrice));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(doneCallback!=null){
                    // Always passes null, so a callback must not read its argument.
                    doneCallback.done(null);
                }
                dismiss();
            }
        });
    }
}
