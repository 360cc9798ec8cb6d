package com.ef.newlead.data.model.databean;

import unnamed.JsonKey;

/**
 * Holds one FreeDemoCenter for each of the keys "cn" and "id".
 */
public class FreeDemoCountry {

    public FreeDemoCenter getCn() {
        return cn;
    }

    public FreeDemoCenter getId() {
        return id;
    }

    @JsonKey(value = "cn")
    FreeDemoCenter cn;
    @JsonKey(value = "id")
    FreeDemoCenter id;


}
