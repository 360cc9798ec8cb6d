package com.ef.newlead.data.model.databean;

/**
 * The wire string differs from the constant name for VIDEO and UNIT_CONTENT, so name() is not the
 * wire string.
 */
public enum LessonType {
    VOCABULARY("VOCABULARY"),
    SPEAKING("SPEAKING"),
    VIDEO("VIDEO_LESSON"),
    FINAL_TASK("FINAL_TASK"),
    UNIT_CONTENT("UNIT"),
    OTHERS("OTHERS");

    private final String value;

    LessonType(String value) {
        this.value = value;
    }
}
