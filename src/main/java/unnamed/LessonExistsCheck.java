package unnamed;

/**
 * Signals cancellation once another lesson than the stored one is the loader's current lesson.
 */
final class LessonExistsCheck implements CancelChecker {

    private final LessonManager repo;
    private final String name;

    private LessonExistsCheck(LessonManager repo, String name) {
        this.repo = repo;
        this.name = name;
    }

    public static CancelChecker create(LessonManager repo, String name) {
        return new LessonExistsCheck(repo, name);
    }

    @Override
    public boolean isCancelled() {
        return !repo.lessonLoader.getLessonItem().getId().equals(name);
    }
}
