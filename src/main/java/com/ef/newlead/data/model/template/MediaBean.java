/*
 * Media reference from JSON: "source" maps to media, read by getSource, and "image" to thumb, read
 * by getThumb.
 */
package com.ef.newlead.data.model.template;

import com.google.gson.annotations.SerializedName;

public class MediaBean {
    @SerializedName("source")
    private String media;
    @SerializedName("image")
    private String thumb;

    public String getSource() {
        return media;
    }

    public String getThumb() {
        return thumb;
    }
}
