// App class absent from the first commit: one tip of a Tips template (a web page with title, description, image and share link).
package com.ef.newlead.data.model.template;

import com.google.gson.annotations.SerializedName;

/**
 * image is a file name inside the lesson folder. shareUrl is read from "share_url".
 */
public class Tips {
    private String id;
    private String title;
    private String description;
    private String image;
    private String url;
    @SerializedName("share_url")
    private String shareUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
