/*
 * Defines the shared shape of a lesson media view. Each subclass inflates its own layout, takes a
 * source, sets itself up and responds to show, hide and release calls. The base holds the context,
 * the IntegrationCallback used to report duration and state, three control listeners and a title.
 * configureLayout applies all of these to a VideoControlLayout in one place. restart, setImage,
 * setDimmed and getControlLayout have default versions that do nothing or return null.
 */
package com.ef.newlead.ui.activity.lesson.integration;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.ef.newlead.ui.widget.VideoControlLayout;

public abstract class IntegrationBase {

    protected final Context context;

    protected final IntegrationCallback callback;

    /**
     * The visibility listener from the constructor; configureLayout passes it to
     * setVisibilityListener.
     */
    protected VideoControlLayout.VisibilityListener controlListener;

    /**
     * Holds the progress listener from the constructor; configureLayout passes it to
     * setProgressListener.
     */
    protected VideoControlLayout.ProgressListener buttonListener;

    /**
     * Holds the playback-state listener from the constructor; configureLayout passes it to
     * setStateListener.
     */
    protected VideoControlLayout.PlaybackStateListener seekListener;

    protected String title;

    public IntegrationBase(Context context,
                           IntegrationCallback callback,
                           VideoControlLayout.VisibilityListener visibilityListener,
                           VideoControlLayout.ProgressListener progressListener,
                           VideoControlLayout.PlaybackStateListener stateListener,
                           String title) {
        this.context = context;
        this.callback = callback;
        this.controlListener = visibilityListener;
        this.buttonListener = progressListener;
        this.seekListener = stateListener;
        this.title = title;
    }

    /**
     * Returns null unless a subclass overrides it. The image integration does not override it, so
     * callers must handle null.
     */
    public VideoControlLayout getControlLayout() {
        return null;
    }

    protected void setLayoutHidden(VideoControlLayout controlLayout, boolean letsHide) {
        // GONE rather than INVISIBLE, so hidden controls take up no layout space.
        controlLayout.setVisibility(letsHide ? View.GONE : View.VISIBLE);
    }

    public abstract void setSource(Uri source);

    public abstract void inflate2(ViewGroup parent);

    protected void configureLayout(VideoControlLayout controlLayout) {
        // The controls hide automatically, hide the time, use the dim view, show the title as the
        // play label and report to the three stored listeners. Next and previous are disabled
        // below.
        controlLayout.setVisibilityListener(controlListener)
                .setProgressListener(buttonListener)
                .setTimeVisible(false)
                .setDimViewEnabled(true)
                .setAutoHide(true)
                .setPlayText(title, false)
                .setStateListener(seekListener);

        controlLayout.centerControlParent(false);

        controlLayout.setNextButtonEnabled(false);
        controlLayout.setPreviousButtonEnabled(false);
    }

    public abstract void setup();

    public void restart() {
        // NOOP
    }

    public abstract void setHidden(boolean letsHide);

    public abstract void setVisible(boolean letsHide);

    public abstract void hide();

    public void setImage(String imagePath) {
        // NOOP
    }

    public void setDimmed(boolean paused) {
        // NOOP
    }

    public abstract void release();
}
