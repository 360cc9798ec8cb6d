/*
 * Groups two FreeDemoCenter string sets that Gson reads from the JSON keys "cn" and "id"; the
 * getters return them unchanged.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class FreeDemoCountry {

    public FreeDemoCenter getCn() {
        return cn;
    }

    public FreeDemoCenter getId() {
        return id;
    }

    @SerializedName(value = "cn")
    FreeDemoCenter cn;
    @SerializedName(value = "id")
    FreeDemoCenter id;


}
