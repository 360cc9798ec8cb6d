/*
 * An EditText whose input connection turns a one-character backward delete from the input method
 * into a DEL key down and up pair. onCreateInputConnection wraps the default connection in
 * DeleteKeyInputConnection. All other deletions pass straight through, so only a single backspace
 * reaches the view as key events rather than as a text deletion.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ZanyEditText extends EditText {
    public ZanyEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public ZanyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZanyEditText(Context context) {
        super(context);
    }

    private class DeleteKeyInputConnection extends InputConnectionWrapper {
        public DeleteKeyInputConnection(InputConnection inputConnection, boolean z) {
            super(inputConnection, z);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            return super.sendKeyEvent(keyEvent);
        }

        /**
         * Returns true only if both key events are accepted; because && short-circuits, the up
         * event is not sent when the down event fails.
         */
        @Override
        public boolean deleteSurroundingText(int i, int i2) {
            // Any request other than exactly one character before the cursor and none after, such
            // as (2, 0) or (1, 1), goes to the wrapped connection unchanged.
            if (i != 1 || i2 != 0) {
                return super.deleteSurroundingText(i, i2);
            }
            // A single backspace is sent as a DEL key down/up pair
            return sendKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(1, KeyEvent.KEYCODE_DEL));
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Passing true makes the wrapper mutable, so its target connection can be replaced later.
        return new DeleteKeyInputConnection(super.onCreateInputConnection(editorInfo), true);
    }
}
