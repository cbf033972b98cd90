/*
 * Makes GSYVideoPlayer render through a plain texture view built by MediaCodecTextureView instead
 * of an OpenGL view.
 */
package com.zalvora.easybeauty.doctor.gsy;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * MediaCodec RenderView
 */
public class MediaCodecRenderView extends GSYRenderView {

    @Override
    public void addView(final Context context,
                        final ViewGroup textureViewContainer,
                        final int rotate,
                        IGSYSurfaceListener gsySurfaceListener,
                        final MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                        GSYVideoGLView.ShaderInterface effect,
                        float[] matrixGL,
                        GSYVideoGLViewBaseRender renderer,
                        int effectFilterMode) {
        // Only the context, container, rotation and the two listeners are handed on; the shader
        // effect, matrix, renderer and filter mode are not passed. The created view becomes
        // mShowView for the base class.
        mShowView = MediaCodecTextureView.addTextureView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener);
    }

}
