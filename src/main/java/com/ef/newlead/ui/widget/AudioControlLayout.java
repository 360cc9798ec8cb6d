/*
 * Playback controls for audio built on VideoControlLayout, driven by an AudioPlayer that is
 * supplied through setController. setup swaps in AudioControlsCallback, so play/pause toggles the
 * player and previous/next go to the skip listener, and it turns off the default touch handling.
 * Instead, when gestures are enabled, a single tap during playback shows the controls for two
 * seconds. Progress is polled from the controller, so nothing updates until setController has been
 * called.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;

import unnamed.AudioPlayer;

public class AudioControlLayout extends VideoControlLayout {

    private GestureDetector gestureDetector;
    private AudioPlayer controller;
    /**
     * When false, touches still reach the superclass, but taps no longer reveal the controls.
     */
    private boolean gestureEnabled = true;

    public AudioControlLayout setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
        return this;
    }

    public AudioControlLayout(Context context) {
        this(context, null);
    }

    public AudioControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestures();
    }

    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureEnabled) {
            // The detector only observes: its result is ignored, and the event always goes on to
            // the superclass.
            gestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public AudioControlLayout setController(AudioPlayer audioPlayer) {
        controller = audioPlayer;
        return this;
    }


    @Override
    protected void setup(Context originalContext) {
        super.setup(originalContext);
        // Runs after super.setup so these values override the ones the superclass set.
        internalListener = new AudioControlsCallback();
        defaultTouchEnabled = false;
    }

    @Override
    public void updateProgress(long position, long videoDuration, int bufferPercent) {
        super.updateProgress(position, videoDuration, bufferPercent);
    }

    @Override
    protected void updateProgress() {
        // Without a controller the poll does nothing, and the last drawn progress stays on screen.
        if (controller != null) {
            updateProgress(controller.getCurrentPosition(),
                    controller.getDuration(),
                    controller.getBufferPercentage());
        }
    }

    @Override
    public void setPlayPauseDrawables(Drawable play, Drawable pause) {
        super.setPlayPauseDrawables(play, pause);
        // Redraws the button at once for the player's current state; having no controller counts
        // as not playing.
        updatePlayPauseImage(controller != null && controller.isPlaying());
    }

    public void setPlayBtnVisibility(int vis) {
        playPauseButton.setVisibility(vis);
    }

    public void showControlsOnTap() {
        // Taps while paused or with no controller do nothing, so the controls are not auto-hidden
        // in those cases.
        if (this.controller != null && this.controller.isPlaying()) {
            this.show();
            this.hideDelayed(2000L);
        }
    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            showControlsOnTap();
            // Returning true consumes the tap in the detector.
            return true;
        }
    }

    class AudioControlsCallback extends VideoControls.InternalListener {

        AudioControlsCallback() {
            super();
        }

        @Override
        public boolean onPlayPauseClicked() {
            boolean toReturn = false;
            if (!touched) {
                touched = true;
            }
            if (controller != null) {
                // Both playing and the state listener get the state as it will be after the
                // toggle, worked out before pause or start is called; for example, a playing
                // player reports false.
                playing = !controller.isPlaying();
                if (stateListener != null) {
                    stateListener.onPlayingChanged(!controller.isPlaying());
                }
            }
            if (controller != null) {
                // isPlaying is read again for the toggle itself; with no controller nothing
                // happens and the method returns false, meaning not handled.
                if (controller.isPlaying()) {
                    controller.pause();
                    AudioControlLayout.this.updatePlaybackState(false);
                } else {
                    controller.start();
                    AudioControlLayout.this.updatePlaybackState(true);
                }
                toReturn = true;
            }
            return toReturn;
        }

        @Override
        public boolean onPreviousClicked() {
            boolean handled;
            // When a skip listener is set, it takes over the click and the click counts as
            // handled; otherwise the superclass decides.
            if (skipListener != null) {
                skipListener.onPreviousClicked();
                handled = true;
            } else {
                handled = super.onPreviousClicked();
            }

            return handled;
        }

        @Override
        public boolean onNextClicked() {
            boolean handled;
            if (skipListener != null) {
                skipListener.onNextClicked();
                handled = true;
            } else {
                handled = super.onNextClicked();
            }
            return handled;
        }
    }


}
