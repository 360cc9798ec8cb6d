// App class absent from the first commit: settings for TextNormalizer (letter-case locale, whether hyphens separate words).
package unnamed;

import java.util.Locale;

public final class NormalizerConfig {
    private final Locale locale;
    private final boolean splitHyphens;

    public NormalizerConfig(Locale locale, boolean splitHyphens) {
        this.locale = locale;
        this.splitHyphens = splitHyphens;
    }

    /**
     * English letter case, and hyphenated words split into their parts.
     */
    public static NormalizerConfig defaults() {
        return new NormalizerConfig(Locale.ENGLISH, true);
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isSplitHyphens() {
        return splitHyphens;
    }
}
