package com.ef.newlead.data.model.databean;

import unnamed.JsonKey;

/**
 * Ties a media source to its hash by id.
 */
public class LessonDependencyItem {
    private String id;

    @JsonKey(value = "media_src")
    private String mediaSource;

    @JsonKey(value = "media_hash")
    private String mediaHash;

    public String getId() {
        return id;
    }


    public String getMediaSource() {
        return mediaSource;
    }

    public String getMediaHash() {
        return mediaHash;
    }
}
