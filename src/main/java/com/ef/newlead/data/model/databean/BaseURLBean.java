/*
 * Gson-bound endpoint configuration: API and CDN base URLs, the background image set and a center
 * landing URL, read from snake_case keys.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class BaseURLBean {

    @SerializedName(value = "api_base_url")
    private String apiURL;
    @SerializedName(value = "cdn_base_url")
    private String cdnURL;
    @SerializedName(value = "background_images")
    private BackgroundImages backgroundImages;
    @SerializedName(value = "center_landing_url")
    private String centerLandingUrl;

    /**
     * Leaves every field null; when Gson builds the object through this constructor, it then fills
     * the fields from the JSON.
     */
    public BaseURLBean() {

    }

    public BaseURLBean(String apiURL, String cdnURL,
                       BackgroundImages backgroundImages, String centerLandingUrl) {
        this.apiURL = apiURL;
        this.cdnURL = cdnURL;
        this.backgroundImages = backgroundImages;
        this.centerLandingUrl = centerLandingUrl;
    }

    public String getAPIURL() {
        return apiURL;
    }

    public String getCDNURL() {
        return cdnURL;
    }

    public BackgroundImages getBackgroundImages() {
        return backgroundImages;
    }

    /**
     * The getter name differs from the field: it returns centerLandingUrl, which is read from
     * center_landing_url.
     */
    public String getCenterLandinUrl() {
        return centerLandingUrl;
    }
}
