// Stand-in for ethanhua skeleton (com.ethanhua.skeleton), written from this project's calls.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * While shown, a placeholder layout takes the bound view's place in its parent (same position and
 * layout params); hide() puts the view back.
 */
public class ViewSkeletonScreen {
    private final View mActualView;
    private final int mLayoutRes;
    private final int mColorRes;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mLayoutRes = builder.mLayoutRes;
        mColorRes = builder.mColorRes;
    }

    private void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null || mSkeletonView != null) {
            return;
        }
        mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mLayoutRes, parent, false);
        // By default the library animates a shimmer over the placeholder in this colour. This stub
        // draws no shimmer and uses the colour only as a background, and only when the placeholder
        // layout has none.
        if (mColorRes != 0 && mSkeletonView.getBackground() == null) {
            mSkeletonView.setBackgroundColor(ContextCompat.getColor(mActualView.getContext(), mColorRes));
        }
        int index = parent.indexOfChild(mActualView);
        ViewGroup.LayoutParams lp = mActualView.getLayoutParams();
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, lp);
    }

    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, mActualView.getLayoutParams());
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;
        private int mColorRes;

        public Builder(View view) {
            mView = view;
        }

        /** The colour resource the placeholder is painted with. */
        public Builder color(int colorRes) {
            mColorRes = colorRes;
            return this;
        }

        public Builder load(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
