// Stand-in for the PhotoPicker library (me.iwf.photopicker) with its crop options, written from this project's calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Shows the device's pictures (MediaStore, else the Pictures folder) in a grid, or takes a photo
 * with the camera when asked to. The picked image, cropped to the asked size when crop is on, is
 * written to the cache folder and its path returned in PhotoPicker.KEY_CAMEAR_PATH.
 */
public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(PhotoPicker.EXTRA_OPEN_CAMERA, false)) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (camera.resolveActivity(getPackageManager()) == null) {
                finish();
                return;
            }
            startActivityForResult(camera, REQUEST_CAMERA);
            return;
        }
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, findPhotos(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new GridView.LayoutParams(cell, cell));
                image.setImageBitmap(decode(getItem(position), cell));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) parent.getItemAtPosition(position);
                finishWith(path, null);
            }
        });
        setContentView(grid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
            finishWith(null, (Bitmap) data.getParcelableExtra("data"));
        } else {
            finish();
        }
    }

    /** Hands back the picked file, or (cropping, or from the camera) a new file made from it. */
    private void finishWith(String path, Bitmap picture) {
        Intent options = getIntent();
        boolean crop = options.getBooleanExtra(PhotoPicker.EXTRA_CROP, false);
        String result = path;
        if (crop || picture != null) {
            Bitmap source = picture != null ? picture : decode(path, 1024);
            if (source == null) {
                finish();
                return;
            }
            if (crop) {
                source = cropTo(source, options.getIntExtra(PhotoPicker.EXTRA_CROP_X, source.getWidth()),
                        options.getIntExtra(PhotoPicker.EXTRA_CROP_Y, source.getHeight()));
            }
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                source.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                finish();
                return;
            }
            result = file.getAbsolutePath();
        }
        Intent data = new Intent();
        data.putExtra(PhotoPicker.KEY_CAMEAR_PATH, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The largest centred part of the source with the x:y shape, scaled to x by y pixels. */
    private static Bitmap cropTo(Bitmap source, int x, int y) {
        int w = source.getWidth();
        int h = source.getHeight();
        Rect src;
        if ((long) w * y > (long) h * x) {
            int cw = (int) ((long) h * x / y);
            src = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
        } else {
            int ch = (int) ((long) w * y / x);
            src = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
        }
        Bitmap out = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, src, new Rect(0, 0, x, y), null);
        return out;
    }

    /** The picture at path, scaled down by powers of two while both sides stay at least size (also used by the lling picker's stand-in). */
    public static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Image files known to MediaStore, newest first, then those in the Pictures folder (also used by the lling picker's stand-in). */
    public static List<String> findPhotos(Context context) {
        Set<String> paths = new LinkedHashSet<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no readable media store: the Pictures folder below still counts
        }
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.US);
                if (file.isFile() && name.matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return new ArrayList<>(paths);
    }
}
