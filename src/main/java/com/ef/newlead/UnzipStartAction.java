package com.ef.newlead;

import unnamed.Logger;
import unnamed.ValueReceiver;
import unnamed.brx;

final class UnzipStartAction implements brx.a {

    private final NewLeadApplication application;

    private UnzipStartAction(NewLeadApplication application) {
        this.application = application;
    }

    public static brx.a create(NewLeadApplication value) {
        return new UnzipStartAction(value);
    }

    /**
     * Runs the unzip, then hands null to the receiver to signal that the step is done.
     */
    @Override
    public void call(Object o) {
        Logger.info(">>> unzip started");
        application.unzipAssets();
        ((ValueReceiver) o).receive(null);
    }
}
