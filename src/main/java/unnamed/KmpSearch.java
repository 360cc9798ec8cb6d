package unnamed;

public class KmpSearch {

    /**
     * This returns the index of the first match of pattern in text, or -1 if there is none. An
     * empty pattern matches at 0.
     */
    public int kmpSearch(String pattern,String text)
    {
        int M=pattern.length();
        int N=text.length();
        int index=-1;
        if (M == 0) {
            return 0;
        }

        //table stores the slide positions for the pattern pattern
        int slide[]=new int[M];

        //fill the failure table for the pattern
        buildFailureTable(pattern, M, slide);

        // Slide pattern over text one by one.
        int i=0; int j=0;
        while (i<N)
        {
            // On a match both indices advance. After a full match the loop stops at the first
            // occurrence.
            if (pattern.charAt(j) == text.charAt(i))
            {
                j++;
                i++;
            }

            // match has been found
            if (j==M)
            {
                index=i-j;
                System.out.println("Found at index "+index);

                break;
                // mismatch after j matches
            }
            else if (i < N && pattern.charAt(j) != text.charAt(i))
            {
                if (j != 0)
                {
                    // On a mismatch the pattern falls back to its longest proper prefix that is
                    // also a suffix, and i is not moved back. This keeps the search linear in text
                    // plus pattern length.
                    j = slide[j - 1];
                }
                else
                {
                    i = i + 1;
                }
            }
        }
        return index;
    }

    /**
     * lps[k] is the length of the longest proper prefix of pattern[0..k] that is also its suffix.
     * For example, "ABAB" gives [0, 0, 1, 2].
     */
    void buildFailureTable(String pattern, int M, int lps[])
    {
        // length of the previous longest prefix suffix
        int len = 0;

        lps[0] = 0; // lps[0] is always 0

        // loop calculates lps[j] for j = 1 to M-1
        int j=1;
        while (j < M)
        {
            if (pattern.charAt(j) == pattern.charAt(len))
            {
                len++;
                lps[j] = len;
                j++;
            }
            else
            {
                if (len != 0)
                {
                    // Fall back to the next shorter border and compare again without advancing j.
                    len = lps[len - 1];

                    // Also, note that we do not increment j here
                }
                else
                {
                    lps[j] = len;
                    j++;
                }
            }
        }
    }


}
