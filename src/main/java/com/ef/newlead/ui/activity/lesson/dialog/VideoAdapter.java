/*
 * Plays a video in an AutoSizeVideoView, with a VideoControlLayout as its on-screen controls.
 * inflateLayout finds the video and message views. setMediaPath then builds a fresh control layout
 * from the stored listeners, sets centre-crop aspect scaling, hooks ready and completion
 * listeners, sets a preview from the path and fades the view in. attachControlLayout can move the
 * controls to another layout later. release clears the listeners before freeing the video view.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ef.english24_7.R;
import com.ef.newlead.ui.view.PlaybackView;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.AutoSizeVideoView;
import com.ef.newlead.ui.widget.VideoControlLayout;

import java.io.File;

import unnamed.Logger;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;

public class VideoAdapter extends MediaAdapter {

    private AutoSizeVideoView videoView;
    /**
     * Created in setMediaPath and replaced by attachControlLayout; while it is null,
     * attachControlLayout does nothing.
     */
    private VideoControlLayout controlLayout;

    ASRProgressView messageView;

    public VideoAdapter(Context context) {
        super(context);
    }

    public AutoSizeVideoView getVideoView() {
        return videoView;
    }

    public VideoControlLayout getControlLayout() {
        return controlLayout;
    }

    @Override
    public void inflateLayout(LinearLayout view_parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_player, null);
        videoView = (AutoSizeVideoView) view.findViewById(R.id.video_dialogue_video);
        messageView = (ASRProgressView) view.findViewById(R.id.text_msg_view);

        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view_parent.addView(view, 0);

        Logger.log(">>> video layout has been inflated");
    }

    public void attachControlLayout(VideoControlLayout layout) {
        // only swaps when a control layout is already attached
        if(controlLayout != layout && controlLayout != null) {
            controlLayout.reset();
            controlLayout.setVideoView(null);

            controlLayout = layout;
            // Unlike setMediaPath, this also shows the time display; the listener fields are read
            // at this moment.
            layout.setScaleIconShown(true)
                  .setTimeVisible(true)
                  .setVisibilityListener(stateListener)
                  .setProgressListener(clickListener)
                  .setSkipListener(navigationListener)
                  .setDimViewEnabled(true)
                  .centerControlParent(false);
            videoView.setControls(layout);
            videoView.getParent().requestLayout();
        }
    }

    @Override
    public void setMediaPath(String path) {
        super.setMediaPath(path);

        // Each call creates a new control layout and copies the listener fields now, so set them
        // beforehand; videoView must already exist, so inflateLayout comes first.
        controlLayout = new VideoControlLayout(context);
        controlLayout.setScaleIconShown(true)
                .setVisibilityListener(stateListener)
                .setProgressListener(clickListener)
                .setSkipListener(navigationListener)
                .setDimViewEnabled(true)
                .centerControlParent(false);
        videoView.setControls(controlLayout);

        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.CENTER_CROP);

        videoView.setOnPreparedListener(VideoPreparedListener.create(this));
        videoView.setOnCompletionListener(VideoCompletionListener.create(this));

        // The path is treated as a local file for the preview image; playback itself uses the URI
        // from setSource.
        videoView.setPreviewImage(Uri.fromFile(new File(path)));

        videoView.animate().alpha(1.0f).setDuration(500).start();
    }

    @Override
    public void setSource(Uri dataUri) {
        videoView.setVideoURI(dataUri);
    }

    @Override
    public void seekTo(int msec) {
        videoView.seekTo(msec);
        controlLayout.setPosition(msec);
    }

    @Override
    public void start2() {
        // Unlike AudioAdapter, start and pause leave the control layout's play state alone.
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void pauseIfPlaying() {
        pauseVideoIfPlaying();
    }

    @Override
    public void show() {
        // For example, at position 4000 the video seeks to 4001 before the controls are shown; at
        // 0 no seek happens.
        nudgeForward();
        controlLayout.setVisibility(View.VISIBLE);
    }

    // seeks one millisecond ahead of the current position, if playback has started
    private void nudgeForward() {
        if(videoView.getCurrentPosition() > 0) videoView.seekTo(videoView.getCurrentPosition() + 1);
    }

    private void pauseVideoIfPlaying() {
        // The null check makes this do nothing before inflateLayout, and it pauses only while
        // playback is running.
        if(videoView != null) if(videoView.isPlaying()) videoView.pause();
    }

    @Override
    public void release() {
        controlLayout.setProgressListener((VideoControlLayout.ProgressListener) null)
                     .setVisibilityListener((VideoControlLayout.VisibilityListener) null)
                     .setSkipListener((VideoControlLayout.SkipListener) null);
        videoView.release();
    }

    @Override
    public int getDuration() {
        return (int) videoView.getDuration();
    }

    @Override
    public void setDirection(PlaybackView.Direction direction) {
        // direction is not read; both buttons are enabled.
        controlLayout.setPreviousButtonEnabled(true);
        controlLayout.setNextButtonEnabled(true);
    }

    @Override
    public void attachControls() {
        // Only the progress listener is restored; the null check covers calls made before
        // setMediaPath.
        if(controlLayout != null) controlLayout.setProgressListener(clickListener);
    }

    @Override
    public void detachControls() {
        if(controlLayout != null) controlLayout.setProgressListener((VideoControlLayout.ProgressListener) null);
    }
}
