// App class absent from the first commit: how an AudioPlayer behaves and whom it tells about readiness, completion, progress and errors.
package unnamed;

/**
 * Both notifications are on unless turned off. autoPlay lets a start() asked for before the media
 * is ready take effect once it is; looping rewinds the media when it ends so the next start()
 * plays it again from the beginning.
 */
public class PlaybackOptions {

    /**
     * shouldContinue is asked with the position in milliseconds while playing; false stops
     * playback.
     */
    public interface PlaybackListener {
        boolean shouldContinue(long millis);

        void onError(AudioSource audioSource, Exception e);

        void onStopped();
    }

    private final PlaybackListener playbackListener;
    private boolean autoPlay;
    private boolean looping;
    private boolean notifiedPrepared = true;
    private boolean notifiedCompleted = true;
    private ReadyListener readyListener;
    private CompletionListener completionListener;

    public PlaybackOptions(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public PlaybackListener getPlaybackListener() {
        return playbackListener;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isNotifiedPrepared() {
        return notifiedPrepared;
    }

    public void setNotifiedPrepared(boolean notifiedPrepared) {
        this.notifiedPrepared = notifiedPrepared;
    }

    public boolean isNotifiedCompleted() {
        return notifiedCompleted;
    }

    public void setNotifiedCompleted(boolean notifiedCompleted) {
        this.notifiedCompleted = notifiedCompleted;
    }

    public ReadyListener getReadyListener() {
        return readyListener;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public CompletionListener getCompletionListener() {
        return completionListener;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }
}
