// Stand-in for ExoMedia 3.1: told when playback reaches the end of the video.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
