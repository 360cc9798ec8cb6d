/*
 * Adds location, level, purpose and optional contact and usage details to the PersonInfo fields to
 * form a user info submission body. The shorter constructor fills the base fields plus city,
 * district, level and purpose. The longer constructor chains to it and then adds email and focus.
 * The fluent setters return this and cover fields that neither constructor sets.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InfoSubmissionRequest extends PersonInfo {

    public InfoSubmissionRequest(String name, String lastName, String phone, String countryCode,
                                 String birthYear, String city, String district, String level,
                                 List<String> purpose) {
        super(name, lastName, phone, countryCode, birthYear);
        this.city = city;
        this.level = level;
        this.purpose = purpose;
        this.district = district;
    }

    public InfoSubmissionRequest(String name, String lastName, String phone, String countryCode,
                                 String birthYear, String city, String district, String email,
                                 String level, List<String> focus, List<String> purpose) {
        this(name, lastName, phone, countryCode, birthYear, city, district, level, purpose);
        this.focus = focus;
        this.email = email;
    }

    private String city;

    @SerializedName(value = "city_name")
    private String cityName;

    private String email;

    private String language;

    /**
     * The usage value is sent under the app_context key, not under its field name.
     */
    @SerializedName(value = "app_context")
    private String usage;

    private List<String> focus;

    /**
     * Level and purpose are written under level_2 and purpose_2 rather than their field names.
     */
    @SerializedName(value = "level_2")
    private String level;

    @SerializedName(value = "purpose_2")
    private List<String> purpose;

    private String district;

    public InfoSubmissionRequest setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public InfoSubmissionRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

    public InfoSubmissionRequest setUsage(String usage) {
        this.usage = usage;
        return this;
    }

    public InfoSubmissionRequest setFocus(List<String> focus) {
        this.focus = focus;
        return this;
    }
}
