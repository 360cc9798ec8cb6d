package com.ef.newlead.data.model.template;

import unnamed.SerializedKey;

/**
 * The JSON value is the numeric string; type repeats that number.
 */
public enum PageType {
    @SerializedKey("1") TEXT(1),
    @SerializedKey("2") LOCATION(2),
    @SerializedKey("3") LIST(3),
    @SerializedKey("4") LETTERS_FILL(4),// carriage word fill
    @SerializedKey("5") WORDS_FILL(5),// single word fill
    @SerializedKey("6") SELECT_FILL(6),// select & fill
    @SerializedKey("7") SENTENCE_ASR(7),
    @SerializedKey("8") LETTERS_FILL_ASR(8),// carriage word fill with asr
    @SerializedKey("9") WORDS_FILL_ASR(9),// single word fill with asr
    @SerializedKey("10") SELECT_FILL_ASR(10),// select & fill with asr
    @SerializedKey("11") MULTIPLE_SENTENCE_ASR(11);

    private final int type;

    PageType(int type) {
        this.type = type;
    }

    /**
     * Only types 4 to 6 (the fill types without ASR) return false; every other type, including
     * TEXT, returns true.
     */
    public boolean hasAsrModule() {
        return !(type >= LETTERS_FILL.type && type <= SELECT_FILL.type);
    }

    /**
     * Fill-with-ASR pages count 2 steps and all others 1. These weights are summed by
     * BaseTemplate.getTemplateSteps.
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
