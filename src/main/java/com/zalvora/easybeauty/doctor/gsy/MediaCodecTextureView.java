package com.zalvora.easybeauty.doctor.gsy;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * Plain TextureView for MediaCodec playback: hands its surface to the player and sizes itself to
 * the video's aspect ratio inside the space it is given.
 */
public class MediaCodecTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private IGSYSurfaceListener mSurfaceListener;
    private MeasureHelper.MeasureFormVideoParamsListener mVideoParamsListener;
    private Surface mSurface;

    public MediaCodecTextureView(Context context) {
        super(context);
    }

    public MediaCodecTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces whatever the container holds with a new texture view, rotated by rotate degrees,
     * and returns it.
     */
    public static MediaCodecTextureView addTextureView(Context context, ViewGroup textureViewContainer, int rotate,
                                                       IGSYSurfaceListener gsySurfaceListener,
                                                       MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        MediaCodecTextureView view = new MediaCodecTextureView(context);
        view.mSurfaceListener = gsySurfaceListener;
        view.mVideoParamsListener = videoParamsListener;
        view.setRotation(rotate);
        view.setSurfaceTextureListener(view);
        textureViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoW = mVideoParamsListener == null ? 0 : mVideoParamsListener.getCurrentVideoWidth();
        int videoH = mVideoParamsListener == null ? 0 : mVideoParamsListener.getCurrentVideoHeight();
        int width = getDefaultSize(videoW, widthMeasureSpec);
        int height = getDefaultSize(videoH, heightMeasureSpec);
        if (videoW > 0 && videoH > 0) {
            // Fit inside: the side that would overflow is shrunk, e.g. a 16:9 video in a square
            // box keeps the width and gets 9/16 of the height.
            if ((long) videoW * height > (long) width * videoH) {
                height = (int) ((long) width * videoH / videoW);
            } else {
                width = (int) ((long) height * videoW / videoH);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceAvailable(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * The listener decides whether the texture may be released.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return mSurfaceListener == null || mSurfaceListener.onSurfaceDestroyed(mSurface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
