/*
 * Builds a vertical layout that holds a page indicator strip above a ViewPager, and keeps the two
 * in sync. The constructor creates both children with fixed heights converted from dp through
 * DPUtils.dip2px and gives each an id from generateViewId. setAdapter then hands the adapter to
 * the pager and builds a circle navigator with one circle per page. ViewPagerHelper binds that
 * navigator to the pager so it follows page changes. setAdapter relies on the pager created in the
 * constructor.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.utils.DPUtils;

import java.util.concurrent.atomic.AtomicInteger;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class PagingGridView extends LinearLayout {

    private ViewPager mViewPager;

    private CircleNavigator mCircleNavigator;

    private MagicIndicator mMagicIndicator;


    public PagingGridView(Context context) {
        this(context, null);
    }

    public PagingGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.cl_000000);
        mViewPager = createViewPager(context);
        mMagicIndicator = createMagicIndicator(context);
        mCircleNavigator = new CircleNavigator(context);
        // Indicator is added before the pager, so the vertical layout shows it on top.
        addView(mMagicIndicator);
        addView(mViewPager);
    }

    /**
     * The page count is read once, so the indicator shows the count at the time of this call. A
     * later change needs another setAdapter call. A null adapter throws NullPointerException at
     * getCount.
     */
    public void setAdapter(PagerAdapter pagerAdapter) {
        mViewPager.setAdapter(pagerAdapter);
        initMagicIndicator(pagerAdapter.getCount());
    }

    /**
     * Each call installs a new navigator on the indicator, replacing the previous one, then binds
     * the indicator to the current pager.
     */
    private void initMagicIndicator(int count) {
        CircleNavigator circleNavigator = new CircleNavigator(getContext());
        circleNavigator.setCircleCount(count);
        circleNavigator.setCircleColor(0xFFFFFF00);
        circleNavigator.setCircleSpacing(20);
        circleNavigator.setRadius(15);
        circleNavigator.setStrokeWidth(2);
        mMagicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Only replaces the reference that getViewPager returns and setAdapter uses. The pager already
     * added to this layout stays in place, and the new one is not added.
     */
    public void setViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    /**
     * Full width and 250dp tall, with an id so the pager can be found and its state restored
     * within the hierarchy.
     */
    ViewPager createViewPager(Context context) {
        ViewPager mViewPager = new ViewPager(context);
        mViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dip2px(
                context, 250)));
        mViewPager.setId(generateViewId());
        return mViewPager;
    }

    MagicIndicator createMagicIndicator(Context context) {
        MagicIndicator mMagicIndicator = new MagicIndicator(context);
        mMagicIndicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils
                .dip2px(context, 40)));
        mMagicIndicator.setBackgroundResource(R.color.cl_ee3c78);
        mMagicIndicator.setId(generateViewId());
        return mMagicIndicator;
    }

    /**
     * Returns the metrics (density, screen size) of the given context's resources.
     */
    public static DisplayMetrics getDefaultDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link #setId(int)}. This value will not collide with
     * ID values generated at build time by aapt for R.id.
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread moves the counter between the read and the set,
        // the set fails and the loop retries with the fresh value. It returns the value read, so
        // the first call returns 1 and leaves 2. At 0x00FFFFFF the next value would exceed the
        // limit, so the counter resets to 1 and 0x00FFFFFF is returned.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF)
                newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
