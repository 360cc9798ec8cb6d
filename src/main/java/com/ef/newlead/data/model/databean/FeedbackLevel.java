/*
 * Gson-bound table of six proficiency levels, beginner through upper advanced, each held as its
 * own FeedbackLevelBean. The keys upper_intermediate and upper_advanced are mapped explicitly, and
 * the other four use their field names. A level missing from the JSON leaves its getter returning
 * null.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class FeedbackLevel {
    FeedbackLevelBean beginner;
    FeedbackLevelBean elementary;
    FeedbackLevelBean intermediate;
    @SerializedName(value = "upper_intermediate")
    FeedbackLevelBean upperIntermediate;
    FeedbackLevelBean advanced;
    @SerializedName(value = "upper_advanced")
    FeedbackLevelBean upperAdvanced;

    public FeedbackLevelBean getBeginner() {
        return beginner;
    }

    public FeedbackLevelBean getElementary() {
        return elementary;
    }

    public FeedbackLevelBean getIntermediate() {
        return intermediate;
    }

    public FeedbackLevelBean getUpperIntermediate() {
        return upperIntermediate;
    }

    public FeedbackLevelBean getAdvanced() {
        return advanced;
    }

    public FeedbackLevelBean getUpperAdvanced() {
        return upperAdvanced;
    }

}
