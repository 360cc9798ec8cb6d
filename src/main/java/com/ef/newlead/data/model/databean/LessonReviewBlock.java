/*
 * Gson model for a lesson review block: action icon and labels, learned phrases, final background
 * color and media, odb data and a user_voice_only flag. Fields are read through getters only;
 * hasLearnedPhrases lets callers skip the learned list when it has nothing in it.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LessonReviewBlock {

    @SerializedName("action_icon")
    String actionImage;

    @SerializedName("learned_display")
    String learnedDisplay;

    @SerializedName("action_label")
    String actionLabel;

    /**
     * Only a zh-cn variant exists, and nothing here chooses between actionLabel and actionLabelCN
     * by locale; callers pick one.
     */
    @SerializedName("action_label-zh-cn")
    String actionLabelCN;

    @SerializedName("final_background_color")
    ARGBColor backgroundColor;

    @SerializedName("learned")
    List<LessonEndLearned> learned;

    @SerializedName("final_media")
    FinalMedia finalMedia;

    @SerializedName("odb")
    LessonEndOdb odb;

    /**
     * Primitive, so a missing key reads false.
     */
    @SerializedName("user_voice_only")
    private boolean userVoiceOnly;

    public boolean isUserVoiceOnly() {
        return userVoiceOnly;
    }

    public String getActionImage() {
        return actionImage;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getActionLabelCN() {
        return actionLabelCN;
    }

    public ARGBColor getBackgroundColor() {
        return backgroundColor;
    }

    public FinalMedia getFinalMedia() {
        return finalMedia;
    }

    public List<LessonEndLearned> getLearned() {
        return learned;
    }

    /**
     * False for both a null and an empty learned list.
     */
    public boolean hasLearnedPhrases() {
        return !(learned == null || learned.size() <= 0);
    }

    public String getLearnedDisplay() {
        return learnedDisplay;
    }

    public LessonEndOdb getOdb() {
        return odb;
    }

    /**
     * Nested holder for the final_media object; only its image string is mapped.
     */
    public static class FinalMedia {
        String image;

        public String getImage() {
            return image;
        }
    }
}
