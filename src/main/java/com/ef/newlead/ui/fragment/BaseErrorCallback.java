/*
 * An RxJava Action1 for the error path: it logs the throwable's stack trace, then reports denial
 * to the FragmentCallbacks host given to create.
 */
package com.ef.newlead.ui.fragment;

import unnamed.FragmentCallbacks;
import rx.functions.Action1;

final class BaseErrorCallback implements Action1 {
    private final FragmentCallbacks host;

    private BaseErrorCallback(FragmentCallbacks host) {
        this.host = host;
    }

    public static Action1 create(FragmentCallbacks host) {
        return new BaseErrorCallback(host);
    }

    @Override
    public void call(Object error) {
        // The argument must be a Throwable; other types throw ClassCastException.
        ((Throwable) error).printStackTrace();
        // A failure ends the same way as a false result in BaseSuccessCallback.
        host.onDenied();
    }
}
