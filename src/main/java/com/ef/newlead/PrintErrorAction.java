/*
 * Shared stateless Rx error callback that prints the stack trace of the value it receives, which
 * it casts to Throwable.
 */
package com.ef.newlead;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {

    private final static PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
