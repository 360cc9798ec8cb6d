/*
 * Point values for each profile field, with purpose and level read from the purpose_2 and level_2
 * keys as in UserProfile. GetTotal adds all eight values together.
 */
package com.ef.newlead.data.model.profile;

import com.google.gson.annotations.SerializedName;

public class ProfilePoints {

    private int name;
    private int phone;
    private int city;
    private int age;
    private int focus;
    @SerializedName("purpose_2") private int purpose;
    @SerializedName("level_2") private int level;
    private int email;

    /**
     * Arguments follow the field order, so email comes last.
     */
    public ProfilePoints(int name, int phone, int city, int age, int focus, int purpose, int level, int email) {
        this.name = name;
        this.phone = phone;
        this.city = city;
        this.age = age;
        this.focus = focus;
        this.purpose = purpose;
        this.level = level;
        this.email = email;
    }

    public int getEmail() {
        return email;
    }

    /**
     * Email and phone are the only values with setters, so the others stay as constructed or
     * deserialized.
     */
    public void setEmail(int email) {
        this.email = email;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    /**
     * Leaves every value at 0, so getTotal returns 0.
     */
    public ProfilePoints() {
    }

    public int getLevel() {
        return level;
    }

    public int getFocus() {
        return focus;
    }

    /**
     * Adds all eight values using int arithmetic. For example, name 10 and phone 20 with every
     * other value 0 give 30.
     */
    public int getTotal() {
        return name + phone + city + email + age + purpose + level + focus;
    }

    public int getName() {
        return name;
    }

    public int getPhone() {
        return phone;
    }

    public int getCity() {
        return city;
    }

    public int getAge() {
        return age;
    }

    public int getPurpose() {
        return purpose;
    }

    /**
     * Leaves email out, so its points do not appear here even though getTotal counts them.
     */
    @Override
    public String toString() {
        return "ProfilePoints{" +
                "name=" + name +
                ", phone=" + phone +
                ", city=" + city +
                ", age=" + age +
                ", focus=" + focus +
                ", purpose=" + purpose +
                ", level=" + level +
                '}';
    }
}
