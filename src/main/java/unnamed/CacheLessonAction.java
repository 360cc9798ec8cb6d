/*
 * Defers a lesson-hash write until subscription and builds the new record from three captured
 * strings. Each subscribe repeats the upsert and then emits one null value; no onCompleted is sent
 * from here.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.data.model.databean.LessonHashInfo;
import rx.Observable;
import rx.Subscriber;

/**
 * On subscription stores the lesson id, lesson hash and media hash (first, second, third) in place
 * of hash, like LessonManager.replaceLessonHash, and emits null.
 */
final class CacheLessonAction implements Observable.OnSubscribe {

    private final LessonManager repo;
    private final Context context;
    private final LessonHashInfo hash;
    private final String first;
    private final String second;
    private final String third;

    private CacheLessonAction(LessonManager repo, Context context, LessonHashInfo hash, String first, String second, String third) {
        this.repo = repo;
        this.context = context;
        this.hash = hash;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Observable.OnSubscribe create(LessonManager repo, Context context, LessonHashInfo hash, String first, String second, String third) {
        return new CacheLessonAction(repo, context, hash, first, second, third);
    }

    @Override
    public void call(Object o) {
        // The new LessonHashInfo receives the strings in the order first, third, second, so the
        // third captured string fills the constructor's second slot. Keep this order matched to
        // that constructor when changing either one.
        repo.upsertLessonHash(context, hash, new LessonHashInfo(first, third, second));
        ((Subscriber) o).onNext(null);
    }
}
