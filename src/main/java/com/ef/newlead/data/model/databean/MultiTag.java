// App class absent from the first commit: one selectable tag (id, shown text, optional description), read from the localized tag lists.
package com.ef.newlead.data.model.databean;

import unnamed.TypedItem;

/**
 * Each field is read from the JSON key of the same name. Plain tags are of type 2 (a tag row);
 * HeaderTag overrides the type for title rows.
 */
public class MultiTag implements TypedItem {
    String id;
    String text;
    String description;

    public MultiTag(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getType() {
        return 2;
    }
}
