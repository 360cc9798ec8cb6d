/*
 * User profile mapped from JSON by Gson, where purpose and level come from the purpose_2 and
 * level_2 keys and the name parts and city name come from snake_case keys. Every field has a
 * getter except district's counterpart in toString. Phone is the only field with a setter, and
 * that setter returns this for chaining.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    /**
     * Age is kept as a string rather than a number.
     */
    private String age;
    /**
     * Purpose holds a list of strings, while level is a single string.
     */
    @SerializedName("purpose_2") private List<String> purpose;
    @SerializedName("level_2") private String level;
    private String district;
    private String city;
    private String name;
    private String avatar;
    private String country;
    private String language;
    @SerializedName("first_name") private String firstName;
    @SerializedName("last_name") private String lastName;
    private String phone;
    @SerializedName("city_name") private String cityName;
    private String email;
    /**
     * Focus, like purpose, holds a list of strings.
     */
    private List<String>  focus;

    public List<String> getFocus() {
        return focus;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLanguage() {
        return language;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns this so the call can be chained.
     */
    public UserProfile setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getAge() {
        return age;
    }

    public List<String> getPurpose() {
        return purpose;
    }

    public String getLevel() {
        return level;
    }

    public String getDistrict() {
        return district;
    }



    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Prints most fields but leaves out district, firstName and lastName.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "age='" + age + '\'' +
                ", purpose=" + purpose +
                ", level='" + level + '\'' +
                ", focus=" + focus +
                ", city='" + city + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }

    public String getEmail() {
        return email;
    }

}
