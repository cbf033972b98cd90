/*
 * Drives a centred row of a small spinner and a text label from the PtrFrameLayout callbacks. One
 * class serves both ends: the header flag and the four texts decide whether it reacts to the top
 * or the bottom. Reset and prepare restore the pull text, begin and complete act only for the end
 * that is loading, and position changes switch between pull and release text while the finger is
 * down.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: tells the user to pull, then to release, shows a spinner while the
 * refresh runs and a short note when it is done.
 */
public class PtrHeaderView extends LinearLayout implements PtrUIHandler {
    private final ProgressBar mProgress;
    private final TextView mText;
    /**
     * Compared with frame.isLoadingMore() and indicator.isHeader(), so a header and a footer in
     * the same frame ignore each other's events.
     */
    private final boolean mHeader;
    /**
     * Must hold at least four entries: 0 pull, 1 release, 2 loading, 3 done.
     */
    private final String[] mTexts;

    public PtrHeaderView(Context context) {
        this(context, null);
    }

    public PtrHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, true, new String[]{"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成"});
    }

    /**
     * @param header true to follow pulls at the top, false for pulls at the bottom
     * @param texts  pull, release, loading and done texts
     */
    PtrHeaderView(Context context, AttributeSet attrs, boolean header, String[] texts) {
        super(context, attrs);
        mHeader = header;
        mTexts = texts;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sets 15dp of vertical padding, 45px at density 3, and puts half of it between the
        // spinner and the text.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        addView(mProgress);
        mText = new TextView(context);
        mText.setTextSize(13);
        mText.setPadding(pad / 2, 0, 0, 0);
        addView(mText);
        // Runs the reset handler without a frame, so the pull text shows before any frame event
        // arrives.
        onUIReset(null);
    }

    private boolean isMine(PtrFrameLayout frame) {
        // A null frame counts as this view's; otherwise a header matches when the frame is not
        // loading more, and a footer when it is.
        return frame == null || frame.isLoadingMore() != mHeader;
    }

    /**
     * Unlike begin and complete, reset and prepare skip isMine, so both ends go back to the pull
     * text.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgress.setVisibility(GONE);
        mText.setText(mTexts[0]);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgress.setVisibility(GONE);
        mText.setText(mTexts[0]);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (!isMine(frame)) return;
        mProgress.setVisibility(VISIBLE);
        mText.setText(mTexts[2]);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (!isMine(frame)) return;
        mProgress.setVisibility(GONE);
        mText.setText(mTexts[3]);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only a live pull of this view's end in the prepare state changes the label; other
        // statuses, a lifted finger or the other end leave it as it is.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch || indicator.isHeader() != mHeader) {
            return;
        }
        // Past the refresh offset the label asks the user to release; pulling back below the
        // offset restores the pull text.
        mText.setText(indicator.isOverOffsetToRefresh() ? mTexts[1] : mTexts[0]);
    }
}
