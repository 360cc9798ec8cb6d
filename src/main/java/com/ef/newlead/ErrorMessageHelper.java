/*
 * Lazily created singleton that turns a failure into display text: an unknown host and a socket
 * timeout get fixed messages, an HTTP error returns its response error body as text, and any other
 * throwable returns its own message, which may be null.
 */
package com.ef.newlead;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public final class ErrorMessageHelper {

    private static ErrorMessageHelper instance;

    private ErrorMessageHelper() {
    }

    public synchronized static ErrorMessageHelper getInstance() {
        if (instance == null) {
            instance = new ErrorMessageHelper();
        }
        return instance;
    }

    public String getErrorMessage(Throwable throwable) {
        String message;
        if (throwable instanceof UnknownHostException) {
            message = "An network error has occurred";
        } else if (throwable instanceof SocketTimeoutException) {
            message = "Time Out";
        } else if (throwable instanceof HttpException) {
            HttpException apiError = (HttpException) throwable;
            apiError.code();
            message = "An unknown error has occurred";
            try {
                // The body text replaces the default only when reading it succeeds; an IOException
                // keeps the generic message.
                message = apiError.response().errorBody().string();
            } catch (IOException e) {
                // Keep the default message when the error body can't be read.
            }
        } else {
            message = throwable.getMessage();
        }
        return message;
    }
}
