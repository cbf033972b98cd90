/*
 * Keeps a content view's height equal to the bottom edge of the window's visible display frame, so
 * the view shrinks and grows with that frame, for example while the soft keyboard is up.
 * assistActivity builds an instance that registers a global-layout listener on the view. On each
 * layout pass the listener recomputes the visible bottom and, only if it changed, writes it into
 * the view's layout params and requests a new layout.
 */
package com.zalvora.easybeauty.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    // Resizes the given content view to the visible window area whenever the layout changes.

    public static void assistActivity (View content) {
        // The instance is not returned; the anonymous listener holds a reference to it, so it
        // lives as long as the view's tree observer keeps that listener.
        new AndroidBug5497Workaround(content);
    }

    /**
     * Starts at 0, so the first layout pass with a nonzero visible bottom always applies a height.
     */
    private int usableHeightPrevious;
    private View mChildOfContent;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(View content) {
        if(content != null) {
            // 获取根布局ContentView
            mChildOfContent = content;
            // 注册一个回调函数当布局被改变的时候（当软键盘弹出和收起的时候布局会改变）
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            // 获取这个根布局ContentView的LayoutParams
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // requestLayout below triggers another global layout; this comparison stops that pass from
        // resizing again and looping.
        if (usableHeightNow != usableHeightPrevious) {
            // 可见的部分，去掉键盘的高度
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        /* getWindowVisibleDisplayFrame: 可以得到显示出来的屏幕的区域的坐标系统 */
        Rect r = new Rect();
        // The rect is filled in window coordinates, and only its bottom is used as the new height.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 返回显示出来的区域的底部的y坐标值
        return (r.bottom);
    }
}
