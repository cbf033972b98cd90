/*
 * Full-screen float that shows either a still image or a video already playing elsewhere. For
 * video, init reads a positional datas array whose slots the caller must fill in a fixed order.
 * The float adopts the given SurfaceView, copies the position, duration and voice state, and
 * drives the shared MediaPlayer from its own play, seek and voice controls. A Handler polls the
 * player every 100 ms to move the seek bar, and dismiss clears that polling.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class SurfaceFloat extends BaseFullScreenFloat {

    public SurfaceFloat(Context context) {
        super(context);
    }

    /**
     * Bound to the looper of the thread that constructs the float, so the float must be built on a
     * thread that has one. The same handler carries every polling runnable.
     */
    Handler handler = new Handler();

    /**
     * @param isImage true to show a still image, false to show the video player
     */
    public void init(boolean isImage, String imageUrl, String page, Object... datas) {

        final View view = getContentView();

        ImageView close = view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView pageV = view.findViewById(R.id.page);
        pageV.setText(page);


        final FrameLayout videoLayout = view.findViewById(R.id.videoLayout);
        final ImageView image = view.findViewById(R.id.image);

        // Image mode hides the video layout, loads imageUrl and returns before any datas slot is
        // read.
        if (isImage) {

            videoLayout.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ShopHelper.loadImage(image, imageUrl);
            return;
        }

        videoLayout.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);

        final TextView current = view.findViewById(R.id.current);
        final TextView duration = view.findViewById(R.id.duration);
        final ImageView play = view.findViewById(R.id.play);
        final AppCompatSeekBar seekBar = view.findViewById(R.id.seekBar);
        final ImageView voice = view.findViewById(R.id.voice);
        View seekLayout = view.findViewById(R.id.seekLayout);

        // The slots are expected in this order: 0 current position and 1 duration as Integer, 2 a
        // click listener, 3 the caller's voice view, 4 the MediaPlayer and 5 the SurfaceView. A
        // wrong type or a short array throws and lands in the catch below.
        if (datas == null) return;

        try {

            SurfaceView sv = (SurfaceView) datas[5];

            // The SurfaceView is added only when it is not already a child, so a repeated init
            // reuses it. seekLayout and play are then raised so they draw above the video.
            if (videoLayout.indexOfChild(sv) < 0) {

                videoLayout.addView(sv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                videoLayout.bringChildToFront(seekLayout);
                videoLayout.bringChildToFront(play);
            }


            int currentPos = (int) datas[0];
            final int duration_temp = (int) datas[1];

            // Both numbers are shown raw, in whatever unit the caller supplies, with no time
            // formatting.
            current.setText(currentPos + "");
            duration.setText(duration_temp + "");

            // Progress is a percentage: position 3000 of duration 12000 gives 0.25 × 100 = 25.
            // With a zero duration the float division gives NaN or Infinity, which the int cast
            // turns into 0 or Integer.MAX_VALUE.
            seekBar.setProgress((int) (((float) currentPos / duration_temp) * 100));

            final MediaPlayer mediaPlayer = (MediaPlayer) datas[4];

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        if (mediaPlayer != null) {
                            // Only user drags cause a seek, and the percentage maps back to a
                            // position. Progress 50 with duration 20000 seeks to 50 × 20000 / 100
                            // = 10000, multiplying before the integer division.
                            mediaPlayer.seekTo(progress * duration_temp / 100);
                        }
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            final View paramsVoice = (View) datas[3];
            // The float's voice icon starts in the same activated state as the caller's voice
            // view.
            voice.setActivated(paramsVoice.isActivated());

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Reschedules itself every 100 ms only while the player is playing, so the
                    // loop ends on its own once playback stops or pauses.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                        int duration = mediaPlayer.getDuration();
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        Log.i("transform", duration + "," + currentPosition);

                        // Same percentage as on open, but computed from the player's live duration
                        // and position.
                        seekBar.setProgress((int) (((float) currentPosition / duration) * 100));
                        handler.postDelayed(this, 100);
                    }
                }
            };

            // Clearing first stops a repeated init from running two polling loops at once.
            handler.removeCallbacksAndMessages(null);
            handler.post(runnable);

            final View.OnClickListener listener = (View.OnClickListener) datas[2];

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Activated means paused. The first tap pauses the player and stops polling;
                    // the next tap starts the player and resumes polling.
                    play.setActivated(!play.isActivated());

                    if (play.isActivated()) {

                        // If the player was not playing, the icon still flips to its paused state
                        // but nothing else changes.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            handler.removeCallbacks(runnable);
                        }
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            handler.post(runnable);
                        }
                    }
                }
            });


            voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (paramsVoice != null) {
                        // The click is forwarded to the caller's voice view, and the icon then
                        // copies that view's resulting activated state so the two stay in step.
                        paramsVoice.performClick();
                    }
                    voice.setActivated(paramsVoice.isActivated());
                }
            });
        } catch (Exception e) {
            // Any failure while reading datas or wiring listeners is only logged. Controls set up
            // before the failure keep working, and the later ones stay unwired.
            e.printStackTrace();

            Log.i("transform", e.toString() + ";;;;;" + e.getMessage());
        }


    }


    /**
     * Stops the progress polling however the float is closed: close button, back or outside tap.
     */
    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public View onCreateContentView() {
        // init looks up its close, page, image, video and control views by id in this layout.
        return createPopupById(R.layout.view_surface_float);
    }
}
