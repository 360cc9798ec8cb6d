/*
 * Runnable that sets DialogueActivity's loadText to the name captured by create. The text is fixed
 * at creation, so each new message needs a new task.
 */
package com.ef.newlead.ui.activity.lesson;

final class DialogueStringTask implements Runnable {
    private final DialogueActivity activity;
    private final String name;

    private DialogueStringTask(DialogueActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public static Runnable create(DialogueActivity activity, String name) {
        return new DialogueStringTask(activity, name);
    }

    @Override
    public void run() {
        activity.loadText.setText(name);
    }
}
