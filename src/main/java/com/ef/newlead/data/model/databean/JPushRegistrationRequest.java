/*
 * Request body holding one registration id, sent under the JSON key "rid".
 */
package com.ef.newlead.data.model.databean;

public class JPushRegistrationRequest {
    private String rid;

    public JPushRegistrationRequest(String rid) {
        this.rid = rid;
    }
}
