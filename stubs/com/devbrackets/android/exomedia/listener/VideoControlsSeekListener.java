// Stand-in for ExoMedia 3.1: handles seeks made with the controls; true means the seek was handled.
package com.devbrackets.android.exomedia.listener;

public interface VideoControlsSeekListener {
    boolean onSeekStarted();

    boolean onSeekEnded(long seekTime);
}
