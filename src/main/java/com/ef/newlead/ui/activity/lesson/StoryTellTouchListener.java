/*
 * Touch listener for StoryTellActivity's story page.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.MotionEvent;
import android.view.View;

final class StoryTellTouchListener implements View.OnTouchListener {
    private final StoryTellActivity activity;

    private StoryTellTouchListener(StoryTellActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(StoryTellActivity activity) {
        return new StoryTellTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean from lambda$initStoryPage$1$StoryTellActivity is returned as it is, so that
        // method alone decides whether the touch is consumed.
        return activity.lambda$initStoryPage$1$StoryTellActivity(view, motionEvent);
    }
}
