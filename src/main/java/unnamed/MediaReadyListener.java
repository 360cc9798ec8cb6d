/*
 * Forwards the player's ready callback to onMediaReady, which decides whether playback starts.
 */
package unnamed;

final class MediaReadyListener implements ReadyListener {

	private final AudioPlayerManager manager;

	private MediaReadyListener(AudioPlayerManager manager) {
		this.manager = manager;
	}

	public static ReadyListener create(AudioPlayerManager manager) {
		return new MediaReadyListener(manager);
	}

	@Override
	public void onReady() {
		manager.onMediaReady();
	}
}
