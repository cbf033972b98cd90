// Stand-in for the PhotoPicker library (me.iwf.photopicker) with its crop options, written from this project's calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * PhotoPicker.builder()...start(activity) opens PhotoPickerActivity for request REQUEST_CODE;
 * the picked (and, with setCrop, cropped) image's file path comes back in KEY_CAMEAR_PATH.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 101;
    public static final String KEY_CAMEAR_PATH = "CAMEAR_PATH";

    static final String EXTRA_PHOTO_COUNT = "PHOTO_COUNT";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    static final String EXTRA_OPEN_CAMERA = "OPEN_CAMERA";
    static final String EXTRA_CROP = "CROP";
    static final String EXTRA_CROP_X = "CROP_X";
    static final String EXTRA_CROP_Y = "CROP_Y";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent mOptions = new Intent();

        /** How many pictures may be picked (this picker takes one). */
        public PhotoPickerBuilder setPhotoCount(int count) {
            mOptions.putExtra(EXTRA_PHOTO_COUNT, count);
            return this;
        }

        /** Whether a tapped picture is first shown large (this picker picks on the tap). */
        public PhotoPickerBuilder setPreviewEnabled(boolean enabled) {
            mOptions.putExtra(EXTRA_PREVIEW_ENABLED, enabled);
            return this;
        }

        /** Takes a new photo with the camera instead of showing the pictures. */
        public PhotoPickerBuilder setOpenCamera(boolean openCamera) {
            mOptions.putExtra(EXTRA_OPEN_CAMERA, openCamera);
            return this;
        }

        /** Crops the picture to the setCropXY size before handing it back. */
        public PhotoPickerBuilder setCrop(boolean crop) {
            mOptions.putExtra(EXTRA_CROP, crop);
            return this;
        }

        public PhotoPickerBuilder setCropXY(int x, int y) {
            mOptions.putExtra(EXTRA_CROP_X, x);
            mOptions.putExtra(EXTRA_CROP_Y, y);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(mOptions);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
