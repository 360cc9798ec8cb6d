/*
 * Defers saving a lesson list until subscription. Each subscriber triggers the save again and then
 * receives one null value as its only signal.
 */
package unnamed;

import java.util.List;
import rx.Observable;
import rx.Subscriber;

/**
 * On subscription saves the captured list, like LessonManager.unlockLessons, and emits null.
 */
final class LessonListAction implements Observable.OnSubscribe {

    private final LessonManager repo;
    private final List lessons;

    private LessonListAction(LessonManager repo, List lessons) {
        this.repo = repo;
        this.lessons = lessons;
    }

    public static Observable.OnSubscribe create(LessonManager repo, List lessons) {
        return new LessonListAction(repo, lessons);
    }

    @Override
    public void call(Object o) {
        // The save runs on the subscribing thread, before the null is emitted.
        repo.saveLessonList(lessons);
        ((Subscriber) o).onNext(null);
    }
}
