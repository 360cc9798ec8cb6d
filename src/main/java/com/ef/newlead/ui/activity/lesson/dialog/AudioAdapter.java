/*
 * Plays one audio file shown behind an image, driving an AudioPlayer and an AudioControlLayout
 * through the MediaAdapter lifecycle. inflateLayout must run first, because it binds the views
 * that setMediaPath and the playback methods use. setMediaPath then builds the player, hands it to
 * the control layout and installs ready and completion listeners that report through the adapter's
 * callback. Playback calls go to the player and mirror the new state on the controls. release
 * detaches the listeners before it frees the player.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.ui.view.PlaybackView;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.AudioControlLayout;
import com.ef.newlead.ui.widget.VideoControlLayout;

import unnamed.AudioPlayer;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PlaybackOptions;
import unnamed.PlaybackOptionsFactory;

public class AudioAdapter extends MediaAdapter {

    @BindView(R.id.audio_image) ImageView image;
    @BindView(R.id.audio_control_layout) AudioControlLayout audioControl;
    @BindView(R.id.text_msg_view) ASRProgressView msgView;

    /**
     * Null until setMediaPath runs. Every playback method dereferences it, so none of them may be
     * called before then.
     */
    AudioPlayer player;

    @Override
    public MediaAdapter setShowControls(boolean showControls) {
        return setControlsEnabled(showControls);
    }

    public AudioAdapter(Context context) {
        super(context);
    }

    public AudioControlLayout getAudioControl() {
        return audioControl;
    }

    public AudioPlayer getPlayer() {
        return player;
    }

    @OnClick(R.id.audio_control_layout)
    public void onClick(View view) {
        audioControl.showControlsOnTap();
    }

    @Override
    public void inflateLayout(LinearLayout view_parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_audio_player, null);
        ButterKnife.bind(this, view);

        // Loads from mediaPath as it stands at this call; loadImage can replace the image later.
        AppUtils.load(context, image, mediaPath);

        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view_parent.addView(view, 0);

        Logger.log(">>> audio layout has been inflated");
    }

    @Override
    public void setMediaPath(String path) {
        super.setMediaPath(path);

        player = new AudioPlayer(context);
        audioControl.setController(player);
        player.setStreamType(AudioManager.STREAM_MUSIC);

        // The listener fields are read now, so set them before setMediaPath. Afterwards only the
        // click listener can be re-applied, through attachControls.
        audioControl.setVisibilityListener(stateListener)
                    .setProgressListener(clickListener)
                    .setSkipListener(navigationListener)
                    .setDimViewEnabled(true);
        audioControl.centerControlParent(true);

        PlaybackOptions options = PlaybackOptionsFactory.createDefaultOptions();
        // When the player is ready, the duration is pushed into the controls and then callback is
        // notified. On completion, callback is only notified.
        options.setReadyListener(AudioPreparedListener.create(this));
        options.setCompletionListener(AudioCompletionListener.create(this));
        player.setOptions(options);
    }

    @Override
    public void setSource(Uri dataUri) {
        player.setDataSource(dataUri);
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
        audioControl.setPosition(position);
    }

    @Override
    public void start2() {
        player.start();
        // The control layout's play state is set by hand on each call so that it matches the call
        // just made.
        audioControl.updatePlaybackState(true);
    }

    @Override
    public void pause() {
        player.pause();
        audioControl.updatePlaybackState(false);
    }

    @Override
    public void pauseIfPlaying() {
        // This pauses unconditionally, so the controls are marked paused even if nothing was
        // playing.
        pause();
    }

    @Override
    public void show() {
        audioControl.setVisibility(View.VISIBLE);
        audioControl.showControlsOnTap();
    }

    @Override
    public void release() {
        // Clears the three listeners that setMediaPath installed before the player is freed.
        audioControl.setProgressListener((VideoControlLayout.ProgressListener) null)
                    .setVisibilityListener((VideoControlLayout.VisibilityListener) null)
                    .setSkipListener((VideoControlLayout.SkipListener) null);
        player.release();
    }

    @Override
    public int getDuration() {
        return (int) player.getDuration();
    }

    @Override
    public void setDirection(PlaybackView.Direction direction) {
        // The direction argument is not read; both navigation buttons are simply enabled.
        audioControl.setPreviousButtonEnabled(true);
        audioControl.setNextButtonEnabled(true);
    }

    @Override
    public void setNavigationRemoved(boolean removed) {
        audioControl.setPreviousButtonRemoved(removed);
        audioControl.setNextButtonRemoved(removed);
    }

    public AudioAdapter setControlsEnabled(boolean enabled) {
        // Switches only gesture handling on the control layout; setPlayButtonVisible controls the
        // play button separately.
        audioControl.setGestureEnabled(enabled);
        return this;
    }

    public AudioAdapter setPlayButtonVisible(boolean visible) {
        audioControl.setPlayBtnVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void loadImage(String path) {
        if(showPlaceholder) AppUtils.loadWithPlaceholder(context, image, path);
        else AppUtils.load(context, image, path);
    }

    @Override
    public void attachControls() {
        // The null check makes this a no-op before inflateLayout has bound the views. Only the
        // progress listener is restored, not the visibility or skip listeners.
        if(audioControl != null) audioControl.setProgressListener(clickListener);
    }

    @Override
    public void detachControls() {
        if(audioControl != null) audioControl.setProgressListener((VideoControlLayout.ProgressListener) null);
    }
}
