/*
 * Builds playback options with auto-play and looping on. Its listener always asks to continue and
 * takes no action on errors or stops. AudioPlayerManager then adds its ready and completion
 * listeners.
 */
package unnamed;

public final class PlaybackOptionsFactory {
    public static PlaybackOptions createDefaultOptions() {
        PlaybackOptions.PlaybackListener playbackListener = new PlaybackOptions.PlaybackListener() {
            @Override
            public boolean shouldContinue(long millis) {
                return true;
            }

            @Override
            public void onError(AudioSource audioSource, Exception e) {}

            @Override
            public void onStopped() {

            }
        };

        PlaybackOptions options = new PlaybackOptions(playbackListener);
        options.setAutoPlay(true);
        options.setLooping(true);

        return options;
    }
}
