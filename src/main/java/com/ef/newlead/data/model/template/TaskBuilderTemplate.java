/*
 * Extends the story-telling template with the texts for a task's start and end screens, an end
 * image and a task id. Start title, start description and end description each come in an English
 * and a zh-cn variant, which Gson reads from keys with and without the -zh-cn suffix. The getters
 * do no locale lookup, so callers choose between the two variants themselves. Each setter returns
 * this so several can be chained after parsing or when building a template in code.
 */
package com.ef.newlead.data.model.template;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TaskBuilderTemplate extends StoryTellingTemplate implements Serializable{

    /**
     * The English start description comes from the "start_description" key; the field name puts
     * the words in the opposite order.
     */
    @SerializedName(value = "start_description")
    private String descriptionStart;


    @SerializedName(value = "start_description-zh-cn")
    private String descriptionStartCN;

    @SerializedName(value = "start_title")
    private String titleStart;

    @SerializedName(value = "start_title-zh-cn")
    private String titleStartCN;

    @SerializedName(value = "end_description")
    private String descriptionEnd;

    @SerializedName(value = "end_description-zh-cn")
    private String descriptionEndCN;

    /**
     * The end image has a single variant with no localized key.
     */
    @SerializedName(value = "end_image")
    private String imageEnd;

    /**
     * Without SerializedName, this field uses Gson's field-name mapping; setTaskId lets code
     * assign it after parsing.
     */
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public TaskBuilderTemplate setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getDescriptionStart() {
        return descriptionStart;
    }

    public TaskBuilderTemplate setDescriptionStart(String descriptionStart) {
        this.descriptionStart = descriptionStart;
        return this;
    }

    public String getDescriptionStartCN() {
        return descriptionStartCN;
    }

    public TaskBuilderTemplate setDescriptionStartCN(String descriptionStartCN) {
        this.descriptionStartCN = descriptionStartCN;
        return this;
    }

    public String getTitleStart() {
        return titleStart;
    }

    public TaskBuilderTemplate setTitleStart(String titleStart) {
        this.titleStart = titleStart;
        return this;
    }

    public String getTitleStartCN() {
        return titleStartCN;
    }

    public TaskBuilderTemplate setTitleStartCN(String titleStartCN) {
        this.titleStartCN = titleStartCN;
        return this;
    }

    public String getDescriptionEnd() {
        return descriptionEnd;
    }

    public TaskBuilderTemplate setDescriptionEnd(String descriptionEnd) {
        this.descriptionEnd = descriptionEnd;
        return this;
    }

    public String getDescriptionEndCN() {
        return descriptionEndCN;
    }

    public TaskBuilderTemplate setDescriptionEndCN(String descriptionEndCN) {
        this.descriptionEndCN = descriptionEndCN;
        return this;
    }

    public String getImageEnd() {
        return imageEnd;
    }

    public TaskBuilderTemplate setImageEnd(String imageEnd) {
        this.imageEnd = imageEnd;
        return this;
    }
}
