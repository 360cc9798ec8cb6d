/*
 * Holds two host strings, read from keys cn and us.
 */
package com.ef.newlead.data.model.network;

public class HostPair {
    private String cn;
    private String us;

    public String getCn() {
        return cn;
    }

    public String getUs() {
        return us;
    }
}
