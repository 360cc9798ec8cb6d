/*
 * Runnable that asks the held BookActivity to show its option bar when run. Instances come only
 * from create.
 */
package com.ef.newlead.ui.activity.center;

final class BookPostTask implements Runnable {
    private final BookActivity activity;

    private BookPostTask(BookActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BookActivity activity) {
        return new BookPostTask(activity);
    }

    @Override
    public void run() {
        activity.showOptionBar();
    }
}
