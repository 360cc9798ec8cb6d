/*
 * One element of a role-play or sentence-builder template: id, a start time read from JSON key
 * "time", a duration, a sentence, Asr settings, an image and a source. Each setter returns this,
 * so calls can be chained. For the builder template types BaseTemplate casts each element to
 * StoryPageElement.
 */
package com.ef.newlead.data.model.template;

import com.google.gson.annotations.SerializedName;

public class RolePlayElement {
    /**
     * Set through setCompatibleType; separate from the page type that getTemplateSteps reads from
     * StoryPageElement.
     */
    private PageType compatibleType;
    /**
     * Only stored and returned; nothing in this class acts on it.
     */
    private boolean excluded;
    private String id;
    @SerializedName("time")
    private double startTime;
    private long duration;
    private String sentence;
    private Asr asr;
    private String image;
    private String source;

    public RolePlayElement setCompatibleType(PageType compatibleType) {
        this.compatibleType = compatibleType;
        return this;
    }

    public PageType getCompatibleType() {
        return compatibleType;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public RolePlayElement setExcluded(boolean excluded) {
        this.excluded = excluded;
        return this;
    }

    public String getId() {
        return id;
    }

    public RolePlayElement setId(String id) {
        this.id = id;
        return this;
    }

    public double getStartTime() {
        return startTime;
    }

    public RolePlayElement setStartTime(double startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public RolePlayElement setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getSentence() {
        return sentence;
    }

    public RolePlayElement setSentence(String sentence) {
        this.sentence = sentence;
        return this;
    }

    public Asr getAsr() {
        return asr;
    }

    public RolePlayElement setAsr(Asr asr) {
        this.asr = asr;
        return this;
    }

    public String getImage() {
        return image;
    }

    public RolePlayElement setImage(String image) {
        this.image = image;
        return this;
    }

    public String getSource() {
        return source;
    }

    public RolePlayElement setSource(String source) {
        this.source = source;
        return this;
    }
}
