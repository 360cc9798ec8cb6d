/*
 * Shared, stateless error handler for Rx subscriptions: it casts the emitted object to Throwable
 * and prints its stack trace.
 */
package com.ef.newlead.ui.adapter;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;

        throwable.printStackTrace();
    }
}
