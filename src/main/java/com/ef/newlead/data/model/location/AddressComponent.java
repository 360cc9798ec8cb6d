// App class absent from the first commit: one address component of a geocoding web-service result.
package com.ef.newlead.data.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A named part of an address (e.g. a locality) with its long and short names and its types.
 */
public class AddressComponent {

    @SerializedName(value = "long_name")
    String longName;
    @SerializedName(value = "short_name")
    String shortName;
    List<String> types;

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
