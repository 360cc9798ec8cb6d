/*
 * Scores a speech-recognition transcript against expected text and builds styled spannable text.
 * scoreRecognition lowercases both strings and takes a word-level longest common subsequence
 * through lcsWords. It maps those words back to positions in the recognized text, rewrites
 * number-like and hyphenated tokens into spoken forms to search for in the expected text, then
 * colors each recognized word and returns the matched ratio. buildStyledText splits
 * delimiter-marked text into plain and bold or custom-font segments, and createLegalLinkStyled
 * builds on it to make the first bracketed run clickable. The static lookup tables are filled once
 * at class load, and the shared normalizer is read by several methods.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.widget.CustomTypefaceSpan;
import com.google.common.base.Joiner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class SpeechMatcher {

    private static final HashSet<String> digitSet = new HashSet<>();
    private static final HashMap<String, String> wordToDigit = new HashMap<>();
    /**
     * Maps each ASCII digit to its English word; scoreRecognition uses it to spell a digits-only
     * token digit by digit, so "42" becomes "four two".
     */
    private static final HashMap<String, String> digitToWord = new HashMap<>();
    private static final HashSet<String> monthNames = new HashSet<>();
    /**
     * Shared normalizer used by lcsWords, scoreRecognition and expandDigits to turn tokens into
     * normalized spoken text.
     */
    private static TextNormalizer normalizer = new TextNormalizer(NormalizerConfig.defaults());

    static {
        digitSet.add("0");
        digitSet.add("1");
        digitSet.add("2");
        digitSet.add("3");
        digitSet.add("4");
        digitSet.add("5");
        digitSet.add("6");
        digitSet.add("7");
        digitSet.add("8");
        digitSet.add("9");

        wordToDigit.put("one", "1");
        wordToDigit.put("two", "2");
        wordToDigit.put("three", "3");
        wordToDigit.put("four", "4");
        wordToDigit.put("five", "5");
        wordToDigit.put("six", "6");
        wordToDigit.put("seven", "7");
        wordToDigit.put("eight", "8");
        wordToDigit.put("nine", "9");
        wordToDigit.put("zero", "0");

        digitToWord.put("0", "zero");
        digitToWord.put("1", "one");
        digitToWord.put("2", "two");
        digitToWord.put("3", "three");
        digitToWord.put("4", "four");
        digitToWord.put("5", "five");
        digitToWord.put("6", "six");
        digitToWord.put("7", "seven");
        digitToWord.put("8", "eight");
        digitToWord.put("9", "nine");

        monthNames.add("january");
        monthNames.add("february");
        monthNames.add("march");
        monthNames.add("april");
        monthNames.add("may");
        monthNames.add("june");
        monthNames.add("july");
        monthNames.add("august");
        monthNames.add("september");
        monthNames.add("october");
        monthNames.add("november");
        monthNames.add("december");
    }

    /**
     * Compares ignoring case. It is true on equality, otherwise true when wordPart begins with
     * wordFull and, with allowSingleExtraCharAtEnd, is exactly one character longer. With the
     * flag, "cats" matches "cat" but "catch" does not; without it, both match.
     */
    private static boolean matchesPrefix(String wordPart, String wordFull, boolean allowSingleExtraCharAtEnd) {
        boolean result = wordPart.toLowerCase().equals(wordFull.toLowerCase());

        if (result) {
            return true;
        }

        if (allowSingleExtraCharAtEnd) {
            result = wordPart.toLowerCase().startsWith(wordFull.toLowerCase()) && wordPart.toLowerCase().length() == wordFull.toLowerCase().length() + 1;
        } else {
            result = wordPart.toLowerCase().startsWith(wordFull.toLowerCase());
        }

        return result;
    }

    /**
     * Uses linkStr as the style delimiter and the app's bold font resource as the font for
     * delimited segments, then makes the bracketed part clickable.
     */
    public static Spannable createLegalLink(String text, String legalStr, Runnable action) {
        return createLegalLinkStyled(text, legalStr, false, NewLeadApplication.getInstance().getString(R.string.font_name_bold), action);
    }

    /**
     *
     * @param isLinkBold  If set to true, the styled font span is set to be bold.
     * @param normalFontPath  If {@code isLinkBold} is set to {@code false}, then this normal font path should be set.
     */
    public static Spannable createLegalLinkStyled(String text, String linkStr, boolean isLinkBold, String normalFontPath, final Runnable action) {
        // Rejects null or empty text; a font path is required unless segments are bolded.
        Checks.checkArgument(text != null && text.length() > 0);

        if (!isLinkBold) {
            Checks.checkArgument(!TextUtils.isEmpty(normalFontPath));
        }

        Logger.log(">>> raw legal: %s", text);

        final String LINK_DELIMITER = "[";
        final String LINK_DELIMITER2 = "]";

        int legalStart = LINK_DELIMITER.length();

        // Bracket positions are looked up in the already styled text, whose style delimiters are
        // gone, so all indexes below refer to builder.
        SpannableStringBuilder builder = buildStyledText(text, linkStr, isLinkBold, normalFontPath, null);

        String fullStr = builder.toString();

        // Only the first "[" and the first "]" after it form a link; without a closing bracket the
        // text is returned with its bracket unchanged.
        int linkStart = fullStr.indexOf(LINK_DELIMITER);
        if (linkStart >= 0) {

            int linkEnd = fullStr.indexOf(LINK_DELIMITER2, linkStart + 1);
            if (linkEnd > 0) {
                // The span covers the characters between the brackets. It is attached before the
                // brackets are deleted so the builder shifts it along with the text. A null action
                // makes a tap do nothing.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (action != null) {
                            action.run();
                        }
                    }
                }, linkStart + LINK_DELIMITER.length(), linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Deleting "[" moves every later character one place left, so "]" now sits at
                // linkEnd - 1. For "Read [terms] now", linkStart is 5 and linkEnd is 11; after the
                // first delete "]" is at 10, and the result is "Read terms now" with the link on
                // "terms".
                builder.delete(linkStart, linkStart + LINK_DELIMITER.length());
                int pos = linkEnd - LINK_DELIMITER.length();
                builder.delete(pos, pos + LINK_DELIMITER2.length());
            }
        }

        return builder;
    }

    /**
     * Wraps the whole text in one Calligraphy typeface span, with the typeface loaded from the app
     * assets at normalFontPath.
     */
    public static Spannable createFontSpan(String text, String normalFontPath) {
        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(NewLeadApplication.getInstance()
                .getAssets(), normalFontPath));
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    /**
     * Build a styled text (with bold font or specified font path).
     *
     * @param text          The raw text with differently formatted elements marked with a delimiter.
     * @param delimiter     The delimiter used to distinguish raw text.
     *                      If set to null, then default one will be used.
     * @param isLinkBold    If set to true, the styled font span is set to be bold.
     * @param styledFontPath The font path to apply on the formatting portion of the text
     *                      If {@code isLinkBold} is set to {@code true}, then this param will be ignored.
     * @param normalFontPath The font path to apply on the normal portion of the text.
     *                       If null, then default font will be applied.
     *
     * @return A {@link SpannableStringBuilder}.
     */
    public static SpannableStringBuilder buildStyledText(String text, String delimiter, boolean isLinkBold,
                                                         String styledFontPath, String normalFontPath) {
        if (delimiter == null) {
            delimiter = "*";
        }
        final int delimiterLen = delimiter.length();

        // This value indicates the last processed position index
        // of the raw unprocessed text.
        int lastIndex = 0;
        int allLen = text.length();

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Each pass copies plain text up to the next opening delimiter, then styled text up to its
        // closing delimiter, and drops both delimiters. With "*", "a *b* c" yields "a ", a styled
        // "b" and, after the loop, " c".
        while (lastIndex < allLen) {
            int startPos = text.indexOf(delimiter, lastIndex);

            Logger.log(">>> start startPos : %d", startPos);

            if (startPos < 0) {
                break;
            }

            // Empty plain runs, such as at text that starts with a delimiter, add nothing.
            if (startPos - lastIndex > 0) {
                if (TextUtils.isEmpty(normalFontPath)) {
                    builder.append(text, lastIndex, startPos);
                } else {
                    builder.append(createFontSpan(text.substring(lastIndex, startPos), normalFontPath));
                }
            }

            int endPos = text.indexOf(delimiter, startPos + delimiterLen);

            Logger.log(">>> end startPos : %d", endPos);

            // An opening delimiter with no closing one is not a marker: lastIndex rewinds to it so
            // the tail code appends it and everything after it as plain text.
            if (endPos < 0) {
                lastIndex = startPos;
                break;
            }

            lastIndex = endPos + delimiterLen;
            // Adjacent delimiters ("**") give an empty styled segment that adds nothing visible.
            SpannableString spannableString = new SpannableString(text.substring(startPos + delimiterLen, endPos));
            if (isLinkBold) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The typeface is loaded from assets again for every styled segment.
                Typeface face = Typeface.createFromAsset(NewLeadApplication.getInstance().
                        getApplicationContext().getAssets(), styledFontPath);
                        spannableString.setSpan(new CustomTypefaceSpan("", face), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            builder.append(spannableString);
        }

        if (lastIndex < allLen) {
            // This is the char sequence after the final style marker
            // or the plain raw text if no style marker is found.
            String remaining = text.substring(lastIndex);
            if (TextUtils.isEmpty(normalFontPath)) {
                builder.append(remaining);
            } else {
                builder.append(createFontSpan(remaining, normalFontPath));
            }
        }

        return builder;
    }

    public static String removeWhitespace(String str) {
        // Removes every whitespace character; unlike stripSpaces, it does no empty check first.
        return str.replaceAll("\\s", "");
    }

    /**
     * Returns 0 when the text is not a valid int, so a failed parse can't be told apart from a
     * parsed "0"; the exception is only printed.
     */
    public static int parseIntSafe(String str) {
        int result = 0;

        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * This method finds out the longest common sub sequence of input word strings.
     *
     * @param recognized    The recognized raw text string
     * @param expected      The expected text string
     * @return  A {@link android.support.v4.util.Pair} containing:
     *          -  The longest common subsequence word array.
     *          -  A HashMap of all index pairs [(key,val), ...], where
     *          {@code key} is the normalized form of a hyphenated word, and {@code val} is
     *          its position in raw text string split array.
     */
    private static Pair<String[], Map<String, Integer>> lcsWords(String recognized, String expected) {
        // Both strings are split on whitespace runs and compared word by word, not character by
        // character.
        String[] recognized_words = recognized.split("\\s+");
        String[] expected_words = expected.split("\\s+");
        int recognized_len = recognized_words.length;
        int expected_len = expected_words.length;

        Map<String, Integer> preProcWordIdxs = new HashMap<>();

        // c[i][j] is the length of the longest common word sequence of the first i recognized and
        // first j expected words. Two words match under matchesPrefix with one extra trailing
        // character allowed, so "hello," matches "hello". Row and column 0 stay 0 as the base
        // case.
        int[][] c = new int[recognized_len + 1][expected_len + 1];
        for (int i = 1; i <= recognized_len; i++) {
            // Each hyphenated recognized word is stored under its normalized form with its word
            // index; a repeated normalized form keeps the later index.
            if (containsHyphen(recognized_words[i - 1])) {
                preProcWordIdxs.put(normalizer.normalize(recognized_words[i - 1], true), i - 1);
            }
            for (int j = 1; j <= expected_len; j++) {
                if (matchesPrefix(recognized_words[i - 1], expected_words[j - 1], true)) {
                    c[i][j] = c[i - 1][j - 1] + 1;
                } else {
                    c[i][j] = c[i][j - 1] > c[i - 1][j] ? c[i][j - 1] : c[i - 1][j];
                }
            }
        }
        // lcsLen is the number of matched words and sizes the result array.
        int lcsLen = c[recognized_len][expected_len];
        String[] lcsWords = new String[lcsLen];
        int x = recognized_len;
        int y = expected_len;
        // Walks back from the bottom-right cell and fills lcsWords from its end, so the words come
        // out in recognized-text order. They keep their recognized spellings rather than the
        // expected ones.
        while (lcsLen > 0) {
            if (c[x][y] == c[x - 1][y - 1]) {
                y--;
                x--;
            } else if (c[x - 1][y] == c[x][y - 1]) {
                lcsWords[lcsLen - 1] = recognized_words[x - 1];
                lcsLen--;
                y--;
                x--;
            } else if (c[x - 1][y] > c[x][y - 1]) {
                x--;
            } else {
                y--;
            }
        }
        // Prints the sequence to standard output.
        System.out.print("LCS is \uff1a");
        String output = Arrays.toString(lcsWords);
        System.out.print(output);

        return new Pair<>(lcsWords, preProcWordIdxs);
    }

    private static boolean containsHyphen(String word) {
        return word.contains("-");
    }

    /**
     * This method generates a {@link SpannableStringBuilder} where correct words are colored with {@code green}.
     *
     * @param recognized    The original recognized raw text
     * @param expected      The expected raw text
     * @return  A {@link Pair} where the 1st element is a {@link SpannableStringBuilder} string and the 2nd
     *          element is a {@link Float} value.
     *          The {@link SpannableStringBuilder} string contains a list of words colored with {@code green}
     *          for correct words and {@code black} for incorrect words.
     *          The {@link Float} value is between 0.0f and 1.0f, representing the ratio of the number of
     *          correct words compared to the total number of words.
     */
    public static Pair<SpannableStringBuilder, Float> scoreRecognition(String recognized, String expected) {
        long startTs = System.currentTimeMillis();

        // Locale.ENGLISH keeps lowercasing independent of the device locale.
        String lowercasedExpected = expected.toLowerCase(Locale.ENGLISH);
        String lowercasedRecognized = recognized.toLowerCase(Locale.ENGLISH);

        // Pair : first element - lcsWords
        Pair<String[], Map<String, Integer>> pair = lcsWords(lowercasedRecognized, lowercasedExpected);

        String[] words = pair.first;
        Logger.log(">>> Time consumed for words filtering : %d (MS)", System.currentTimeMillis() - startTs);

        // Uses the same split as lcsWords, so LCS words can be looked up here as keys.
        String[] rawWords = lowercasedRecognized.split("\\s+");

        // 数字的位置, num countGroup
        Map<String, Integer> numGrpToIdx = new HashMap<>();
        // numGrpToIdx maps each spoken form of a number-like or hyphenated token to its word
        // index; numGrpList keeps the same forms in insertion order and stays null until the first
        // such token.
        List<String> numGrpList = null;

        NumberToWords numToWords = null;
        // Punctuation is stripped only to spot tokens that start or end with a digit. Index i is
        // also used into rawWords, which is split from the same text with punctuation kept, so the
        // two arrays are expected to line up word for word.
        String[] fullRecognizedWords = recognized.replaceAll("\\p{Punct}", "").split("\\s+");
        for (int i = 0; i < fullRecognizedWords.length; i++) {
            String word = fullRecognizedWords[i];

            // NumberToWords and the candidate list are created on the first number-like token.
            if (word.length() > 0 && (Character.isDigit(word.charAt(0)) ||
                Character.isDigit(word.charAt(word.length() - 1)))) {
                if (numGrpList == null) {
                    numToWords = new NumberToWords();
                    numGrpList = new LinkedList<>();
                }
                // isDigitsOnly accepts any Unicode digit; one with no entry in digitToWord is
                // written as "-".
                if (TextUtils.isDigitsOnly(word)) {
                    String[] digitWords = new String[word.length()];
                    for (int idx = 0; idx < word.length(); idx++) {
                        String digitWord = digitToWord.get("" + word.charAt(idx));
                        if (digitWord == null) {
                            digitWord = "-";
                        }
                        digitWords[idx] = digitWord;
                    }
                    String numString = Joiner.on(" ").join(digitWords);
                    numGrpToIdx.put(numString, i);

                    // The digit-by-digit form and, when NumberToWords yields one, the whole-number
                    // wording both become candidates for the same index.
                    String toWordString = numToWords.toEnglishWords(word);
                    if (!TextUtils.isEmpty(toWordString)) {
                        numGrpToIdx.put(toWordString, i);
                        numGrpList.add(toWordString);
                    }

                    numGrpList.add(numString);
                } else {
                    boolean keepNumeric = true;

                    String rawWord = rawWords[i];
                    // The middle character of the pattern can be any character. For "no.5", the
                    // part up to and including the first "." becomes "number ", giving "number 5".
                    if (rawWord.matches("(N|n)(o|O).([0-9])+")) {
                        Pattern p = Pattern.compile("(N|n)(o|O).([0-9])+");
                        Matcher m = p.matcher(rawWord);
                        if (m.matches()) {
                            int startDotPos = m.start();
                            rawWord = rawWord.substring(0, startDotPos) + "number " +
                                            rawWord.substring(rawWord.indexOf('.', startDotPos) + 1);
                            Logger.log(">>> Before text normalization, found : %s", rawWord);
                        }
                    } else {
                        // A hyphen inside the word followed by a digit, as in "a-4", sends the
                        // word through expandDigits, and normalization then runs with keepNumeric
                        // false.
                        int dashIndex = rawWord.indexOf('-');
                        int lastIndex = rawWord.length() - 1;
                        if (dashIndex > 0 && dashIndex < lastIndex &&
                                Character.isDigit(rawWord.charAt(dashIndex + 1))) {
                            keepNumeric = false;
                            rawWord = expandDigits(rawWord);
                        }
                    }

                    // The rewritten word is normalized and mapped back to index i.
                    String toNormalizedWordString = normalizer.normalize(rawWord, keepNumeric);

                    numGrpToIdx.put(toNormalizedWordString, i);

                    numGrpList.add(toNormalizedWordString);
                }
            }
        }

        // Hyphenated words recorded by lcsWords join the same candidate list and index map.
        if (pair.second.size() > 0) {
            if (numGrpList == null) {
                numGrpList = new LinkedList<>();
            }
            numGrpList.addAll(pair.second.keySet());

            numGrpToIdx.putAll(pair.second);
        }

        for (String numGrp : numGrpToIdx.keySet()) {
            Logger.log(">>> numGrp : " + numGrp);
        }

        // Key is a word, value is the index position in the full text.
        // 前者是单词, 后者是在所有词中的位置.
        HashMap<String, LinkedList<Integer>> wordToIdx = new HashMap<>();
        // Holds the indexes of recognized words judged correct; because it is a set, a word marked
        // both by the LCS and by a number group counts once.
        Set<Integer> correctStartPos = new HashSet<>();

        int index = 0;

        // Each distinct word maps to the ascending list of its positions in rawWords.
        for (String word : rawWords) {
            if (wordToIdx.containsKey(word)) {
                wordToIdx.get(word).add(index++);
            } else {
                LinkedList<Integer> idxes = new LinkedList<>();
                idxes.add(index++);
                wordToIdx.put(word, idxes);
            }
        }

        int lastIdxFound = -1;

        // LCS words are placed in order. Each takes the first remaining position of that word
        // after the previous placement, and that position is removed so it can't be reused. For "i
        // am i" with LCS ["i", "i"], the first takes 0 and the second takes 2. A word with no
        // later position is skipped.
        for (String word : words) {
            if (wordToIdx.containsKey(word)) {
                // 比当前最后索引大的位置才是正确的位置.
                Iterator<Integer> iterator = wordToIdx.get(word).iterator();
                while (iterator.hasNext()) {
                    int idx = iterator.next();
                    if (idx > lastIdxFound) {
                        lastIdxFound = idx;

                        correctStartPos.add(lastIdxFound);

                        iterator.remove();

                        break;
                    }
                }
            }
        }

        if (numGrpList != null) {
            // Candidates are tried in list order. One is accepted only if its search result is
            // non-negative and greater than every earlier accepted result, so a later candidate
            // with an equal or smaller result is not marked.
            KmpSearch kmpSearch = new KmpSearch();
            int maxLen = -1;

            for (String numGroupWord : numGrpList) {
                int matchedLen = kmpSearch.kmpSearch(numGroupWord, lowercasedExpected);
                if (matchedLen >= 0 && matchedLen > maxLen) {
                    Logger.log(">>> Num group : %s matched", numGroupWord);
                    // When several candidates share a string, the map holds the index that was put
                    // last.
                    correctStartPos.add(numGrpToIdx.get(numGroupWord));
                    maxLen = matchedLen;
                }
            }
        }

        int correctWordNumber = 0;

        // Colors are applied to the original-case text split the same way, so indexes from the
        // lowercased split point at the same words; whitespace runs come out as single spaces.
        String[] wordsArray = recognized.split("\\s+");
        int allWordNumber = wordsArray.length;

        int correctColor = NewLeadApplication.getInstance().getResources().getColor(R.color.correct_green);
        final int incorrectColor = Color.BLACK;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < allWordNumber; i++) {
            int foregroundColor = incorrectColor;
            if (correctStartPos.contains(i)) {
                correctWordNumber++;
                foregroundColor = correctColor;
            }

            SpannableString ss = new SpannableString(wordsArray[i]);
            ss.setSpan(new ForegroundColorSpan(foregroundColor), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(ss);
            if (i < allWordNumber - 1) {
                builder.append(" ");
            }
        }

        Logger.log(">>> recognition result Matched %d out of Total %d", correctWordNumber, allWordNumber);
        Logger.log(">>> Time consumed for whole procedure : %d (MS)", System.currentTimeMillis() - startTs);

        // split returns at least one element, so the divisor is non-zero. For example, 3 correct
        // of 4 words gives 0.75, and the result is capped at 1.0.
        float ratio = Math.min(1.0f, correctWordNumber * 1.0f/allWordNumber);

        return new Pair<>(builder, ratio);
    }

    /**
     * Splits a word into runs: each digit becomes its own normalized token, each non-digit run is
     * kept as is, and all are separated by spaces. "a-45." drops the final "." and yields "a-"
     * followed by the normalized "4" and "5".
     */
    private static String expandDigits(String word) {
        // 清除末尾可能包含标点的内容.
        int lastIndex = word.length() - 1;
        // Only one trailing non-letter-or-digit character is removed; the word must be non-empty.
        if (!Character.isLetterOrDigit(word.charAt(lastIndex))) {
            word = word.substring(0, lastIndex);
        }

        final int wordLen = word.length();

        StringBuilder builder = new StringBuilder();
        int idx = 0;

        while (idx < wordLen) {
            char ch = word.charAt(idx);

            if (Character.isDigit(ch)) {
                builder.append(normalizer.normalize(String.valueOf(ch)));

                if (idx != wordLen - 1) {
                    builder.append(" ");
                }

                idx++;
            } else {
                // Gathers the whole non-digit run so it is appended as one token.
                int nextIdx = idx;
                while (nextIdx < wordLen) {
                    if (Character.isDigit(word.charAt(nextIdx))) {
                        break;
                    }
                    nextIdx++;
                }

                builder.append(word, idx, nextIdx);
                if (nextIdx != wordLen) {
                    builder.append(" ");
                }

                idx = nextIdx;
            }
        }

        return builder.toString();
    }

    /**
     * Removes all whitespace; null or empty input is returned as is.
     */
    public static String stripSpaces(String input) {
        if (!TextUtils.isEmpty(input)) {
            String reg = "\\s+";
            return input.replaceAll(reg, "");
        }

        return input;
    }

    /**
     * Returns emptyValue for null or empty input, or "" when emptyValue is itself null.
     */
    public static String defaultIfEmpty(String input, String emptyValue) {
        if (TextUtils.isEmpty(input)) {
            return emptyValue == null ? "" : emptyValue;
        }

        return input;
    }

}
