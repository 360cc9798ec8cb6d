// Stand-in for ExoMedia 3.1: base of the controls laid over a VideoView (play/pause, previous/next, progress, auto-hide).
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.VideoControlsSeekListener;
import com.devbrackets.android.exomedia.util.Repeater;

/**
 * Subclasses supply the layout; its views are found by the library's ids
 * (exomedia_controls_current_time, _end_time, _play_pause_btn, _previous_btn, _next_btn,
 * _video_loading, _interactive_container), looked up by name in the app's resources.
 */
public abstract class VideoControls extends RelativeLayout {
    public static final int DEFAULT_CONTROL_HIDE_DELAY = 2000;

    protected TextView currentTimeTextView;
    protected TextView endTimeTextView;
    protected ImageButton playPauseButton;
    protected ImageButton previousButton;
    protected ImageButton nextButton;
    protected ProgressBar loadingProgressBar;
    protected ViewGroup controlsContainer;

    protected Drawable playDrawable;
    protected Drawable pauseDrawable;

    protected Handler visibilityHandler = new Handler(Looper.getMainLooper());
    protected Repeater progressPollRepeater = new Repeater();

    protected VideoView videoView;

    protected VideoControlsSeekListener seekListener;
    protected InternalListener internalListener = new InternalListener();

    protected long hideDelay = DEFAULT_CONTROL_HIDE_DELAY;
    protected boolean isLoading = false;
    protected boolean isVisible = true;
    protected boolean canViewHide = true;
    /** Whether a tap on the VideoView shows these controls; subclasses handling taps clear it. */
    protected boolean defaultTouchEnabled = true;

    public VideoControls(Context context) {
        super(context);
        setup(context);
    }

    public VideoControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VideoControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    protected abstract int getLayoutResource();

    public abstract void setPosition(long position);

    public abstract void setDuration(long duration);

    public abstract void updateProgress(long position, long duration, int bufferPercent);

    public abstract void showLoading(boolean initialLoad);

    public abstract void finishLoading();

    protected abstract void animateVisibility(boolean toVisible);

    protected abstract void updateTextContainerVisibility();

    protected void setup(Context context) {
        View.inflate(context, getLayoutResource(), this);
        retrieveViews();
        registerListeners();
        playDrawable = getLibraryDrawable("exomedia_ic_play_arrow_white");
        pauseDrawable = getLibraryDrawable("exomedia_ic_pause_white");
        if (playPauseButton != null) {
            playPauseButton.setImageDrawable(playDrawable);
        }
        progressPollRepeater.setRepeatListener(this::updateProgress);
    }

    protected void retrieveViews() {
        currentTimeTextView = (TextView) findViewById(getLibraryId("exomedia_controls_current_time"));
        endTimeTextView = (TextView) findViewById(getLibraryId("exomedia_controls_end_time"));
        playPauseButton = (ImageButton) findViewById(getLibraryId("exomedia_controls_play_pause_btn"));
        previousButton = (ImageButton) findViewById(getLibraryId("exomedia_controls_previous_btn"));
        nextButton = (ImageButton) findViewById(getLibraryId("exomedia_controls_next_btn"));
        loadingProgressBar = (ProgressBar) findViewById(getLibraryId("exomedia_controls_video_loading"));
        controlsContainer = (ViewGroup) findViewById(getLibraryId("exomedia_controls_interactive_container"));
    }

    /**
     * The buttons call whatever internalListener holds when clicked, so subclasses may replace it.
     */
    protected void registerListeners() {
        // Clicks go straight to internalListener here; ExoMedia's controls first offer each click
        // to a button listener set with setButtonListener, and fall back to internalListener only
        // when that listener is absent or returns false.
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(view -> internalListener.onPlayPauseClicked());
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(view -> internalListener.onPreviousClicked());
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(view -> internalListener.onNextClicked());
        }
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void setPlayPauseDrawables(Drawable playDrawable, Drawable pauseDrawable) {
        this.playDrawable = playDrawable;
        this.pauseDrawable = pauseDrawable;
        updatePlayPauseImage(videoView != null && videoView.isPlaying());
    }

    public void updatePlayPauseImage(boolean isPlaying) {
        playPauseButton.setImageDrawable(isPlaying ? pauseDrawable : playDrawable);
    }

    public void setPreviousDrawable(Drawable drawable) {
        previousButton.setImageDrawable(drawable);
    }

    public void setNextDrawable(Drawable drawable) {
        nextButton.setImageDrawable(drawable);
    }

    public void setPreviousButtonEnabled(boolean enabled) {
        previousButton.setEnabled(enabled);
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setPreviousButtonRemoved(boolean removed) {
        previousButton.setVisibility(removed ? GONE : VISIBLE);
    }

    public void setNextButtonRemoved(boolean removed) {
        nextButton.setVisibility(removed ? GONE : VISIBLE);
    }

    /**
     * Called by the VideoView when playback starts or stops: playing hides the controls after
     * hideDelay and polls the progress, stopped shows them.
     */
    public void updatePlaybackState(boolean isPlaying) {
        updatePlayPauseImage(isPlaying);
        if (isPlaying) {
            progressPollRepeater.start();
            hideDelayed(hideDelay);
        } else {
            progressPollRepeater.stop();
            show();
        }
    }

    /**
     * One progress poll: passes the video's position, duration and buffer on.
     */
    protected void updateProgress() {
        if (videoView != null) {
            updateProgress(videoView.getCurrentPosition(), videoView.getDuration(), videoView.getBufferPercentage());
        }
    }

    public void show() {
        visibilityHandler.removeCallbacksAndMessages(null);
        clearAnimation();
        animateVisibility(true);
    }

    public void hideDelayed(long delay) {
        hideDelay = delay;
        if (delay < 0 || !canViewHide || isLoading) {
            return;
        }
        visibilityHandler.postDelayed(() -> animateVisibility(false), delay);
    }

    /**
     * Subclasses call this after isVisible changes; progress reaches the controls through the
     * poll only, as the library's controls do.
     */
    protected void onVisibilityChanged() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressPollRepeater.stop();
        visibilityHandler.removeCallbacksAndMessages(null);
    }

    private int getLibraryId(String name) {
        // Ids are looked up by name in the app's package, so an id the app lacks gives 0 and
        // leaves that view null. The library refers to its own R ids directly.
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private Drawable getLibraryDrawable(String name) {
        int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        // A drawable that the app's resources lack gives null here, which leaves the play button
        // blank. The library ships these drawables itself.
        return id != 0 ? getContext().getDrawable(id) : null;
    }

    /**
     * Default handling of the buttons and seeks; subclasses may extend it and put theirs in
     * internalListener.
     */
    protected class InternalListener implements VideoControlsSeekListener {
        private boolean pausedForSeek = false;

        public boolean onPlayPauseClicked() {
            if (videoView == null) {
                return false;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            return true;
        }

        public boolean onPreviousClicked() {
            return false;
        }

        public boolean onNextClicked() {
            return false;
        }

        @Override
        public boolean onSeekStarted() {
            if (videoView == null) {
                return false;
            }
            if (videoView.isPlaying()) {
                pausedForSeek = true;
                videoView.pause();
            }
            show();
            return true;
        }

        @Override
        public boolean onSeekEnded(long seekTime) {
            if (videoView == null) {
                return false;
            }
            videoView.seekTo(seekTime);
            if (pausedForSeek) {
                pausedForSeek = false;
                videoView.start();
                hideDelayed(hideDelay);
            }
            return true;
        }
    }
}
