/*
 * Describes a location by local name, name and code, with setters that return this for chaining.
 * getDisplayingName chooses between the two names using LocaleManager. match tests text against
 * either name, ignoring case. equals and hashCode both use all three fields, so two instances with
 * the same strings are equal and hash alike.
 */
package com.ef.newlead.data.model.databean;

import com.ef.newlead.NewLeadApplication;

import java.util.Objects;

import unnamed.LocaleManager;
import com.google.gson.annotations.SerializedName;

public class NamedLocation {

    @SerializedName("local_name")
    protected String localName;

    protected String name;

    protected String code;

    public NamedLocation(String localName, String name, String code) {
        this.localName = localName;
        this.name = name;
        this.code = code;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * Returns this so calls chain, as in new NamedLocation(a, b, c).setName(d).setCode(e).
     */
    public NamedLocation setLocalName(String localName) {
        this.localName = localName;
        return this;
    }

    public String getName() {
        return name;
    }

    public NamedLocation setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return code;
    }

    public NamedLocation setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Uses localName only when both tests pass: a non-null country code and a non-English locale.
     * A null country code returns name even for a non-English locale.
     */
    public String getDisplayingName() {
        NewLeadApplication app = NewLeadApplication.getInstance();
        LocaleManager manager = LocaleManager.getInstance();
        if (manager.getCountryCode(app) != null && !manager.isEnglish(app)) {
            return getLocalName();
        } else {
            return getName();
        }
    }


    /**
     * Reads name first, so a null name throws NullPointerException. localName is consulted only
     * when name does not match.
     */
    public boolean match(String text) {
        return name.equalsIgnoreCase(text)
                || localName.equalsIgnoreCase(text);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NamedLocation)) return false;
        NamedLocation that = (NamedLocation) o;
        // Objects.equals counts two null fields as equal, so partly filled instances compare field
        // by field without throwing.
        return Objects.equals(localName, that.localName) &&
                Objects.equals(name, that.name) &&
                Objects.equals(code, that.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(localName, name, code);
    }
}
