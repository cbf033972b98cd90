/*
 * Pages through a list of image URLs in a ViewPager, with one full-screen ImageView per page. A
 * position label such as 2/5 follows the current page. The list comes from images(), read once in
 * onCreate before the adapter is set, because getCount reads it. Subclasses override images() to
 * take the URLs from another kind of extra.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, starting at "image_index" of the "image_list" URLs; a
 * tap closes it.
 */
public class ImageSwitchActivity extends BaseActivity {

    /**
     * Read once in onCreate. It is never null and is empty when the extra is missing.
     */
    private List<String> images;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_switch);
        images = images();
        indexText = (TextView) findViewById(R.id.indexText);
        ViewPager pager = (ViewPager) findViewById(R.id.imagePager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so a page's key and its view are
                // the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds its own view, and destroyItem removes it when the pager drops
                // that page.
                ImageView image = new ImageView(ImageSwitchActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ShopHelper.loadImage(ImageSwitchActivity.this, image, images.get(position));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the start page into the list. image_index 7 with 3 images gives min(7, 2) = 2.
        // With no images, min(0, -1) = -1 and max turns it into 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), images.size() - 1));
        pager.setCurrentItem(index, false);
        // Set directly so the label is right from the start, including at index 0, where the page
        // does not change.
        showIndex(index);
    }

    protected List<String> images() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("image_list");
        return list == null ? new ArrayList<String>() : list;
    }

    private void showIndex(int position) {
        // Shows the 1-based position, e.g. position 0 of 3 as 1/3; empty when there are no images.
        indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
