// App interface absent from the first commit: told when playback ends (an ExoMedia OnCompletionListener).
package unnamed;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

/**
 * Told when playback reaches the end. Handed to ExoMedia's VideoView as its OnCompletionListener
 * and to the app's AudioPlayer options.
 */
public interface CompletionListener extends OnCompletionListener {
}
