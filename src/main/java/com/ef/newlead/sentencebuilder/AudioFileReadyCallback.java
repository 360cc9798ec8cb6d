/*
 * An RxJava success action that carries the tag and file name of one audio download. When called,
 * it posts a positive status event with both to the application's event bus and ignores the
 * emitted value.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.NewLeadApplication;

import rx.functions.Action1;
import unnamed.StatusEvent;

final class AudioFileReadyCallback implements Action1 {

    private final String fileName;
    private final String tag;

    private AudioFileReadyCallback(String tag, String fileName) {
        this.tag = tag;
        this.fileName = fileName;
    }

    public static Action1 create(String tag, String fileName) {
        return new AudioFileReadyCallback(tag, fileName);
    }

    @Override
    public void call(Object o) {
        NewLeadApplication.getInstance()
                .getEventBus()
                .post(new StatusEvent(true, tag, fileName));
    }
}
