/*
 * Shows a full-screen popup from the open-group layout with two actions: the close image dismisses
 * it without notifying anyone, while the open button first notifies the optional callback and then
 * dismisses. init must run after the content view exists, because it looks up both buttons inside
 * it.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class OpenGroupFloat extends BaseFullScreenFloat {

    /**
     * Optional listener read at click time; when null, the open button only dismisses.
     */
    Callback callback;

    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    public OpenGroupFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_open_group_float);
    }

    public void init(){
        View ui = getContentView();
        ImageView close = (ImageView) ui.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ui.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.open();
                }
                dismiss();
            }
        });
    }

    public interface Callback{
        void open();
    }
}
