/*
 * Holds a single token string, set by the constructor and read back through getToken.
 */
package com.ef.newlead.data.model.databean;

public class TokenUpdateBean {
    String token;

    public TokenUpdateBean() {
    }

    public TokenUpdateBean(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
