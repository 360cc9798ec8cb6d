// Stand-in for cpiz BubbleView 1.0: a bubble with an arrow on one side that can point at another view.
package com.cpiz.android.bubbleview;

import android.view.View;

public interface BubbleStyle {

    enum ArrowDirection {
        None,
        Left,
        Up,
        Right,
        Down
    }

    void setArrowDirection(ArrowDirection arrowDirection);

    /**
     * Moves the arrow along its side so that it points at the centre of targetView.
     */
    void setArrowTo(View targetView);
}
