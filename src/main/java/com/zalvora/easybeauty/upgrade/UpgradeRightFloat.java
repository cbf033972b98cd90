/*
 * Shows a full-screen float with a close icon and a picture whose URL the caller passes to init.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.facebook.drawee.view.SimpleDraweeView;

public class UpgradeRightFloat  extends BaseFullScreenFloat {
    public UpgradeRightFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_upgrade_right_float);
    }

    /**
     * Call after construction so the content view from onCreateContentView exists. A url that
     * ShopHelper.isEmpty reports as empty leaves the layout picture unchanged.
     */
    public void init(String url) {
        View v = getContentView();
        ImageView close = v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        SimpleDraweeView image = v.findViewById(R.id.image);
        if(!ShopHelper.isEmpty(url)) {
            image.setImageURI(url);
        }
    }
}
