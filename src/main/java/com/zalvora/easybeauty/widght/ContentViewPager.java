/*
 * A ViewPager whose height follows its current page. onMeasure measures the current fragment's
 * view with unlimited height, then measures the pager at exactly that height. The adapter's
 * instantiateItem must return a Fragment, because the result is cast.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class ContentViewPager extends ViewPager {
    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (getAdapter() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int currentPosition = getCurrentItem();
        // A page whose view is not yet created leaves height at 0, so the pager measures to zero
        // height.
        Fragment fragment = (Fragment) getAdapter().instantiateItem(this, currentPosition);
        View view = fragment.getView();
        if (view != null) {

            view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));


            height = view.getMeasuredHeight();
        }
        //以当前页的高度作为精确高度
        int sizeSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, sizeSpec);

    }


}
