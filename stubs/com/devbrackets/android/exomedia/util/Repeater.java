// Stand-in for ExoMedia 3.1: calls its listener on the main thread at a fixed interval while started.
package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;

public class Repeater {

    public interface RepeatListener {
        void onRepeat();
    }

    /**
     * The delay stays 33 ms in this stub, unlike ExoMedia's Repeater, where setRepeaterDelay
     * changes it.
     */
    private static final int DEFAULT_REPEAT_DELAY = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onRepeat();
            }
            if (repeaterRunning) {
                handler.postDelayed(this, DEFAULT_REPEAT_DELAY);
            }
        }
    };

    private boolean repeaterRunning = false;

    private RepeatListener listener;

    public void setRepeatListener(RepeatListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!repeaterRunning) {
            repeaterRunning = true;
            handler.post(pollRunnable);
        }
    }

    public void stop() {
        repeaterRunning = false;
        handler.removeCallbacks(pollRunnable);
    }
}
