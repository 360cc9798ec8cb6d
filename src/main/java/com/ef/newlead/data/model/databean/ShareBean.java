// App class absent from the first commit: the share content of a lesson result.
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

/**
 * Share content for a lesson result, as /2/lesson/share returns it: title, description and the
 * page link.
 */
public class ShareBean {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
