/*
 * Picks the comment text for one of five speaking skills at a given level string. Each skill
 * getter delegates to matchLevel with its own FreeDemoAbilityItem.
 */
package com.ef.newlead.data.model.databean;

public class FreeDemoFeedbackAbilityComment {
    private static final String LEVEL_THREE = "3";
    private static final String LEVEL_FOUR = "4";
    private static final String LEVEL_FIVE = "5";

    FreeDemoAbilityItem confidence;
    FreeDemoAbilityItem fluency;
    FreeDemoAbilityItem grammar;
    FreeDemoAbilityItem pronunciation;
    FreeDemoAbilityItem vocabulary;

    /**
     * Levels "4" and "5" select those texts, and any other level, such as "3" or "7", falls back
     * to the level-three text. A null item gives an empty string, while a null level throws
     * NullPointerException at equals.
     */
    private String matchLevel(FreeDemoAbilityItem item, String level) {
        String output = "";
        if (item != null) {
            if (level.equals(LEVEL_THREE)) {
                output = item.getLevelThree();
            } else if (level.equals(LEVEL_FOUR)) {
                output = item.getLevelFour();
            } else if (level.equals(LEVEL_FIVE)) {
                output = item.getLevelFive();
            } else {
                output = item.getLevelThree();
            }
        }
        return output;
    }

    public String getConfidence(String level) {
        return matchLevel(confidence, level);
    }

    public String getFluency(String level) {
        return matchLevel(fluency, level);
    }

    public String getGrammar(String level) {
        return matchLevel(grammar, level);
    }

    public String getPronunciation(String level) {
        return matchLevel(pronunciation, level);
    }

    public String getVocabulary(String level) {
        return matchLevel(vocabulary, level);
    }

}
