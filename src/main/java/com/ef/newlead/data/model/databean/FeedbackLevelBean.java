/*
 * Read-only holder for one feedback level: a title, a range string and a list of comment strings.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

public class FeedbackLevelBean {
    String title;
    String range;
    List<String> comment;

    public List<String> getComment() {
        return comment;
    }

    public String getRange() {
        return range;
    }

    public String getTitle() {
        return title;
    }
}
