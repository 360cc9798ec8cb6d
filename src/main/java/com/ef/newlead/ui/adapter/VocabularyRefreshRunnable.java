/*
 * Runnable that calls the adapter's postAnimation with the SentenceLoader captured when it was
 * created. Each run repeats the same call with the same data.
 */
package com.ef.newlead.ui.adapter;

import unnamed.SentenceLoader;

final class VocabularyRefreshRunnable implements Runnable {
    public static Runnable create(VocabularyAdapter adapter, SentenceLoader data) {
        return new VocabularyRefreshRunnable(adapter, data);
    }

    private final VocabularyAdapter adapter;
    private final SentenceLoader data;
    private VocabularyRefreshRunnable(VocabularyAdapter adapter, SentenceLoader data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void run() {
        adapter.postAnimation(data);
    }
}
