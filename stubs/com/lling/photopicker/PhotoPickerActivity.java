// Stand-in for lling PhotoPicker (com.lling.photopicker), written from this project's calls.
package com.lling.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's pictures (MediaStore, else the Pictures folder) in a grid, with a camera cell
 * first when "is_show_camera" is set. A tap picks one picture; its path comes back as the first
 * entry of the "picker_result" string list with RESULT_OK.
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "is_show_camera";
    public static final String KEY_RESULT = "picker_result";
    private static final int REQUEST_CAMERA = 1;

    private final List<String> mPhotos = new ArrayList<>();
    private boolean mShowCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the camera extra is read and a tap always picks one photo; the library's picker
        // also has a multiple-choice mode with a limit on the count.
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        mPhotos.addAll(me.iwf.photopicker.PhotoPickerActivity.findPhotos(this));
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size() + (mShowCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return mShowCamera ? (position == 0 ? null : mPhotos.get(position - 1)) : mPhotos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = (String) getItem(position);
                if (path == null) {
                    TextView camera = new TextView(PhotoPickerActivity.this);
                    camera.setGravity(Gravity.CENTER);
                    camera.setText("拍照");
                    camera.setLayoutParams(new GridView.LayoutParams(cell, cell));
                    return camera;
                }
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new GridView.LayoutParams(cell, cell));
                image.setImageBitmap(me.iwf.photopicker.PhotoPickerActivity.decode(path, cell));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) parent.getItemAtPosition(position);
                if (path == null) {
                    takePhoto();
                } else {
                    finishWith(path);
                }
            }
        });
        setContentView(grid);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera app hands back only a small thumbnail in the data extra,
        // so the file saved below holds that thumbnail rather than a full-size photo.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null
                || !(data.getParcelableExtra("data") instanceof Bitmap)) {
            return;
        }
        Bitmap photo = data.getParcelableExtra("data");
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        finishWith(file.getAbsolutePath());
    }

    private void finishWith(String path) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
