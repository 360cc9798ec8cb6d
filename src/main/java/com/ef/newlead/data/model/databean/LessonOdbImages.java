/*
 * Gson holder for the two odb image strings, ec and el, carried by LessonStartV2Response.
 */
package com.ef.newlead.data.model.databean;

public class LessonOdbImages {

    String ec;
    String el;

    public String getEc() {
        return ec;
    }

    public String getEl() {
        return el;
    }
}
