/*
 * Rx subscribe action that, when subscribed, runs the application's asset unzip on the subscribing
 * thread and then emits one null item, which triggers the completion log.
 */
package com.ef.newlead;

import unnamed.Logger;
import rx.Subscriber;
import rx.Observable;

final class UnzipStartAction implements Observable.OnSubscribe {

    private final NewLeadApplication application;

    private UnzipStartAction(NewLeadApplication application) {
        this.application = application;
    }

    public static Observable.OnSubscribe create(NewLeadApplication value) {
        return new UnzipStartAction(value);
    }

    @Override
    public void call(Object o) {
        Logger.info(">>> unzip started");
        application.unzipAssets();
        ((Subscriber) o).onNext(null);
    }
}
