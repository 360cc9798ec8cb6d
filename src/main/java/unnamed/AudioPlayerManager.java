/*
 * Keeps one shared audio player that plays a single file or Uri at a time and shows the playing
 * Uri on an optional view. The constructor sets up default playback options. Their ready and
 * completion listeners call back into this manager, and the constructor registers the manager on
 * the application event bus. A FileUriEvent whose Uri equals currentUri stops playback. An
 * unmatched Uri stays in pendingUri, and onMediaReady checks it again before starting. currentUri
 * is set before each setDataSource, so these checks compare against the new source.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.view.ImageUriView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlayerManager {
    private final AudioPlayer player;
    /**
     * Set by onHandle and cleared once it matches currentUri.
     */
    private volatile Uri pendingUri;
    volatile Uri currentUri;
    private volatile ImageUriView playbackView;

    private static AudioPlayerManager instance;

    private AudioPlayerManager() {
        Context context = NewLeadApplication.getInstance()
                .getApplicationContext();
        player = new AudioPlayer(context);
        player.setStreamType(AudioManager.STREAM_MUSIC);

        PlaybackOptions pbo = PlaybackOptionsFactory
                .createDefaultOptions();
        pbo.setCompletionListener(PlaybackCompletionListener.create(this));
        pbo.setReadyListener(MediaReadyListener.create(this));
        player.setOptions(pbo);

        NewLeadApplication.getInstance().getEventBus().register(this);
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance and register it on
     * the bus only once.
     */
    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(FileUriEvent event) {
        Logger.debug(">>> Event captured %s",
                event.getUri());
        pendingUri = event.getUri();

        if (matchesCurrentFile()) {
            stopPlayback();

            pendingUri = null;
        }
    }

    private boolean matchesCurrentFile() {
        // False when nothing has been played yet, since currentUri is then null.
        boolean result = (currentUri != null && currentUri.equals(pendingUri));

        if (result) {
            Logger.debug(">>> Cancellable audio file found: %s",
                    currentUri.getPath());
        }

        return result;
    }

    /**
     * Reached through MediaReadyListener; a match skips start instead of stopping.
     */
    final void onMediaReady() {
        Logger.info(">>> After media ready for playing");

        if (matchesCurrentFile()) {
            pendingUri = null;
            return;
        }

        player.start();
    }

    public void setPlaybackView(ImageUriView playbackView) {
        this.playbackView = playbackView;
    }

    public void playFile(Context context, File audioFile) {
        startFilePlayback(context, audioFile, false);
    }

    public void playFileDucked(Context context, File audioFile, boolean ducked) {
        startFilePlayback(context, audioFile, ducked);
    }

    public void startFilePlayback(Context context, File file, boolean lowerVolume) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(file);

        // A missing file returns silently and leaves any current playback running.
        if (!file.exists()) {
            return;
        }

        if (player.isPlaying()) {
            player.stop();
        }

        player.reset();
        // Ducked playback uses 0.76 of full volume, normal playback uses 1.
        player.setVolume(lowerVolume ? 0.76f : 1);
        currentUri = Uri.fromFile(file);
        player.setDataSource(currentUri);
        player.start();
    }

    public void playUri(Uri audioUri) {
        Checks.checkNotNull(audioUri);

        if (player.isPlaying()) {
            player.stop();
        }

        player.reset();
        player.setVolume(1);
        currentUri = audioUri;
        player.setDataSource(currentUri);
        player.start();
    }

    /**
     * Only forwards uri to the view when one is set; completion and release call it too, passing a
     * null player.
     */
    protected void onPlaybackStarted(MediaPlayer mp, Uri uri) {
        if (playbackView != null) {
            playbackView.setImageUri(uri);
        }
    }

    public void stopPlayback() {

        if (player == null || !player.isPlaying()) {
            return;
        }

        player.stop();

        Logger.debug(">>> Audio player gets stopped");
    }

    public void release() {
        stopPlayback();

        // Pushes currentUri to the view once more before the view reference is dropped.
        onPlaybackStarted(null, currentUri);

        playbackView = null;
    }
}
