/*
 * Plays a lesson video in an auto-sizing video view with a control overlay created in code. After
 * inflate2 binds the view, setup builds and configures the controls, attaches them to the video
 * and installs a ready listener. That listener checks the duration, sets the shared restart
 * threshold on VideoScoreFragment, reports the duration in seconds to the callback and seeks just
 * past the start. hide starts playback, and setHidden pauses it and shows or hides the controls.
 * restart rewinds and shows the controls again after a delay.
 */
package com.ef.newlead.ui.activity.lesson.integration;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.ui.fragment.score.VideoScoreFragment;
import com.ef.newlead.ui.widget.AutoSizeVideoView;
import com.ef.newlead.ui.widget.VideoControlLayout;

import java.util.Locale;

import unnamed.Logger;
import unnamed.ReadyListener;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;

public class VideoIntegration extends IntegrationBase {

    @BindView(R.id.video_dialogue_video)
    AutoSizeVideoView video;

    /**
     * Created in setup rather than bound, so getControlLayout returns null before setup.
     * setHidden, setVisible and restart use it without a check.
     */
    VideoControlLayout controls;

    public VideoIntegration(Context context,
                            IntegrationCallback callback,
                            VideoControlLayout.VisibilityListener visibilityListener,
                            VideoControlLayout.ProgressListener progressListener,
                            VideoControlLayout.PlaybackStateListener stateListener,
                            String title) {
        super(context, callback, visibilityListener, progressListener, stateListener, title);
    }

    @Override
    public void inflate2(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.view_video_player, parent, true);
        ButterKnife.bind(this, parent);
    }

    class VideoPreparedListener implements ReadyListener {

        @Override
        public void onReady() {
            if (callback.isPlaying()) {
                callback.setPlaying(false);
                setHidden(false);
            }

            int duration = (int) video.getDuration();

            // The threshold below subtracts 100 from the duration, so a shorter source makes
            // onReady throw instead.
            if (duration < 100) {
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Video resource duration %d is less than 100 milliseconds", duration));
            }

            // This is the fraction of the video that ends 100 ms before its end: 20000 ms gives
            // 19900 / 20000 = 0.995. The field is static, so the latest video to become ready sets
            // it for every user of VideoScoreFragment.
            VideoScoreFragment.restartThreshold = (1f * (duration - 100) / duration);

            Logger.log(">>> Video Duration : %d, percentage to reset video : %.4f", duration, VideoScoreFragment.restartThreshold);

            callback.setDuration(duration * 1f / 1000);

            // Leaves the video 10 ms in, the same position restart seeks to.
            video.seekTo(10);
        }

    }

    @Override
    public void setup() {
        controls = new VideoControlLayout(context);
        configureLayout(controls);
        video.setControls(controls);
        video.setMeasureBasedOnAspectRatioEnabled(false);
        video.setOnPreparedListener(new VideoPreparedListener());
        video.setScaleType(ScaleType.NONE);
    }

    @Override
    public VideoControlLayout getControlLayout() {
        return controls;
    }

    @Override
    public void setHidden(boolean letsHide) {
        // Pausing is skipped while video is unbound. controls is still used without a check, so
        // setup must have run.
        if (video != null) {
            if (video.isPlaying()) {
                video.pause();
            }
        }

        controls.setInstantHide(letsHide);
        setLayoutHidden(controls, letsHide);
    }

    @Override
    public void setVisible(boolean letsHide) {
        // Nudges when the controls report not playing, or when letsHide is true. For example,
        // while playing with letsHide false, no seek happens.
        boolean nudgeForward = !controls.isPlaying() || letsHide;

        if (nudgeForward) {
            nudgeForward();
        }

        controls.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        video.start();
        // The controls stay in the layout only while the callback reports active.
        if (!callback.isActive()) {
            controls.setVisibility(View.GONE);
        }
    }

    @Override
    public void restart() {
        // Restart clears instant hide and pauses if needed, then rewinds to 10 ms. It puts the
        // title back on the play label and marks the callback active before showing the controls.
        controls.setInstantHide(false);

        if (video.isPlaying()) {
            video.pause();
        }

        video.seekTo(10);

        controls.setPlayText(title, false);
        callback.setActive(true);
        // The controls appear 500 ms later through the video view's message queue, not straight
        // away.
        video.postDelayed(new Runnable() {
            @Override
            public void run() {
                controls.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    @Override
    public void setSource(Uri source) {
        video.setVideoURI(source);
    }

    @Override
    public void release() {
        video.release();
    }

    private void nudgeForward() {
        // Moves one millisecond past the current position, but only once playback has moved beyond
        // 0.
        if (video.getCurrentPosition() > 0) {
            video.seekTo(video.getCurrentPosition() + 1);
        }
    }

}
