/*
 * Wraps an ASRProgressView in a Runnable whose run hands it to the static
 * ASRProgressView.runAsrStep, so that step can be posted or scheduled.
 */
package com.ef.newlead.ui.widget;

final class ASRProgressRunnable implements Runnable {
    private final ASRProgressView view;

    private ASRProgressRunnable(ASRProgressView view) {
        this.view = view;
    }

    public static Runnable create(ASRProgressView view) {
        return new ASRProgressRunnable(view);
    }

    @Override
    public void run() {
        ASRProgressView.runAsrStep(view);
    }
}
