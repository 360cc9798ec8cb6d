/*
 * Extends the exomedia VideoControls with extra views looked up after the base class retrieves its
 * own, a replacement seek bar listener, throttled time-text updates, progress reported as a
 * fraction of the duration, and listeners for visibility, progress, play state, skip buttons and a
 * scale icon. Configuration goes through chained setters, and several of them touch views, so they
 * need retrieveViews() to have run. Show and hide requests pass through animateVisibility(), which
 * honours lockControls, the loading state, the dim overlay and whether to animate. setup() swaps
 * in ControlsCallback so that play/pause, previous, next and seek events reach this class, and
 * subclasses choose the layout and orientation through getLayoutResource() and isPortrait().
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.ef.english24_7.R;
import com.ef.newlead.ui.animation.VisibilityAnimation;

import unnamed.TimeFormatter;
import unnamed.UiUtils;

public class VideoControlLayout extends VideoControls
{
    /**
     * ControlsCallback sets this to the state playback is about to enter, and reset() clears it;
     * while it is true, animateVisibility() switches the container without animation.
     */
    protected boolean playing = false;
    protected PlaybackStateListener stateListener;
    protected SkipListener skipListener;
    protected ScaleListener scaleListener;

    protected ImageView scaleIcon;
    private boolean scaleIconShown;
    private LinearLayout controlParent;
    private TextView playText;
    /**
     * Read only by updatePlayPauseImage(), which passes it to centerControlParent() as
     * withStatusBar.
     */
    private boolean playTextCentered = false;
    private boolean dimViewEnabled = false;
    ViewGroup dimView;
    /**
     * When false, hideDelayed() turns any timeout into 0 and animateVisibility() switches the
     * container instantly.
     */
    private boolean autoHide = true;
    /**
     * One-shot flag: the next updatePlaybackState(true) consumes it and hides at once instead of
     * after 2000 ms.
     */
    private boolean instantHide = false;
    protected ColorfulProgressBar progressBar;
    private VisibilityListener visibilityListener;
    private ProgressListener progressListener;
    /**
     * Becomes true on the first play/pause click and stays true until reset().
     */
    protected boolean touched = false;
    /**
     * While true, show() and animateVisibility() do nothing, so the controls keep whatever
     * visibility they have.
     */
    protected boolean lockControls = false;

    protected boolean customIcons = false;

    private long duration;
    private SeekBar seekBar;
    /**
     * True for the length of a seek bar drag; updateProgress() skips its updates and hideDelayed()
     * posts no hide then, so playback does not move the thumb under the finger.
     */
    private boolean seeking;

    public VideoControlLayout(Context context)
    {
        super(context);
    }

    public VideoControlLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VideoControlLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * scaleIcon is assigned in retrieveViews(), so calling this before it runs throws a NullPointerException.
     */
    public VideoControlLayout setScaleIconShown(boolean shown) {
        scaleIconShown = shown;
        scaleIcon.setVisibility(shown ? VISIBLE : GONE);
        return this;
    }

    public ColorfulProgressBar getProgressBar() {
        return progressBar;
    }

    public VideoControlLayout setScaleListener(ScaleListener listener) {
        this.scaleListener = listener;
        return this;
    }

    public VideoControlLayout setCustomIcons(boolean customIcons) {
        this.customIcons = customIcons;
        return this;
    }

    public VideoControlLayout setLockControls(boolean lockControls) {
        this.lockControls = lockControls;
        return this;
    }

    public VideoControlLayout setInstantHide(boolean instantHide) {
        this.instantHide = instantHide;
        return this;
    }

    public VideoControlLayout setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public VideoControlLayout setStateListener(PlaybackStateListener listener) {
        this.stateListener = listener;
        return this;
    }

    /**
     * previousButton and nextButton come from the base views, so this needs retrieveViews() to
     * have run; it also shows both buttons with the backward and forward icons and enables them at
     * full alpha.
     */
    public VideoControlLayout setSkipListener(SkipListener listener) {
        this.previousButton.setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.VISIBLE);
        Resources res = getContext().getResources();
        this.setPreviousDrawable(res.getDrawable(R.drawable.backward));
        this.setNextDrawable(res.getDrawable(R.drawable.forward));
        this.setPreviousButtonEnabled(true);
        this.setNextButtonEnabled(true);
        this.skipListener = listener;
        return this;
    }

    /**
     * dimView is only set in retrieveViews(); enabling shows it fully opaque at once, while
     * disabling only stops animateVisibility() from fading it and leaves its current visibility.
     */
    public VideoControlLayout setDimViewEnabled(boolean dimViewEnabled) {
        this.dimViewEnabled = dimViewEnabled;
        if (dimViewEnabled) {
            dimView.setVisibility(VISIBLE);
            dimView.setAlpha(1f);
        }
        return this;
    }

    public VideoControlLayout setTimeVisible(boolean timeVisible)
    {
        if (endTimeTextView != null) {
            endTimeTextView.setVisibility(timeVisible ? VISIBLE : GONE);
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setVisibility(timeVisible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * An empty or null text hides the label. centered is applied later, when updatePlayPauseImage(true) re-centres
     * the controls.
     */
    public VideoControlLayout setPlayText(String playText, boolean centered) {
        playTextCentered = centered;
        if (TextUtils.isEmpty(playText)) {
            this.playText.setVisibility(View.GONE);
        } else {
            this.playText.setText(playText);
            this.playText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public boolean isPlaying()
    {
        return playing;
    }

    public VideoControlLayout setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public VideoControlLayout setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
        return this;
    }

    @Override
    public void setPreviousButtonEnabled(boolean enabled)
    {
        // A disabled skip button stays visible and is drawn at 30% alpha.
        previousButton.setAlpha(enabled ? 1.0f : 0.3f);
        super.setPreviousButtonEnabled(enabled);
    }

    @Override
    public void setNextButtonEnabled(boolean enabled)
    {
        nextButton.setAlpha(enabled ? 1.0f : 0.3f);
        super.setNextButtonEnabled(enabled);
    }

    /**
     * Clears the play flags and the visibility, progress and skip listeners; stateListener and
     * scaleListener are kept.
     */
    public void reset() {
        touched = false;
        playing = false;
        visibilityListener = null;
        progressListener = null;
        skipListener = null;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // After a re-attach these three listeners report nothing until they are set again.
        visibilityListener = null;
        progressListener = null;
        skipListener = null;
        super.onDetachedFromWindow();
    }

    public void centerControlParent(final boolean withStatusBar) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener waits until this view and controlParent both have a height,
                    // then removes itself so the margin is set once; for example, a height of 1000
                    // px with a 200 px control row gives a top margin of 400 px, plus the status
                    // bar height when UiUtils.isKitKat() holds and withStatusBar is true.
                    if (VideoControlLayout.this.getHeight() > 0 && controlParent.getHeight() > 0) {
                        int statusBarOffset = UiUtils.isKitKat() && withStatusBar ? UiUtils.getStatusBarHeight(getContext()) : 0;
                        int topMargin = (VideoControlLayout.this.getHeight() - controlParent.getHeight()) / 2 + statusBarOffset;
                        // The cast requires controlParent's parent in the control layout to be a
                        // RelativeLayout.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controlParent.getLayoutParams();
                        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
                        controlParent.requestLayout();
                        controlParent.invalidate();
                        VideoControlLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
    }

    /**
     * super.retrieveViews() runs first, and these lookups require the layout from getLayoutResource() to
     * contain every id used here.
     */
    @Override
    protected void retrieveViews() {
        super.retrieveViews();
        seekBar = (SeekBar)findViewById(R.id.exomedia_controls_video_seek);
        controlParent = (LinearLayout) findViewById(R.id.control_parent);
        playText = (TextView) findViewById(R.id.play_text);
        dimView = (ViewGroup) findViewById(R.id.dimView);
        progressBar = (ColorfulProgressBar) findViewById(R.id.progressBar);
        scaleIcon = (ImageView) findViewById(R.id.scale_icon);
        // The toggle passes isPortrait(), which is true here and false in
        // VideoControlHorizontalLayout, so the listener learns which layout was tapped.
        scaleIcon.setOnClickListener(view -> {
            if (scaleListener != null) {
                scaleListener.onScaleToggled(isPortrait());
            }
        });
    }

    protected boolean isPortrait() {
        return true;
    }

    /**
     * This replaces the seek bar listener after super.registerListeners(), so SeekChangeListener sees all seek
     * events.
     */
    @Override
    protected void registerListeners() {
        super.registerListeners();
        seekBar.setOnSeekBarChangeListener(new VideoControlLayout.SeekChangeListener());
    }

    @Override
    public void setPosition(long position)
    {
        // Unlike updateProgress(), this moves the seek bar and notifies the progress listener even
        // while seeking.
        currentTimeTextView.setText(TimeFormatter.format(position));
        seekBar.setProgress((int)position);
        notifyProgress(position);
    }

    @Override
    public void setDuration(long newDuration)
    {
        duration = newDuration;
        // duration is always stored for notifyProgress(), but the end-time label and seek bar max
        // are rewritten only when the value differs from the current max.
        if (newDuration != seekBar.getMax()) {
            endTimeTextView.setText(TimeFormatter.format(newDuration));
            seekBar.setMax((int)newDuration);
        }
    }

    @Override
    public void updateProgress(long position, long duration, int bufferPercent)
    {
        if (!seeking) {
            // bufferPercent scales the current max: with max 60000 and 50 percent the secondary
            // progress becomes 30000.
            seekBar.setSecondaryProgress((int) (seekBar.getMax() * (bufferPercent / 100f)));
            seekBar.setProgress((int)position);
            // The label is redrawn only while it is visible and when the position has moved at
            // least 1000 from the last shown value, or nothing has been shown yet (lastPosition
            // 0); with lastPosition 1000, position 1500 is skipped and 2000 is drawn.
            if ((Math.abs(position - lastPosition) >= 1000 || lastPosition == 0) && currentTimeTextView.getVisibility() == VISIBLE) {
                lastPosition = position;
                currentTimeTextView.setText(TimeFormatter.format(position));
            }
            notifyProgress(position);
        }
    }

    private long lastPosition;

    private void notifyProgress(long position) {
        // A zero or negative duration suppresses the callback so there is no division by zero;
        // position 15000 with duration 60000 reports 0.25.
        if (duration > 0) {
            float progress = 1.0f * position / duration;
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.widget_video_custom_control;
    }

    @Override
    public void hideDelayed(long timeout)
    {
        // With autoHide off, the hide is posted with no delay, so the controls still disappear
        // immediately.
        if (!autoHide) {
            timeout = 0;
        }
        this.hideDelay = timeout;
        // No hide is posted while the base class forbids hiding, while loading, or during a seek
        // bar drag.
        if (timeout >= 0 && canViewHide && !isLoading && !seeking)
        {
            visibilityHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    VideoControlLayout.this.animateVisibility(false);
                }
            }, timeout);
        }
    }

    @Override
    public void updatePlaybackState(boolean animate)
    {
        updatePlayPauseImage(animate);
        progressPollRepeater.start();

        // finishLoading() passes true when the video is playing: the controls then hide after 2000
        // ms, or at once if instantHide is pending; false shows them.
        if (animate) {
            if (instantHide) {
                instantHide = false;
                hideDelayed(0);
            } else {
                hideDelayed(2000);
            }
        } else  {
            show();
        }
    }

    /**
     * While controls are locked, nothing happens here. isVisible is cleared before super.show() runs.
     */
    @Override public void show() {
        if (!lockControls) {
            setVisibility(View.VISIBLE);
            // Clearing isVisible keeps the isVisible == show guard in animateVisibility() from
            // rejecting a show request while the flag is stale.
            isVisible = false;
            super.show();
        }
    }

    @Override
    protected void animateVisibility(boolean show)
    {
        // Locked controls and calls that do not change isVisible return without touching any view.
        if (lockControls || isVisible == show) {
            return;
        }

        // While loading, the listener, dim view and container are left alone; showLoading() has
        // already hidden the container.
        if (!isLoading)
        {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(show);
            }
            // The dim overlay fades with the default animation duration, and its visibility
            // changes only when the fade ends.
            if (dimViewEnabled) {
                if (show) {
                    dimView.setAlpha(0);
                    dimView.animate().alpha(1).withEndAction(() -> dimView.setVisibility(VISIBLE)).start();
                } else {
                    dimView.setAlpha(1);
                    dimView.animate().alpha(0).withEndAction(() -> dimView.setVisibility(GONE)).start();
                }
            }

            // The container switches instantly when auto-hide is off, an instant hide is pending
            // or playback is running; only the paused, auto-hiding case gets the 300 ms
            // VisibilityAnimation.
            if (!autoHide) {
                controlsContainer.setVisibility(show ? VISIBLE : GONE);
            } else if (instantHide) {
                controlsContainer.setVisibility(show ? VISIBLE : GONE);
            } else if (playing) {
                controlsContainer.setVisibility(show ? VISIBLE : GONE);
            } else {
                // the play/pause button is not clickable while the controls animate
                controlsContainer.startAnimation(new VisibilityAnimation(controlsContainer, show, 300, () -> {
                    if (playPauseButton != null) {
                        playPauseButton.setClickable(false);
                    }
                }, () -> {
                    if (playPauseButton != null) {
                        playPauseButton.setClickable(true);
                    }
                }));
            }
        }
        // isVisible and onVisibilityChanged() are updated even when isLoading is true and no view changed.
        isVisible = show;
        onVisibilityChanged();
    }

    /**
     * The empty override leaves the base class's text container visibility untouched.
     */
    @Override
    protected void updateTextContainerVisibility() {
    }

    /**
     * This runs only when isLoading goes from false to true, and then it calls show() so the controls show.
     */
    @Override public void showLoading(boolean isMobile)
    {
        if (!isLoading)
        {
            isLoading = true;
            // The container is hidden and the spinner is brought to the front before show(), so
            // the visible controls show only the loading indicator.
            controlsContainer.setVisibility(GONE);
            loadingProgressBar.setVisibility(VISIBLE);
            loadingProgressBar.bringToFront();
            show();
        }
    }

    /**
     * updatePlaybackState(playing) hides the controls after a delay when videoView reports playing, and otherwise shows them
     * without animation.
     */
    @Override public void finishLoading()
    {
        if (isLoading)
        {
                isLoading = false;
                controlsContainer.setVisibility(VISIBLE);
                loadingProgressBar.setVisibility(GONE);
            // Without a videoView this counts as not playing, so the controls are shown rather
            // than hidden.
            boolean playing = videoView != null && videoView.isPlaying();
            updatePlaybackState(playing);
        }
    }

    @Override
    protected void setup(Context c) {
        super.setup(c);
        // Replacing internalListener after super.setup() routes play/pause, previous, next and
        // seek handling through ControlsCallback.
        internalListener = new ControlsCallback();
    }

    /**
     * true shows the pause icon and false the play icon. customIcons selects playDrawable and pauseDrawable
     * instead of the built-in resources.
     */
    @Override
    public void updatePlayPauseImage(boolean animate) {
        if (animate) {
            if (customIcons) {
                playPauseButton.setImageDrawable(pauseDrawable);
            } else {
                playPauseButton.setImageResource(R.drawable.exomedia_ic_pause_white);
            }
            // When playback starts, a visible play text is hidden and controlParent is recentred,
            // because its height has changed.
            if (playText.getVisibility() == View.VISIBLE) {
                playText.setVisibility(View.GONE);
                requestLayout();
                centerControlParent(playTextCentered);
            }
        } else {
            if (customIcons) {
                playPauseButton.setImageDrawable(playDrawable);
            } else {
                playPauseButton.setImageResource(R.drawable.exomedia_ic_play_arrow_white);
            }
        }
    }

    class SeekChangeListener implements SeekBar.OnSeekBarChangeListener
    {
        /**
         * The last position chosen by the user, sent when the drag stops; it keeps its previous
         * value, 0 at first, when a drag produced no user change.
         */
        private int progress;

        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            if (fromUser)
            {
                this.progress = progress;
                if (currentTimeTextView != null)
                {
                    currentTimeTextView.setText(TimeFormatter.format(progress));
                }
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar)
        {
            // seeking is set first, so progress updates and auto-hiding pause for the whole drag.
            seeking = true;
            if (seekListener == null || !seekListener.onSeekStarted())
            {
                internalListener.onSeekStarted();
            }
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar)
        {
            seeking = false;
            // internalListener handles the seek only when seekListener is null or its onSeekEnded returns false.
            if (seekListener == null || !seekListener.onSeekEnded(progress))
            {
                internalListener.onSeekEnded(progress);
            }
        }
    }

    class ControlsCallback extends VideoControls.InternalListener 
    {
        /**
         * stateListener receives the negation of videoView.isPlaying(), read before super.onPlayPauseClicked() runs.
         */
        @Override public boolean onPlayPauseClicked()
        {
            if (!touched) {
                touched = true;
            }
            if (videoView != null) {
                // Both reads happen before super toggles playback, so !isPlaying() is the state
                // about to be entered, and both playing and stateListener receive it.
                playing = !videoView.isPlaying();
                if (stateListener != null) {
                    stateListener.onPlayingChanged(!videoView.isPlaying());
                }
            }
            return super.onPlayPauseClicked();
        }

        /**
         * A set skipListener takes over the previous button, and the default handling in super.onPreviousClicked()
         * is skipped.
         */
        @Override public boolean onPreviousClicked()
        {
            boolean consumed;
            if (skipListener != null) {
                skipListener.onPreviousClicked();
                // Returning true marks the click as handled.
                consumed = true;
            } else {
                consumed = super.onPreviousClicked();
            }
            return consumed;
        }

        /**
         * A set skipListener takes over the next button, and the default handling in super.onNextClicked() is
         * skipped.
         */
        @Override public boolean onNextClicked()
        {
            boolean consumed;
            if (skipListener != null) {
                skipListener.onNextClicked();
                consumed = true;
            } else {
                consumed = super.onNextClicked();
            }
            return consumed;
        }
    }

    public interface VisibilityListener {
        /**
         * Called only when not loading and the request changes isVisible.
         */
        void onVisibilityChanged(boolean visible);
    }

    public interface ProgressListener {
        /**
         * progress is position divided by duration, computed in notifyProgress().
         */
        void onProgress(float progress);
    }

    public interface SkipListener {
        void onPreviousClicked();
        void onNextClicked();
    }

    public interface PlaybackStateListener {
        /**
         * Called on a play/pause click with the state playback is switching to.
         */
        void onPlayingChanged(boolean playing);
    }

    public interface ScaleListener {
        /**
         * Receives isPortrait() of the controls whose scale icon was tapped.
         */
        void onScaleToggled(boolean scaleFullscreen);
    }

}
