/*
 * Adds a user id, read from the user_id key, and a token on top of the fields inherited from
 * GroupRules.
 */
package com.ef.newlead.data.model.databean;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserBean extends GroupRules {
    @SerializedName("user_id") private String id;
    private String token;

    /**
     * Leaves id and token null.
     */
    public UserBean() {
    }


    public UserBean(String id, String token, String region, List<String> features, List<String> lessonFeatures) {
        // Fills the last two GroupRules parameters with null and an empty list.
        super(region, features, lessonFeatures, null, Collections.emptyList());
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
