// App class absent from the first commit: SMS verification code input.
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Input for the SMS verification code: digits only, at most CODE_LENGTH of them. The ResultCallback
 * hears true when the code becomes complete and false when it stops being complete.
 */
public class VerificationView extends AppCompatEditText {

    public interface ResultCallback {
        void onResult(boolean pass);
    }

    private static final int CODE_LENGTH = 4;

    /**
     * full remembers whether the last text had exactly CODE_LENGTH characters, so the callback
     * hears only changes. It starts false, so an empty field reports nothing, and a listener set
     * later hears the state only at the next change.
     */
    private ResultCallback fullListener;
    private boolean full;

    public VerificationView(Context context) {
        super(context);
        init();
    }

    public VerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts typed or pasted text to 4 characters, so the length can never go
        // past CODE_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean nowFull = s.length() == CODE_LENGTH;
                // Example: typing 1, 2, 3, 4 gives one true at the fourth digit; deleting one
                // digit gives false; further deletions report nothing.
                if (nowFull != full) {
                    full = nowFull;
                    if (fullListener != null) {
                        fullListener.onResult(nowFull);
                    }
                }
            }
        });
    }

    public void setFullListener(ResultCallback listener) {
        this.fullListener = listener;
    }

    public String getInput() {
        // A null Editable comes back as an empty string, so callers never get null.
        return getText() == null ? "" : getText().toString();
    }

    public void clearInput() {
        // This runs the watcher, so clearing a full code makes the callback hear false.
        setText("");
    }
}
