package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * The launch ad: one picture over the home screen. A tap on the picture opens the ad's target
 * through ShopHelper's link router and closes the ad; the close button only closes it.
 */
public class AdFloat extends BaseFullScreenFloat {

    public AdFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_ad_float);
    }

    /**
     * picture is the ad's adv_content (the picture URL); type and id are its adv_target_type and
     * adv_target_id.
     */
    public void init(String picture, final String type, final String id) {
        View view = getContentView();
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ShopHelper.loadImage(image, picture);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.globalClick(getContext(), type, id);
                dismiss();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
