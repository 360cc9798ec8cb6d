package com.ef.newlead.data.model.databean;

import unnamed.RemoteName;

/**
 * Fields are set only in the constructor and have no accessors here.
 */
public class PersonInfo {

    private String age;

    private String name;

    @RemoteName("first_name")
    private String firstName;

    @RemoteName("last_name")
    private String lastName;

    private String phone;

    public PersonInfo(String age, String name, String firstName, String lastName, String phone) {
        this.age = age;
        this.name = name;
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
