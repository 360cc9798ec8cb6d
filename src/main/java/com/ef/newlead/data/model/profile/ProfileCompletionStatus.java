package com.ef.newlead.data.model.profile;

import unnamed.atr;

/**
 * Read-only values with no setters.
 */
public class ProfileCompletionStatus {

    private int threshold;
    @atr(a = "X_title")
    private String title;
    @atr(a = "description")
    private String description;

    public int getThreshold() {
        return threshold;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
