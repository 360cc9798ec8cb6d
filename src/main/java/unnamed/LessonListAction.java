package unnamed;

import java.util.List;

/**
 * On subscription saves the captured list through LessonManager.saveLessonsList, passing the
 * subscriber through.
 */
final class LessonListAction implements brx.a {

    private final LessonManager repo;
    private final List lessons;

    private LessonListAction(LessonManager repo, List lessons) {
        this.repo = repo;
        this.lessons = lessons;
    }

    public static brx.a create(LessonManager repo, List lessons) {
        return new LessonListAction(repo, lessons);
    }

    @Override
    public void call(Object o) {
        LessonManager.saveLessonsList(repo, lessons, (bsd) o);
    }
}
