/*
 * A Runnable that hands the captured SingleVocabularyFragment and SentenceLoader to the static
 * SingleVocabularyFragment.access$3100 when run.
 */
package com.ef.newlead.ui.fragment;

import unnamed.SentenceLoader;

final class SingleVocabularyLoadTask implements Runnable {
    private final SingleVocabularyFragment fragment;
    /**
     * Fixed at creation, so every run of this task uses the same loader.
     */
    private final SentenceLoader loader;

    private SingleVocabularyLoadTask(SingleVocabularyFragment fragment, SentenceLoader loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    public static Runnable create(SingleVocabularyFragment fragment, SentenceLoader loader) {
        return new SingleVocabularyLoadTask(fragment, loader);
    }

    @Override
    public void run() {
        SingleVocabularyFragment.access$3100(fragment, loader);
    }
}
