package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view from its current state to shown (visible) or hidden over the given duration. The
 * view's visibility itself is left to the caller.
 */
public class ViewToggleAnimation extends AlphaAnimation {

    public ViewToggleAnimation(View view, boolean visible, long duration) {
        // A view that is already in the target state does not flicker: it starts from there.
        super(view.getVisibility() == View.VISIBLE ? 1f : 0f, visible ? 1f : 0f);
        setDuration(duration);
    }
}
