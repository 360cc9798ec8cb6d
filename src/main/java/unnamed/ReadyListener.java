// App interface absent from the first commit: told when a player's media is ready (ExoMedia OnPreparedListener bridge).
package unnamed;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Told when a player has its media ready. Handed to ExoMedia's VideoView as its OnPreparedListener
 * and to the app's AudioPlayer options; either way onReady runs.
 */
public interface ReadyListener extends OnPreparedListener {
    void onReady();

    @Override
    default void onPrepared() {
        onReady();
    }
}
