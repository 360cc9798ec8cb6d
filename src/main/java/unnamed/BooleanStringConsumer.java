package unnamed;

import rx.functions.Action1;

/**
 * Logs that the named lesson's start was synced, like LessonManager.startLesson.
 */
final class BooleanStringConsumer implements Action1 {

    private final String name;

    private BooleanStringConsumer(String s) { name = s; }

    public static Action1 create(String s) {
        return new BooleanStringConsumer(s);
    }

    @Override
    public void call(Object o) {
        Logger.debug("> lesson  %s status synced : [started]", name);
    }
}
