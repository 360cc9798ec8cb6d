/*
 * Cancel test for lesson work: isCancelled turns true once the loader's current lesson id no
 * longer equals the captured name, for example current id B against captured A.
 */
package unnamed;

/**
 * Same check as LessonExistsCheck.
 */
final class LessonExistsCheck2 implements CancelChecker {

    private final LessonManager repo;
    private final String name;

    private LessonExistsCheck2(LessonManager repo, String name) {
        this.repo = repo;
        this.name = name;
    }

    public static CancelChecker create(LessonManager repo, String name) {
        return new LessonExistsCheck2(repo, name);
    }

    @Override
    public boolean isCancelled() {
        return !repo.lessonLoader.getLessonItem().getId().equals(name);
    }
}
