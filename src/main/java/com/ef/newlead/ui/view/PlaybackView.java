/*
 * Playback screen contract: a dialog item with its index, total and speed, the play state, a seek
 * position, a Direction value, the speed, a lesson list, a title, and finishing the screen.
 */
package com.ef.newlead.ui.view;

import java.util.List;

import unnamed.DialogItem;

public interface PlaybackView extends SimpleView {
    enum Direction {
        BOTH, FORWARD, BACKWARD, NONE
    }

    void showPlayback(DialogItem dialog, int index, int total, float speed);

    void showLesson(DialogItem dialog);

    void setPlaying(boolean isPlaying);

    void seekTo(int progress);

    void setDirection(Direction direction);

    void setSpeed(float speed);

    void showLessons(List<DialogItem> lessons);

    void showTitle(String title);

    void finish();
}
