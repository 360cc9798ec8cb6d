package com.ef.newlead;

import unnamed.bst;

final class PrintErrorAction implements bst {

    private final static PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }

    public static bst getInstance() {
        return INSTANCE;
    }

    /**
     * Expects a Throwable; any other argument throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
