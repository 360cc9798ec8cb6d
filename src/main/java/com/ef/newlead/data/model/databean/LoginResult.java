/*
 * Extends UserBean with a user_info profile and the api_base_url and cdn_base_url strings read
 * from JSON. Both URL getters are marked deprecated.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LoginResult extends UserBean {


    @SerializedName("user_info")
    UserProfile profile;

    @SerializedName("api_base_url")
    private String apiURL;

    @SerializedName("cdn_base_url")
    private String cdnURL;


    public UserProfile getProfile() {
        return profile;
    }


    @Deprecated
    public String getApiURL() {
        return apiURL;
    }

    @Deprecated
    public String getCdnURL() {
        return cdnURL;
    }
}
