package unnamed;

/**
 * Passes the stored name and each emitted Boolean to LessonManager.setLessonUnlocked.
 */
final class BooleanStringConsumer implements bst {

    private final String name;

    private BooleanStringConsumer(String s) { name = s; }

    public static bst create(String s) {
        return new BooleanStringConsumer(s);
    }

    @Override
    public void call(Object o) {
        LessonManager.setLessonUnlocked(name, (Boolean) o);
    }
}
