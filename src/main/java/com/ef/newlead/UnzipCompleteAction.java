package com.ef.newlead;

import unnamed.Logger;
import unnamed.bst;

/**
 * Stateless, so one shared instance serves every call; it only logs.
 */
final class UnzipCompleteAction implements bst {

    private final static UnzipCompleteAction INSTANCE = new UnzipCompleteAction();

    private UnzipCompleteAction() {
    }

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        Logger.info(">>> unzip complete");
    }
}
