/*
 * Full-screen float that shows, in a content view inflated from its own layout, the text passed to
 * init.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class EaringMeasureDescFloat extends BaseFullScreenFloat {

    public EaringMeasureDescFloat(final Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_earingmeasure_desc_float);
    }

    /**
     * The TextView is looked up on every call, so init may be called again to replace the text.
     */
    public void init(final String desc) {
        TextView content = (TextView) getContentView().findViewById(R.id.content);
        content.setText(desc);
    }

}
