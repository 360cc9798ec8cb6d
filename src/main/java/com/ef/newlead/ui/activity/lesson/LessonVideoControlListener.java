/*
 * Forwards visibility changes of a video control bar to the static
 * LessonEndActivity.changePlayControlVisibility through one shared listener that holds no state.
 */
package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.widget.VideoControlLayout;

final class LessonVideoControlListener implements VideoControlLayout.VisibilityListener {
    /**
     * Created when the class loads; the private constructor makes this the only instance
     * getInstance can return.
     */
    private static final LessonVideoControlListener sInstance = new LessonVideoControlListener();

    private LessonVideoControlListener() {
    }

    public static VideoControlLayout.VisibilityListener getInstance() {
        return sInstance;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        LessonEndActivity.changePlayControlVisibility(visible);
    }
}
