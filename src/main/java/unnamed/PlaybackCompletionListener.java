/*
 * On completion, passes the manager's package-visible currentUri to onPlaybackStarted, which only
 * updates the playback view.
 */
package unnamed;

final class PlaybackCompletionListener implements CompletionListener {

	private final AudioPlayerManager manager;

	private PlaybackCompletionListener(AudioPlayerManager manager) {
		this.manager = manager;
	}

	public static CompletionListener create(AudioPlayerManager manager) {
		return new PlaybackCompletionListener(manager);
	}

	@Override
	public void onCompletion() {
		manager.onPlaybackStarted(null, manager.currentUri);
	}
}
