package com.ef.newlead.data.model.template;

import unnamed.SerializedKey;

/**
 * Getter names follow the JSON keys "source" and "image", not the field names.
 */
public class MediaBean {
    @SerializedKey("source")
    private String media;
    @SerializedKey("image")
    private String thumb;

    public String getSource() {
        return media;
    }

    public String getThumb() {
        return thumb;
    }
}
