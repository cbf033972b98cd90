// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with the load-more fork, written from this project's calls.
package in.srain.cube.views.ptr.indicator;

/**
 * Where the pull stands: the current offset in pixels (positive while the header is pulled down,
 * negative while the footer is pulled up) and the offset at which a release starts loading.
 */
public class PtrIndicator {
    private int mCurrentPos;
    private int mLastPos;
    private int mOffsetToRefresh;
    private boolean mUnderTouch;

    public void setCurrentPos(int pos) {
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    /** The distance pulled, whichever end is pulled. */
    public int getCurrentPosY() {
        return Math.abs(mCurrentPos);
    }

    public int getLastPosY() {
        return Math.abs(mLastPos);
    }

    public int getOffset() {
        return mCurrentPos;
    }

    /** true while the header (top) is pulled, false while the footer (bottom) is. */
    public boolean isHeader() {
        return mCurrentPos >= 0;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public boolean isOverOffsetToRefresh() {
        return getCurrentPosY() >= mOffsetToRefresh;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }

    public void setUnderTouch(boolean underTouch) {
        mUnderTouch = underTouch;
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }
}
