// App class absent from the first commit: the global center list and its hash.
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The global center list with the hash that tells whether it changed since the last fetch.
 */
public class CenterListInfo {
    String hash;
    @SerializedName(value = "centers")
    List<Center> centerList;

    public CenterListInfo() {
    }

    public String getHash() {
        return hash;
    }

    public List<Center> getCenterList() {
        return centerList;
    }
}
