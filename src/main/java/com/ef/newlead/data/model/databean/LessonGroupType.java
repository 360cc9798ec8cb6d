package com.ef.newlead.data.model.databean;

import unnamed.JsonKey;

/**
 * The JSON values are upper case. getValue returns the same string as each constant's key.
 */
public enum LessonGroupType {
    @JsonKey(value = "LEARN")
    Learn("LEARN"),
    @JsonKey(value = "TRY")
    Try("TRY"),
    @JsonKey(value = "APPLY")
    Apply("APPLY");

    private String value;

    public String getValue() {
        return value;
    }

    LessonGroupType(String value) {
        this.value = value;
    }
}
