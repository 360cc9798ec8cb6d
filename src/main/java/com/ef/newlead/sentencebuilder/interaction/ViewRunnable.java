/*
 * Binds a spelling container to one of its views as a Runnable whose run marks that view wrong, so
 * the marking can be posted or delayed as a task.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.view.View;

final class ViewRunnable implements Runnable {

    private final GapWordSpellingContainer container;
    private final View view;

    public static Runnable create(GapWordSpellingContainer container, View v) {
        return new ViewRunnable(container, v);
    }

    private ViewRunnable(GapWordSpellingContainer container, View view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public void run() {
        container.markWrong(view);
    }
}
