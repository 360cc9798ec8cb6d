// App class absent from the first commit: applies asset fonts to text views.
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Sets fonts from the app's assets on text views. The typefaces are cached by Calligraphy.
 */
public final class FontManager {
    private static final FontManager instance = new FontManager();

    private FontManager() {
    }

    public static FontManager getInstance() {
        return instance;
    }

    /**
     * fontPath is an asset path such as "fonts/DejaVuSans.ttf". A font that cannot be loaded leaves
     * the view's typeface unchanged.
     */
    public void applyFont(TextView textView, String fontPath) {
        if (textView == null) {
            return;
        }
        Typeface typeface = TypefaceUtils.load(textView.getContext().getAssets(), fontPath);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
