/*
 * Media file a lesson depends on: an id, a source read from media_src and a hash read from
 * media_hash, exposed through getters only.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LessonDependencyItem {
    private String id;

    @SerializedName(value = "media_src")
    private String mediaSource;

    @SerializedName(value = "media_hash")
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
