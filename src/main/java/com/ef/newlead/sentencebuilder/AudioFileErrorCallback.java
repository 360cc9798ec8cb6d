/*
 * A stateless RxJava action shared as one instance. On any error it ignores the object passed in
 * and posts a negative status event to the application's event bus.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.NewLeadApplication;

import rx.functions.Action1;
import unnamed.StatusEvent;

final class AudioFileErrorCallback implements Action1 {

    private final static AudioFileErrorCallback INSTANCE = new AudioFileErrorCallback();

    private AudioFileErrorCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        NewLeadApplication.getInstance()
                .getEventBus()
                .post(new StatusEvent(false));
    }
}
