// App class absent from the first commit: envelope of every server reply (status, message).
package com.ef.newlead.data.model.databean;

/**
 * Envelope of every server reply: a status (0 means success) and a message. Replies that carry a
 * payload use Response.
 */
public class BaseResponse {
    int status;
    String message;

    public BaseResponse() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOK() {
        return status == 0;
    }
}
