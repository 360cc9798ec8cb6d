/*
 * Holds startup request values that are set only through the constructors, since the class has no
 * getters or setters.
 */
package com.ef.newlead.data.model.databean;

public class StartupRequest {

    private String device;
    private String campaign;
    private String source;
    private String appstore;
    private String country;

    /**
     * Defaults device to "android" and campaign, source and appstore to empty strings, but leaves
     * country null.
     */
    public StartupRequest() {
        this.device = "android";
        this.campaign = "";
        this.source = "";
        this.appstore = "";
    }

    /**
     * The parameter order differs from both the field order and the five-argument constructor, and
     * country stays null.
     */
    public StartupRequest(String appstore, String campaign, String device, String source) {
        this.appstore = appstore;
        this.campaign = campaign;
        this.device = device;
        this.source = source;
    }

    public StartupRequest(String device, String campaign, String source, String appstore, String country) {
        this.device = device;
        this.campaign = campaign;
        this.source = source;
        this.appstore = appstore;
        this.country = country;
    }
}
