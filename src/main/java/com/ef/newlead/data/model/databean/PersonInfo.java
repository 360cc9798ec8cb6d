/*
 * Gson body carrying a person's age, name, first_name, last_name and phone. The constructor sets
 * every field, and the class has no getters.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class PersonInfo {

    private String age;

    private String name;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private String phone;

    /**
     * Assignment order differs from parameter order, but each argument still goes to the field of
     * the same name.
     */
    public PersonInfo(String age, String name, String firstName, String lastName, String phone) {
        this.age = age;
        this.name = name;
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
