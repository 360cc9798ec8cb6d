/*
 * Spells a string of up to four digits in English with a British "and", such as "342" as "three
 * hundred and forty two". toEnglishWords reverses the digits so the loop index is the place value
 * and pushes one word per place onto a stack; a teen or a zero tens digit may replace the ones
 * word. It pops the words highest place first into a list and joins them. conjunctionPosition, set
 * during the digit walk for any input of two or more digits, tells the join which entry the "and"
 * follows.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Stack;

public class NumberToWords {

    String[] ones = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
    String[] teens = {"ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
    String[] tens = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};
    String[] scales = {"hundred", "thousand"};

    // 0 means no conjunction, 2 means 2 places away, 3 means 3 places away
    private int conjunctionPosition = 0;

    public String toEnglishWords(String number) {
        String toReturn = "";
        // Five or more characters and an empty input both yield an empty string; a non-digit
        // character makes parseInt throw NumberFormatException.
        if (number.length() > 4) {
            // we are not allowing the number to go beyond the thousands place
            return toReturn;
        }
        Stack<String> numPlaces = new Stack<>();
        int length = number.length();
        StringBuilder sb = new StringBuilder();
        for (int i = length - 1; i >= 0; i--) {
            sb.append(number.charAt(i));
        }
        number = sb.toString();
        int pointer = 0;
        int currentPlace = length - 1;
        while (pointer < length) {
            int currentNum = Integer.parseInt("" + number.charAt(pointer));
            if (pointer == 0) {
                String name = ones[currentNum];
                numPlaces.push(name);
            } else if (pointer == 1) {
                int prev = Integer.parseInt("" + number.charAt(pointer - 1));
                // A zero ones digit under a zero tens digit loses its "zero" word, so "300" gives
                // "three hundred".
                if (currentNum == 0) {
                    conjunctionPosition = 2;
                    if (prev == 0) {
                        numPlaces.pop();
                    }
                } else if (currentNum == 1) {
                    numPlaces.pop();
                    String name = teens[prev];
                    numPlaces.push(name);
                    conjunctionPosition = 2; // we have eleven etc no need and
                } else {
                    conjunctionPosition = 3;
                    if (prev == 0) {
                        numPlaces.pop();
                        // With no ones word the list is one entry shorter, so 2 keeps the "and"
                        // before the tens word: "340" gives "three hundred and forty".
                        conjunctionPosition = 2;
                    }
                    String ten = tens[currentNum];
                    numPlaces.push(ten);
                }
            } else if (pointer == 2) {
                if (currentNum != 0) {
                    String name = ones[currentNum] + " " + scales[0];
                    numPlaces.push(name);
                } else {
                    conjunctionPosition = 2;
                }
            } else {
                String name = ones[currentNum] + " " + scales[1];
                numPlaces.push(name);
            }

            pointer++;
            currentPlace--;
        }

        LinkedList<String> numberPlaceList = new LinkedList<>();
        while (!numPlaces.isEmpty()) {
            numberPlaceList.add(numPlaces.pop());
        }

        StringBuilder toReturnSb = new StringBuilder();
        int numberPlaceListsize = numberPlaceList.size();
        for (int listCounter = 0; listCounter < numberPlaceListsize; listCounter++) {
            String placeValue = numberPlaceList.get(listCounter);
            if (!placeValue.isEmpty()) {
                toReturnSb.append(placeValue);
                if (listCounter != numberPlaceListsize - 1) {
                    toReturnSb.append(" ");
                }
            }
            // The "and" follows the entry at index size minus conjunctionPosition: for "342" the
            // list is [three hundred, forty, two] with position 3, so it follows index 0.
            if (numberPlaceListsize >= conjunctionPosition) {
                if (listCounter == numberPlaceListsize - conjunctionPosition) {
                    toReturnSb.append("and").append(" ");
                }
            }
        }
        toReturn = toReturnSb.toString();
        return toReturn;
    }

}
