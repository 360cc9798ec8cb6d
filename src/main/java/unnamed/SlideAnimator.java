/*
 * Slides a view vertically over 400 ms to show or hide it.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {
    private static SlideAnimator instance;

    public static SlideAnimator getInstance() {
        if(instance== null){
            instance = new SlideAnimator();
        }
        return instance;
    }

    /**
     * Showing moves the view from one height below into place; hiding moves it up by its own
     * height. Before layout, the height is 0, so nothing moves. setFillAfter keeps the view at its
     * final position.
     */
    public void animateVisibility(View view, boolean visibility) {
        int fromY;
        int toY;
        if(visibility){
            fromY = view.getHeight();
            toY = 0;
        }else{
            fromY = 0;
            toY = -(view.getHeight());
        }
        TranslateAnimation animate = new TranslateAnimation(0,0,fromY,toY);
        animate.setDuration(400);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
}
