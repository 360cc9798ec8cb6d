/*
 * Shared stateless Rx success callback that ignores the emitted value and logs that the asset
 * unzip finished.
 */
package com.ef.newlead;

import unnamed.Logger;
import rx.functions.Action1;

final class UnzipCompleteAction implements Action1 {

    private final static UnzipCompleteAction INSTANCE = new UnzipCompleteAction();

    private UnzipCompleteAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Logger.info(">>> unzip complete");
    }
}
