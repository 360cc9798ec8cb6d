/*
 * Named location with an extra ec flag, read from the JSON key ec. The flag takes part in
 * equality, hashing and toString alongside the inherited names and code.
 */
package com.ef.newlead.data.model.databean;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class City extends NamedLocation {
    @SerializedName(value = "ec")
    private boolean ec;

    /**
     * Uses name for both the local name and the plain name.
     */
    public City(String name, String code) {
        super(name, name, code);
    }

    public City(String localName, String name, String code) {
        super(localName, name, code);
    }

    public boolean isEc() {
        return ec;
    }

    public void setEc(boolean ec) {
        this.ec = ec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof City)) return false;
        // Checks the inherited fields first and then the flag, so two cities with the same names
        // and code but different ec values are unequal.
        if (!super.equals(o)) return false;
        City city = (City) o;
        return ec == city.ec;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), ec);
    }


    @Override
    public String toString() {
        return "City{" +
                "ec=" + ec +
                ", localName='" + localName + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
