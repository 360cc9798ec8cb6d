/*
 * Defers a lesson-hash write until subscription. The OnSubscribe captures the manager, context and
 * both hash records, and each subscribe runs the upsert again, then tells the subscriber with a
 * single null value.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.data.model.databean.LessonHashInfo;
import rx.Observable;
import rx.Subscriber;

/**
 * On subscription stores otherHash in place of hash, like LessonManager.saveLessonHash, and emits
 * null.
 */
final class CacheHashesAction implements Observable.OnSubscribe {

    private final LessonManager repo;
    private final Context context;
    private final LessonHashInfo hash;
    private final LessonHashInfo otherHash;

    private CacheHashesAction(LessonManager repo, Context context, LessonHashInfo hash, LessonHashInfo otherHash) {
        this.repo = repo;
        this.context = context;
        this.hash = hash;
        this.otherHash = otherHash;
    }

    public static Observable.OnSubscribe create(LessonManager repo, Context context, LessonHashInfo hash, LessonHashInfo otherHash) {
        return new CacheHashesAction(repo, context, hash, otherHash);
    }

    @Override
    public void call(Object o) {
        // The write runs on whichever thread subscribes. The null onNext is the only signal sent,
        // and no onCompleted follows from here.
        repo.upsertLessonHash(context, hash, otherHash);
        ((Subscriber) o).onNext(null);
    }
}
