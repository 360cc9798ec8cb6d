/*
 * Read-only Gson model for one level choice: text, example, description and id, mapped under their
 * own names.
 */
package com.ef.newlead.data.model.databean;

public class LevelSelectionItem {

    private String text;
    private String example;
    private String description;
    private String id;

    public String getDescription() {
        return description;
    }

    public String getExample() {
        return example;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
