/*
 * An RxJava Action1 that maps a boolean result onto the host's FragmentCallbacks: true calls
 * onGranted and false calls onDenied, while a null result fails on unboxing and reaches neither.
 */
package com.ef.newlead.ui.fragment;

import unnamed.FragmentCallbacks;
import rx.functions.Action1;

final class BaseSuccessCallback implements Action1 {
    private final FragmentCallbacks host;

    private BaseSuccessCallback(FragmentCallbacks host) {
        this.host = host;
    }

    public static Action1 create(FragmentCallbacks host) {
        return new BaseSuccessCallback(host);
    }

    @Override
    public void call(Object result) {
        // The result must be a Boolean; other types throw ClassCastException.
        if ((Boolean) result) {
            host.onGranted();
        } else {
            host.onDenied();
        }
    }
}
