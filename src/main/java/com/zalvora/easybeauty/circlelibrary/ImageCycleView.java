/*
 * A frame holding a ViewPager, with a row of dots drawn over its bottom edge and one main-thread
 * Handler that drives the auto-advance. setImageResources copies the URLs, builds the dots and a
 * new adapter, and posts mNext, which moves one page with wrap-around and then reposts itself. The
 * page-change listener keeps the dots in step with both swipes and automatic moves, and the
 * caller's listener does the loading and handles clicks.
 */
package com.zalvora.easybeauty.circlelibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner that moves to the next image every three seconds (wrapping to the first) with a
 * row of dots marking the current one. The cycle starts when images are set, pauses while the
 * banner is touched and stops when it leaves the window.
 */
public class ImageCycleView extends FrameLayout {
    private static final long INTERVAL = 3000;

    public interface ImageCycleViewListener {
        /** Loads one image into its page. */
        void displayImage(String imageURL, ImageView imageView);

        /**
         * position is the index in the list last passed to setImageResources.
         */
        void onImageClick(int position, View imageView);
    }

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * Bound to the main looper so that each step runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A private copy, so later changes to the caller's list do not reach the pages until images
     * are set again.
     */
    private final List<String> mUrls = new ArrayList<>();
    private ImageCycleViewListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With zero or one image it neither moves nor reposts, so the cycle ends. With 3
            // images on item 2, (2 + 1) % 3 gives 0 and the pager goes back to the first.
            if (mUrls.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size(), true);
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mDots, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Shows the given images from the first one.
     */
    public void setImageResources(List<String> imageUrls, ImageCycleViewListener listener) {
        // Set before the adapter is built, because its pages read the listener when they are
        // created.
        mListener = listener;
        mUrls.clear();
        if (imageUrls != null) {
            mUrls.addAll(imageUrls);
        }
        mDots.removeAllViews();
        // The size check in the loop condition skips dots for a single image, so selectDot then
        // finds nothing to color.
        for (int i = 0; i < mUrls.size() && mUrls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        mPager.setAdapter(new CycleAdapter());
        selectDot(0);
        // Removing first keeps at most one step pending; without it, calling this twice would
        // queue two steps and double the speed.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancels the pending step so the page does not move under the finger.
            mHandler.removeCallbacks(mNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing before posting keeps repeated up or cancel events from stacking steps, and
            // the full interval restarts at release.
            mHandler.removeCallbacks(mNext);
            mHandler.postDelayed(mNext, INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Re-attaching does not restart the cycle; only setImageResources or a touch release posts
        // the step again.
        mHandler.removeCallbacks(mNext);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // Opaque white marks the current dot and half-transparent white marks the rest, so a
            // position past the last dot leaves all of them dim.
            d.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int value) {
        // The result is truncated: at density 2.75, 6 dp gives 16.5, which becomes 16 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // There is one page per URL and no extra pages, so the wrap from last to first moves
            // back across the pages.
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a listener the page stays blank and ignores clicks.
            if (mListener != null) {
                mListener.displayImage(mUrls.get(position), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onImageClick(position, v);
                    }
                });
            }
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
