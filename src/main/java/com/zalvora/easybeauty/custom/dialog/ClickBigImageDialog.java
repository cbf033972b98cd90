/*
 * Shows a list of image URLs full screen in a cycling banner inside a Dialog. Each picture is
 * loaded to fit and centre, and tapping a picture dismisses the dialog.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.circlelibrary.ImageCycleView;
import com.zalvora.easybeauty.common.ShopHelper;

/**
 * Full-screen dialog showing pictures big in a cycling banner; the close text (tvOut) or a tap on
 * a picture closes it.
 */
public class ClickBigImageDialog extends Dialog {
    ImageCycleView icvImg;

    public ClickBigImageDialog(Context context, List<String> imageUrls) {
        // The full-screen black theme with no title bar gives the dialog no frame or header.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_click_big_image);
        // Stretches the window over the whole screen after the content view is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding has to happen before icvImg is used just below.
        ButterKnife.bind(this);
        icvImg.setImageResources(imageUrls, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // FIT_CENTER shows the whole picture, letterboxed, instead of cropping it.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ShopHelper.loadImage(imageView, imageURL);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                dismiss();
            }
        });
    }

    void onClick() {
        dismiss();
    }
}
