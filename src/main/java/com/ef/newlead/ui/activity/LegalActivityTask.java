/*
 * Stateless Runnable that forwards to LegalActivity.handleTask; every getInstance call returns the
 * one shared instance.
 */
package com.ef.newlead.ui.activity;

final class LegalActivityTask implements Runnable{
    private LegalActivityTask(){
    }

    private static final LegalActivityTask INSTANCE = new LegalActivityTask();
    public static Runnable getInstance(){
        return INSTANCE;
    }

    @Override
    public void run() {
        LegalActivity.handleTask();
    }
}
