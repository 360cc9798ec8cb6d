/*
 * Holds the country, destination page, relative image path and type carried by a push
 * notification's data. Gson reads each value by its annotated key, so renaming a field does not
 * change the key it maps to.
 */
package com.ef.newlead.push.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields have getters only. Each is tied to a bundle key by its SerializedName annotation.
 */
public class NotificationBundleInfo {
    public static final String MONTHLY = "monthly";
    public static final String ODB = "odb";

    @SerializedName(value = "en247_country")
    private String country;

    @SerializedName(value = "en247_goto")
    private String destinationPage;

    @SerializedName(value = "en247_pic")
    private String imageRelativePath;

    @SerializedName(value = "en247_type")
    private String type;

    public String getCountry() {
        return country;
    }

    public String getDestinationPage() {
        return destinationPage;
    }

    public String getImageRelativePath() {
        return imageRelativePath;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Each value sits in single quotes, so a missing country prints as country='null'.
        return "NotificationBundleInfo{" +
                "country='" + country + '\'' +
                ", destinationPage='" + destinationPage + '\'' +
                ", imageRelativePath='" + imageRelativePath + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
