/*
 * A stateless RxJava error action kept as a single shared instance. call casts the emitted object
 * to Throwable and prints its stack trace, so an argument that is not a Throwable throws
 * ClassCastException.
 */
package com.ef.newlead.ui.fragment.score;

import rx.functions.Action1;

final class ErrorPrintSubscriber implements Action1 {
    private static final ErrorPrintSubscriber INSTANCE;

    static {
        INSTANCE = new ErrorPrintSubscriber();
    }

    private ErrorPrintSubscriber() {
    }

    public static Action1 instance() {
        return ErrorPrintSubscriber.INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable)throwable).printStackTrace();
    }
}
