/*
 * A Runnable that pairs an AsrSentenceFragment with a string and passes both to the static
 * AsrSentenceFragment.access$3700 when run.
 */
package com.ef.newlead.ui.fragment;

final class AsrTextTask implements Runnable {
    private final AsrSentenceFragment fragment;
    /**
     * Stored exactly as given at creation; nothing here checks it for null.
     */
    private final String volumeStr;

    private AsrTextTask(AsrSentenceFragment fragment, String volumeStr) {
        this.fragment = fragment;
        this.volumeStr = volumeStr;
    }

    public static Runnable create(AsrSentenceFragment fragment, String volumeStr) {
        return new AsrTextTask(fragment, volumeStr);
    }

    @Override
    public void run() {
        AsrSentenceFragment.access$3700(fragment, volumeStr);
    }
}
