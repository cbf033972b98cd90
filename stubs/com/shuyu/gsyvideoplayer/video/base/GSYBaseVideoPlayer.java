// Stand-in for GSYVideoPlayer, written from this project's calls. It has no decoder: a player shows its
// thumbnail and controls and takes the URL and options, but plays no frames.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * A player view: a container for the render view, the thumbnail, a title, a back button, a
 * full-screen button and a start button. Start makes this the current player of
 * GSYVideoManager and puts a render view in the container (addTextureView); as nothing is
 * decoded, onPrepared is never called. Start again, or releaseAllVideos, shows the thumbnail
 * again. Full screen puts a second player of the same class over the activity's content.
 */
public class GSYBaseVideoPlayer extends FrameLayout
        implements IGSYSurfaceListener, MeasureHelper.MeasureFormVideoParamsListener {
    /** Id of the full-screen player in the activity's content. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected GSYRenderView mTextureView;
    protected ViewGroup mTextureViewContainer;
    protected int mRotate;
    protected GSYVideoGLView.ShaderInterface mEffectFilter;
    protected float[] mMatrixGL;
    protected GSYVideoGLViewBaseRender mRenderer;
    protected int mMode;

    private final boolean fullscreen;
    private FrameLayout thumb;
    private TextView title;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private ImageView startButton;
    private String url;
    private String videoTitle;
    private String playTag = "";
    private int playPosition = -1;
    private VideoAllCallBack callBack;
    private boolean started;
    /** In the small player: the full-screen one; in the full-screen player: the small one. */
    private GSYBaseVideoPlayer other;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        fullscreen = fullFlag != null && fullFlag;
        init();
    }

    public GSYBaseVideoPlayer(Context context) {
        this(context, false);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullscreen = false;
        init();
    }

    private void init() {
        Context context = getContext();
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        backButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        fullscreenButton = button(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        startButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (started) {
                    GSYVideoManager.releaseAllVideos();
                } else {
                    startPlay();
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fullscreen && other == null) {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen && other != null) {
                    other.clearFullscreen();
                }
            }
        });
    }

    private ImageView button(int icon, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.videoTitle = title;
        this.title.setText(title);
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        if (view != null) {
            thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The full-screen player while there is one, else this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return !fullscreen && other != null ? other : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    private void startPlay() {
        if (url == null || url.isEmpty()) {
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this, playTag, playPosition);
        started = true;
        thumb.setVisibility(GONE);
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        mTextureViewContainer.removeAllViews();
        addTextureView();
    }

    /** Nothing is decoded, so pausing and resuming leave the player as it is. */
    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    /** Back to the thumbnail; called by GSYVideoManager. */
    public void release() {
        started = false;
        mTextureViewContainer.removeAllViews();
        mTextureView = null;
        thumb.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Puts the render view into mTextureViewContainer, with this player as its listener. */
    protected void addTextureView() {
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this,
                mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    /** Nothing is decoded, so the surface stays empty. */
    @Override
    public void onSurfaceAvailable(Surface surface) {
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        return true;
    }

    @Override
    public int getCurrentVideoWidth() {
        return 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return 0;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Covers the activity's content with a new player of this class (made with its
     * (Context, Boolean) constructor) showing the same video; statusBar hides the status bar
     * meanwhile. Returns the new player, or null when there is no activity.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return null;
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(FULLSCREEN_ID);
        full.setUp(url, videoTitle);
        full.setPlayTag(playTag);
        full.setPlayPosition(playPosition);
        full.other = this;
        other = full;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callBack != null) {
            callBack.onEnterFullscreen(url, videoTitle, full);
        }
        return full;
    }

    private void clearFullscreen() {
        GSYBaseVideoPlayer full = other;
        other = null;
        full.other = null;
        ViewGroup parent = (ViewGroup) full.getParent();
        if (parent != null) {
            parent.removeView(full);
        }
        Activity activity = activityOf(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url, videoTitle, this);
        }
    }
}
