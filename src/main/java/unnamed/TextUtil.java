/*
 * Avoids redundant setText calls by comparing the new text with the one already shown.
 */
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Utility methods for setting text on views.
 */
public class TextUtil {

    /**
     * Sets the text only if it differs from the text currently shown.
     */
    public static void setTextIfChanged(TextView textView, CharSequence text) {
        final CharSequence currentText = textView.getText();

        // Skips when both are the same object or when null meets empty text. Spanned text is
        // compared with equals, so span changes count; anything else is compared char by char.
        if (text != currentText && (text != null || currentText.length() != 0)
                && (text instanceof Spanned ? !text.equals(currentText) : contentsDiffer(text, currentText))) {
            textView.setText(text);
        }
    }

    private static boolean contentsDiffer(CharSequence text, CharSequence currentText) {
        // Differing nullness or length counts as different; "abc" versus "abd" differs at index 2
        // and returns true.
        if ((text == null) == (currentText == null)) {
            if (text == null) {
                return false;
            }

            int length = text.length();
            if (length == currentText.length()) {
                for (int i = 0; i < length; i++) {
                    if (text.charAt(i) != currentText.charAt(i)) {
                        return true;
                    }
                }
                return false;
            }
        }

        return true;
    }

}
