/*
 * Turns a double into a list of English words for speaking numbers aloud. The value is formatted
 * with up to nine fraction digits and split at the decimal point. The integer part is broken into
 * thousands, hundreds and a last group below 100, and each group is spoken in turn. Each fraction
 * digit is spoken separately after "point", and "zero" and "minus" are prefixed where needed.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class NumberWords {
    /**
     * Divisors for the three integer groups, from largest to smallest.
     */
    private static int[] PLACE_VALUES = {1000, 100, 1};

    private static HashMap<Integer, String> WORDS = new HashMap<>();

    static {
        WORDS.put(0, "zero");
        WORDS.put(1, "one");
        WORDS.put(2, "two");
        WORDS.put(3, "three");
        WORDS.put(4, "four");
        WORDS.put(5, "five");
        WORDS.put(6, "six");
        WORDS.put(7, "seven");
        WORDS.put(8, "eight");
        WORDS.put(9, "nine");
        WORDS.put(10, "ten");
        WORDS.put(11, "eleven");
        WORDS.put(12, "twelve");
        WORDS.put(13, "thirteen");
        WORDS.put(14, "fourteen");
        WORDS.put(15, "fifteen");
        WORDS.put(16, "sixteen");
        WORDS.put(17, "seventeen");
        WORDS.put(18, "eighteen");
        WORDS.put(19, "nineteen");
        WORDS.put(20, "twenty");
        WORDS.put(30, "thirty");
        WORDS.put(40, "forty");
        WORDS.put(50, "fifty");
        WORDS.put(60, "sixty");
        WORDS.put(70, "seventy");
        WORDS.put(80, "eighty");
        WORDS.put(90, "ninety");
    }

    private static void splitDigits(double number, AtomicReference<int[]> leftOfDecimal, AtomicReference<int[]> rightOfDecimal) {
        number = Math.abs(number);
        leftOfDecimal.set(new int[PLACE_VALUES.length]);
        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        formatter.setMaximumFractionDigits(9);
        formatter.setGroupingUsed(false);
        // US locale without grouping gives plain digits and a '.' separator, which the split below
        // needs. Rounding happens at nine decimals, so 1e-10 becomes "0" and has no fraction
        // digits.
        String adjusted = formatter.format(number);
        String splitter = "\\.";
        String[] pieceNumber = adjusted.split(splitter);

        // The integer part must fit in an int, or parseInt throws NumberFormatException.
        leftOfDecimal.set(splitByPlaceValue(Integer.parseInt(pieceNumber[0])));

        String rightOfDecimalStr = "";
        if (pieceNumber.length > 1) {
            rightOfDecimalStr = pieceNumber[1];
        }
        rightOfDecimal.set(new int[rightOfDecimalStr.length()]);
        for (int i = 0; i < rightOfDecimal.get().length; i++) {
            char position = rightOfDecimalStr.charAt(i);
            rightOfDecimal.get()[i] = Integer.parseInt(String.valueOf(position));
        }
    }

    /**
     * Greedy division from the largest divisor; for example, 2305 gives [2, 3, 5] and 123456 gives
     * [123, 4, 56]. The hundreds slot is always below 10 because the thousands slot takes
     * everything from 1000 up.
     */
    private static int[] splitByPlaceValue(int groupingNumber) {
        int[] result = new int[PLACE_VALUES.length];
        for (int i = 0; i < PLACE_VALUES.length; i++) {
            if (groupingNumber >= PLACE_VALUES[i]) {
                result[i] = groupingNumber / PLACE_VALUES[i];
                groupingNumber = groupingNumber - (result[i] * PLACE_VALUES[i]);
            }
        }
        return result;
    }

    public static List<String> toWords(double number, boolean isAnd) {
        List<String> words = new ArrayList<>();
        List<String> leftOfDecimalManipulated;
        List<String> words2;
        AtomicReference<int[]> leftOfDecimal = new AtomicReference<>();
        AtomicReference<int[]> rightOfDecimal = new AtomicReference<>();

        // An exact zero is spoken as "zero" with no fraction.
        if (number == 0) {
            leftOfDecimalManipulated = new ArrayList<>();
            leftOfDecimalManipulated.add("zero");
            words2 = new ArrayList<>();
        } else {
            splitDigits(number, leftOfDecimal, rightOfDecimal);
            leftOfDecimalManipulated = groupToWords(leftOfDecimal, isAnd);

            words2 = fractionToWords(rightOfDecimal);
            // For magnitudes below one the integer groups are all zero and produce no words, so
            // "zero" is added; for example, -0.05 becomes "minus zero point zero five".
            if (number > -1 && number < 1) {
                leftOfDecimalManipulated.add(0, "zero");
            }
            if (number < 0) {
                leftOfDecimalManipulated.add(0, "minus");
            }

        }
        words.addAll(leftOfDecimalManipulated);
        words.addAll(words2);
        return words;
    }

    private static List<String> groupToWords(AtomicReference<int[]> leftOfDecimal, boolean isAnd) {
        List<String> words = new ArrayList<>();
        // "and" can only go before the last group, and only when that group is non-zero.
        int andPosition = -1;
        if (leftOfDecimal.get()[leftOfDecimal.get().length - 1] > 0) {
            andPosition = leftOfDecimal.get().length - 1;
        }

        boolean hasAnd = false;
        for (int i = 0; i < leftOfDecimal.get().length; i++) {
            int number = leftOfDecimal.get()[i];
            if (number == 0) {
                continue;
            }
            if (i < andPosition) {
                // hasAnd becomes true only when a non-zero group comes before the last one; with
                // isAnd, 2305 reads "two thousand three hundred and five" and 5 reads just "five".
                hasAnd = isAnd;
            }
            switch (i) {
                case 0:
                    if (number >= 20) {
                        // Thousands of 20 or more are spoken by recursing on that count; 45000
                        // becomes "forty five thousand".
                        words.addAll(toWords(number, isAnd));
                    } else {
                        words.add(WORDS.get(number));
                    }
                    words.add("thousand");
                    break;
                case 1:
                    words.add(WORDS.get(number));
                    words.add("hundred");
                    break;
                default:
                    if (i == andPosition && hasAnd) {
                        words.add("and");
                    }
                    if (number < 20) {
                        words.add(WORDS.get(number));
                    } else {
                        // Splits the last group into tens and units; 56 becomes "fifty" and then
                        // "six".
                        int tempNumber = ((int) number / 10) * 10;
                        int remainder = number % 10;
                        words.add(WORDS.get(tempNumber));
                        if (remainder > 0) {
                            words.add(WORDS.get(remainder));
                        }
                    }
                    break;
            }
        }
        return words;
    }

    /**
     * Adds "point" and then one word per fraction digit, so 3.14 ends with "point one four"; with
     * no fraction digits nothing is added.
     */
    private static List<String> fractionToWords(AtomicReference<int[]> rightOfDecimal) {
        List<String> words = new ArrayList<String>();
        if (rightOfDecimal.get().length > 0) {
            words.add("point");
            int[] digits = rightOfDecimal.get();
            int digitCount = digits.length;
            for (int index = 0; index < digitCount; index++) {
                int number = digits[index];

                words.add(WORDS.get(number));
            }
        }
        return words;
    }
}
