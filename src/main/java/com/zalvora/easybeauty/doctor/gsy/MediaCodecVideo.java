/*
 * Builds a standard GSY video player whose only changes are the render view it creates and what it
 * returns when the surface goes away. Fullscreen and surface-available handling defer to the base
 * player.
 */
package com.zalvora.easybeauty.doctor.gsy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class MediaCodecVideo extends StandardGSYVideoPlayer {

    public MediaCodecVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MediaCodecVideo(Context context) {
        super(context);
    }

    public MediaCodecVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
    }

    @Override
    protected void addTextureView() {
        mTextureView = new MediaCodecRenderView();
        // The player itself serves as both the surface listener and the video-size listener for
        // the new view.
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this,
                this,
                mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        // Returns true without running the base player's surface-destroyed handling.
        return true;
    }


}
