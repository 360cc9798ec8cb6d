// App class absent from the first commit: plays one audio file or URI through android.media.MediaPlayer, driven by PlaybackOptions.
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * setDataSource starts preparing at once; the options' ReadyListener hears when the media is
 * ready and their CompletionListener when it ends. Positions and durations are in milliseconds,
 * and both read 0 until the media is ready.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private PlaybackOptions options;
    private Uri source;
    private int streamType = AudioManager.STREAM_MUSIC;
    private float volume = 1f;
    private boolean preparing;
    private boolean prepared;
    private boolean startPending;
    private long pendingSeek = -1;
    private int bufferPercentage;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            PlaybackOptions.PlaybackListener listener = options != null ? options.getPlaybackListener() : null;
            if (listener != null && !listener.shouldContinue(getCurrentPosition())) {
                stop();
                return;
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
        if (mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(streamType);
        }
    }

    public void setOptions(PlaybackOptions options) {
        this.options = options;
    }

    /**
     * Replaces whatever was loaded and starts preparing the new media. A source that cannot be
     * opened is reported to the playback listener.
     */
    public void setDataSource(Uri uri) {
        reset();
        source = uri;
        if (uri == null) {
            return;
        }
        MediaPlayer player = getMediaPlayer();
        try {
            player.setDataSource(context, uri);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Logger.warn(">>> audio source %s not opened: %s", uri, e.getMessage());
            reportError(e);
            return;
        }
        prepare();
    }

    /**
     * Prepares the current source again after stop(); does nothing while preparing, once ready or
     * without a source.
     */
    public void prepare() {
        if (mediaPlayer == null || source == null || prepared || preparing) {
            return;
        }
        try {
            mediaPlayer.prepareAsync();
            preparing = true;
        } catch (IllegalStateException e) {
            reportError(e);
        }
    }

    /**
     * Plays at once when the media is ready. Before that the request is kept for when it is, if
     * the options allow auto play, and otherwise dropped.
     */
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            startPending = false;
            mediaPlayer.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        } else if (options != null && options.isAutoPlay()) {
            startPending = true;
            prepare();
        }
    }

    public void pause() {
        startPending = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    /**
     * After stop() the media must be prepared again before it can play.
     */
    public void stop() {
        startPending = false;
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && (prepared || preparing)) {
            mediaPlayer.stop();
            prepared = false;
            preparing = false;
            PlaybackOptions.PlaybackListener listener = options != null ? options.getPlaybackListener() : null;
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    /**
     * Unloads the media; the player can take a new source afterwards.
     */
    public void reset() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        source = null;
        preparing = false;
        prepared = false;
        startPending = false;
        pendingSeek = -1;
        bufferPercentage = 0;
    }

    public void release() {
        reset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * A seek asked for before the media is ready is applied once it is.
     */
    public void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (postedToMain(() -> onPrepared(mp))) {
            return;
        }
        preparing = false;
        prepared = true;
        if (source != null && "file".equals(source.getScheme())) {
            // Local files are whole from the start, and no buffering updates arrive for them.
            bufferPercentage = 100;
        }
        if (pendingSeek >= 0) {
            mp.seekTo((int) pendingSeek);
            pendingSeek = -1;
        }
        if (options != null && options.isNotifiedPrepared() && options.getReadyListener() != null) {
            options.getReadyListener().onReady();
        }
        // The ready listener may have started or paused playback itself.
        if (startPending && !mp.isPlaying()) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (postedToMain(() -> onCompletion(mp))) {
            return;
        }
        handler.removeCallbacks(progressTask);
        if (!prepared) {
            // MediaPlayer reports completion after an error it did not handle; that was reported.
            return;
        }
        if (options != null && options.isLooping()) {
            mp.seekTo(0);
        }
        if (options != null && options.isNotifiedCompleted() && options.getCompletionListener() != null) {
            options.getCompletionListener().onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (postedToMain(() -> onError(mp, what, extra))) {
            return true;
        }
        handler.removeCallbacks(progressTask);
        preparing = false;
        prepared = false;
        startPending = false;
        reportError(new IOException("MediaPlayer error " + what + ", extra " + extra));
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    private MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
        mediaPlayer.setAudioStreamType(streamType);
        mediaPlayer.setVolume(volume, volume);
        return mediaPlayer;
    }

    /**
     * A player first used on a worker thread (the answer sound's service) reports on that thread;
     * its listeners touch views, so the report is handed on to the main thread.
     */
    private boolean postedToMain(Runnable report) {
        if (Looper.myLooper() == handler.getLooper()) {
            return false;
        }
        handler.post(report);
        return true;
    }

    private void reportError(Exception e) {
        PlaybackOptions.PlaybackListener listener = options != null ? options.getPlaybackListener() : null;
        if (listener != null) {
            listener.onError(new AudioSource(source), e);
        }
    }
}
