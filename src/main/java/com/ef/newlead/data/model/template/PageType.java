/*
 * Page kinds keyed in JSON by the numbers 1 to 11, each keeping its number in type.
 */
package com.ef.newlead.data.model.template;

import com.google.gson.annotations.SerializedName;

public enum PageType {
    @SerializedName("1") TEXT(1),
    @SerializedName("2") LOCATION(2),
    @SerializedName("3") LIST(3),
    @SerializedName("4") LETTERS_FILL(4),// carriage word fill
    @SerializedName("5") WORDS_FILL(5),// single word fill
    @SerializedName("6") SELECT_FILL(6),// select & fill
    @SerializedName("7") SENTENCE_ASR(7),
    @SerializedName("8") LETTERS_FILL_ASR(8),// carriage word fill with asr
    @SerializedName("9") WORDS_FILL_ASR(9),// single word fill with asr
    @SerializedName("10") SELECT_FILL_ASR(10),// select & fill with asr
    @SerializedName("11") MULTIPLE_SENTENCE_ASR(11);

    private final int type;

    PageType(int type) {
        this.type = type;
    }

    /**
     * False only for types 4 to 6, the three fill pages without asr: WORDS_FILL (5) gives false,
     * while TEXT (1) and SENTENCE_ASR (7) give true.
     */
    public boolean hasAsrModule() {
        return !(type >= LETTERS_FILL.type && type <= SELECT_FILL.type);
    }

    /**
     * The three fill pages with asr count as two steps and all others as one;
     * BaseTemplate.getTemplateSteps sums these.
     */
    public int pageSteps() {
        switch (this) {
            case LETTERS_FILL_ASR:
            case WORDS_FILL_ASR:
            case SELECT_FILL_ASR:
                return 2;
            default:
                return 1;
        }
    }

    public int getType() {
        return type;
    }
}
