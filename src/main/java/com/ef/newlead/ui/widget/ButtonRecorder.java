// App class absent from the first commit: tap-to-start, tap-to-stop microphone button.
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Microphone button. A tap starts a recording and the next tap stops it; the listener does the
 * recording itself. It shows the pressed (selected) state while recording.
 */
public class ButtonRecorder extends AppCompatImageButton {

    public interface RecordActionListener {
        /**
         * Asked before each recording; false keeps the button idle (for example without the
         * microphone permission).
         */
        boolean canRecord();

        void onRecordStart();

        void onRecordStop();
    }

    private RecordActionListener listener;
    private boolean recordable = true;
    private boolean recording;

    public ButtonRecorder(Context context) {
        super(context);
        super.setOnClickListener(this::onTap);
    }

    public ButtonRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this::onTap);
    }

    public ButtonRecorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(this::onTap);
    }

    public void setRecordActionListener(RecordActionListener listener) {
        this.listener = listener;
    }

    /**
     * A button that is not recordable ignores taps that would start a recording; a running
     * recording can still be stopped.
     */
    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    /**
     * Shows the button in its active (ready to record) look.
     */
    public void setActive(boolean active) {
        setActivated(active);
    }

    /**
     * Ends a running recording without telling the listener; the caller stops the recorder itself.
     */
    public void cancelRecord() {
        recording = false;
        setSelected(false);
    }

    /**
     * Back to the idle look, ready for a new recording.
     */
    public void reset() {
        cancelRecord();
        setActive(false);
    }

    private void onTap(View view) {
        if (recording) {
            cancelRecord();
            if (listener != null) {
                listener.onRecordStop();
            }
        } else if (recordable && (listener == null || listener.canRecord())) {
            recording = true;
            setSelected(true);
            if (listener != null) {
                listener.onRecordStart();
            }
        }
    }
}
