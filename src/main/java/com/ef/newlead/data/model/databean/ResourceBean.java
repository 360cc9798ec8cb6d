// App class absent from the first commit: the resource pack URL and hash.
package com.ef.newlead.data.model.databean;

/**
 * The downloadable resource pack: its zip URL and the hash that tells whether it changed.
 */
public class ResourceBean {
    String src;
    String hash;

    public ResourceBean() {
    }

    public String getSrc() {
        return src;
    }

    public String getHash() {
        return hash;
    }
}
