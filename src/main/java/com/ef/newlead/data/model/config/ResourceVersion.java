/*
 * Gson-bound holder for the legal_version value of a resource configuration, read through one
 * getter.
 */
package com.ef.newlead.data.model.config;

import com.google.gson.annotations.SerializedName;

public class ResourceVersion {
    @SerializedName(value = "legal_version")
    private String legalVersion;

    public String getLegalVersion() {
        return legalVersion;
    }
}
