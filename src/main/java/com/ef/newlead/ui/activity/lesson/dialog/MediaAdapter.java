/*
 * Defines the contract shared by the audio, video and image media views, and the state they share.
 * Callers set the chained options first, then call inflateLayout and setMediaPath, after which the
 * subclass drives playback. Subclasses read callback, showPlaceholder and the three control
 * listeners straight from the protected fields. Optional features default to doing nothing.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;

import com.ef.newlead.ui.view.PlaybackView;
import com.ef.newlead.ui.widget.VideoControlLayout;

import unnamed.Checks;

public abstract class MediaAdapter {

    public interface PlaybackCallback {
        void onPrepared();
        void onCompletion();
    }

    protected final Context context;
    protected String mediaPath;
    /**
     * When null, readiness and completion go unreported; the listeners check it on every event.
     */
    protected PlaybackCallback callback;
    protected boolean showPlaceholder;

    /**
     * Subclasses copy these onto a control layout when they build one, so set them before
     * setMediaPath.
     */
    protected VideoControlLayout.ProgressListener clickListener;
    protected VideoControlLayout.SkipListener navigationListener;
    protected VideoControlLayout.VisibilityListener stateListener;

    public MediaAdapter(Context context) {
        // Every subclass uses context to inflate layouts and load media, so it is checked once
        // here.
        Checks.checkNotNull(context);
        this.context = context;
    }

    public MediaAdapter setShowPlaceholder(boolean flag) {
        this.showPlaceholder = flag;
        return this;
    }

    public void setMediaPath(String path) {
        // The audio and video subclasses override this and call it first, so mediaPath is set
        // before they build their players.
        this.mediaPath = path;
    }

    public MediaAdapter setCallback(PlaybackCallback callback) {
        this.callback = callback;
        return this;
    }

    public MediaAdapter setClickListener(VideoControlLayout.ProgressListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public MediaAdapter setNavigationListener(VideoControlLayout.SkipListener navigationListener) {
        this.navigationListener = navigationListener;
        return this;
    }

    public MediaAdapter setStateListener(VideoControlLayout.VisibilityListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    public abstract void inflateLayout(LinearLayout view_parent);

    public abstract void setDirection(PlaybackView.Direction direction);

    public abstract void setSource(Uri dataUri);

    public abstract void seekTo(int msec);

    public abstract void start2();

    public abstract void pause();

    public abstract void pauseIfPlaying();

    public abstract void show();

    public abstract void release();

    public abstract int getDuration();

    public void setNavigationRemoved(boolean flag) {
        // NOTE: derived classes will override this if needed
    }

    public MediaAdapter setShowControls(boolean showControls) {
        // NOTE: derived classes will override this if needed
        return this;
    }

    public void loadImage(String path) {
        // NOTE: derived classes will override this if needed
    }

    public void attachControls() {
        // NOTE: derived classes will override this if needed
    }

    public void detachControls() {
        // NOTE: derived classes will override this if needed
    }
}
