/*
 * Named location that adds a school code, read from the JSON key school_code and included in
 * equality and hashing.
 */
package com.ef.newlead.data.model.databean;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class District extends NamedLocation {
    @SerializedName(value = "school_code")
    String schoolCode;

    public District(String localName, String name, String code) {
        super(localName, name, code);
    }

    /**
     * Uses name for both the local name and the plain name.
     */
    public District(String name, String code) {
        this(name, name, code);
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the inherited fields to match before it compares school codes; two null codes
        // count as equal.
        if (o instanceof District && super.equals(o)) {
            District that = (District) o;
            return Objects.equals(schoolCode, that.schoolCode);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), schoolCode);
    }
}
