/*
 * Request body carrying a single hash value, written under the JSON key "hash".
 */
package com.ef.newlead.data.model.databean;

public class GlobalCenterRequest {

    private String hash;

    public GlobalCenterRequest(String hash) {
        this.hash = hash;
    }
}
