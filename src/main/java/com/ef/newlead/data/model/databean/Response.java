// App class absent from the first commit: server envelope with a payload.
package com.ef.newlead.data.model.databean;

/**
 * Server envelope with a payload under "data".
 */
public class Response<T> extends BaseResponse {
    T data;

    public Response() {
    }

    public T getData() {
        return data;
    }
}
