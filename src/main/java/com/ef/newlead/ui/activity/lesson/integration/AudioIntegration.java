/*
 * Shows an audio lesson as an image with a control overlay and a dim layer on top. inflate2 must
 * run first, since it inflates the layout and binds the view fields. setup then creates the
 * player, configures the controls with the shared listeners and prepares playback. setSource,
 * setHidden, hide and release all use the player, so they need setup to have run. The ready and
 * completion listeners report the duration and resets to the IntegrationCallback. hide starts
 * playback and setHidden pauses it.
 */
package com.ef.newlead.ui.activity.lesson.integration;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.AudioControlLayout;
import com.ef.newlead.ui.widget.VideoControlLayout;

import unnamed.AudioPlayer;
import unnamed.CompletionListener;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PlaybackOptions;
import unnamed.PlaybackOptionsFactory;
import unnamed.ReadyListener;

public class AudioIntegration extends IntegrationBase {

    /**
     * Created in setup; it is null until then.
     */
    AudioPlayer player;

    @BindView(R.id.audio_control_layout)
    AudioControlLayout audioControl;

    @BindView(R.id.dimView)
    ViewGroup dimView;

    @BindView(R.id.audio_image)
    ImageView imageView;

    public AudioIntegration(Context context,
                            IntegrationCallback callback,
                            VideoControlLayout.VisibilityListener controlVisibilityListener,
                            VideoControlLayout.ProgressListener progressListener,
                            VideoControlLayout.PlaybackStateListener stateListener,
                            String title) {
        super(context, callback, controlVisibilityListener, progressListener, stateListener, title);
    }

    @OnClick({R.id.audio_image, R.id.audio_control_layout})
    public void onClick(View view) {
        // Tapping either bound view only reveals the controls; playback does not change.
        audioControl.showControlsOnTap();
    }

    @Override
    public void inflate2(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_audio_player, parent, true);
        // Binding searches the parent, so every bound id must exist in the layout just inflated
        // into it.
        ButterKnife.bind(this, parent);
    }

    @Override
    public void setup() {
        player = new AudioPlayer(context);

        // Applies the shared listeners and display settings from IntegrationBase before the player
        // is handed to the controls.
        configureLayout(audioControl);
        audioControl.setController(player);

        PlaybackOptions options = PlaybackOptionsFactory.createDefaultOptions();

        options.setReadyListener(new ReadyListener() {

            @Override
            public void onReady() {
                // If the callback still reports playing when the media becomes ready, the flag is
                // cleared and setHidden(false) pauses the player and shows the controls.
                if (callback.isPlaying()) {
                    callback.setPlaying(false);
                    setHidden(false);
                }

                // The duration is cast to int and then divided by 1000 as a float for the
                // callback, so 83500 becomes 83.5f.
                int duration = (int) player.getDuration();

                Logger.log(">>> Audio Duration : %d", duration);

                callback.setDuration(duration * 1f / 1000);

                // The control layout receives the uncast value from the player, not the int copy.
                audioControl.setDuration(player.getDuration());

                audioControl.showControlsOnTap();
                // The dim layer stays shown until hide starts playback and makes it invisible.
                dimView.setVisibility(View.VISIBLE);
            }

        });

        options.setCompletionListener(new CompletionListener() {

            @Override
            public void onCompletion() {
                // After playback ends, the player rewinds to 0 and pauses through
                // setHidden(false), which keeps the controls visible. The play label goes back to
                // the title and the callback is reset.
                dimView.setVisibility(View.VISIBLE);
                player.seekTo(0);
                setHidden(false);
                audioControl.setPlayText(title, false);
                callback.reset();
                audioControl.showControlsOnTap();
            }

        });

        // Both listeners are attached to the options before prepare is called.
        player.setOptions(options);

        player.prepare();
    }

    @Override
    public VideoControlLayout getControlLayout() {
        return audioControl;
    }

    @Override
    public void setHidden(boolean letsHide) {
        // The player is always paused here, whatever letsHide is; only the visibility of the
        // controls follows the argument.
        audioControl.setInstantHide(letsHide);

        player.pause();
        audioControl.updatePlaybackState(false);

        setLayoutHidden(audioControl, letsHide);
    }

    @Override
    public void setVisible(boolean letsHide) {
        // The argument is ignored; the controls are simply made visible.
        audioControl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // This is the path that starts playback: the dim layer is removed, the player starts, and
        // the controls are removed from layout unless the callback reports active.
        dimView.setVisibility(View.INVISIBLE);
        player.start();
        audioControl.updatePlaybackState(true);
        if (!callback.isActive()) {
            audioControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSource(Uri source) {
        player.setDataSource(source);
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void setImage(String imagePath) {
        AppUtils.load(context, imageView, imagePath);
    }

    @Override
    public void setDimmed(boolean paused) {
        // Only paused == true removes the dim layer; false leaves it as it is.
        if (paused) {
            dimView.setVisibility(View.INVISIBLE);
        }
    }

}
