// App class absent from the first commit: one age range of the age step, read from the localized list "age_select".
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

/**
 * id is the stored value (e.g. "<18"), age the shown text (JSON key "text"). A border is the empty
 * placeholder that AgeAdapter adds at the list's ends.
 */
public class Age {
    String id;
    @SerializedName("text")
    String age;
    boolean border;

    public Age(boolean border) {
        this.border = border;
    }

    public String getId() {
        return id;
    }

    public String getAge() {
        return age;
    }

    public boolean isBorder() {
        return border;
    }
}
