// App class absent from the first commit: rewrites written text the way it is spoken, so recognized speech can be matched against lesson text.
package unnamed;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The result is lowercase words joined by single spaces, without punctuation other than
 * apostrophes. Numbers of up to four digits are spelled out ("42" gives "forty two"), longer ones
 * digit by digit; with keepNumeric they stay as digits, so "number 5" stays "number 5".
 */
public class TextNormalizer {

    private final NormalizerConfig config;

    public TextNormalizer(NormalizerConfig config) {
        this.config = config;
    }

    public String normalize(String text) {
        return normalize(text, false);
    }

    public String normalize(String text, boolean keepNumeric) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String lowered = text.toLowerCase(config.getLocale());
        if (config.isSplitHyphens()) {
            lowered = lowered.replace('-', ' ');
        }
        StringBuilder cleaned = new StringBuilder(lowered.length());
        for (int i = 0; i < lowered.length(); i++) {
            char ch = lowered.charAt(i);
            cleaned.append(Character.isLetterOrDigit(ch) || ch == '\'' || ch == '-' ? ch : ' ');
        }

        List<String> words = new LinkedList<>();
        for (String token : cleaned.toString().trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            if (!keepNumeric && TextUtils.isDigitsOnly(token)) {
                words.add(spellNumber(token));
            } else {
                words.add(token);
            }
        }
        return TextUtils.join(" ", words);
    }

    /**
     * NumberToWords keeps state between calls, so each spelling gets a new one.
     */
    private String spellNumber(String digits) {
        String spelled = new NumberToWords().toEnglishWords(digits);
        if (!TextUtils.isEmpty(spelled)) {
            return spelled.trim();
        }
        List<String> words = new LinkedList<>();
        for (int i = 0; i < digits.length(); i++) {
            words.add(new NumberToWords().toEnglishWords(String.valueOf(digits.charAt(i))).trim());
        }
        return TextUtils.join(" ", words);
    }
}
