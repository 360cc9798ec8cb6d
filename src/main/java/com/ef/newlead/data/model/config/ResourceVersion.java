package com.ef.newlead.data.model.config;

import unnamed.JsonName;

/**
 * Holds the "legal_version" value. No constructor or setter here assigns it.
 */
public class ResourceVersion {
    @JsonName(value = "legal_version")
    private String legalVersion;

    public String getLegalVersion() {
        return legalVersion;
    }
}
