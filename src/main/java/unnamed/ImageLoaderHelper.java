// App class absent from the first commit: highlights the user's input in a story sentence.
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers for the story result: a sentence format whose "%s" slot is filled with the user's
 * input, shown in a highlight colour.
 */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /**
     * Every "%s" in the format gets the input in the given colour. A null input counts as empty; a
     * format without a slot comes back as it is.
     */
    public static CharSequence buildHighlightedText(String format, String input, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (format == null) {
            return builder;
        }
        String filler = input == null ? "" : input;
        int start = 0;
        int slot = format.indexOf("%s");
        while (slot >= 0) {
            builder.append(format, start, slot);
            int spanStart = builder.length();
            builder.append(filler);
            builder.setSpan(new ForegroundColorSpan(color), spanStart, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = slot + 2;
            slot = format.indexOf("%s", start);
        }
        builder.append(format, start, format.length());
        return builder;
    }
}
