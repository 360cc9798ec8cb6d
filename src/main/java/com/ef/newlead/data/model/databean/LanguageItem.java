/*
 * Language entry with a code and a display name, plus a flag set through a chaining setter that
 * returns the same item.
 */
package com.ef.newlead.data.model.databean;

public class LanguageItem {
    private String code;
    private String name;
    private boolean asPlaceholder;

    public boolean isAsPlaceholder() {
        return asPlaceholder;
    }

    public LanguageItem setAsPlaceholder(boolean asPlaceholder) {
        this.asPlaceholder = asPlaceholder;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
