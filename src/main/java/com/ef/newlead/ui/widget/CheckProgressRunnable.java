/*
 * Wraps a CheckProgressView$1 in a Runnable whose run calls the static CheckProgressView$1.runStep
 * on it, so the step can be posted to a handler or view.
 */
package com.ef.newlead.ui.widget;

final class CheckProgressRunnable implements Runnable {
    private final CheckProgressView$1 view;

    private CheckProgressRunnable(CheckProgressView$1 view) {
        this.view = view;
    }

    public static Runnable create(CheckProgressView$1 view) {
        return new CheckProgressRunnable(view);
    }

    @Override
    public void run() {
        CheckProgressView$1.runStep(view);
    }
}
