/*
 * Bridges Observable.create to the embedding work: each subscription calls
 * LessonCacheEmbedder.embedLessonsInternal with the captured context and region.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.data.model.databean.Region;

import rx.Observable;
import rx.Subscriber;

/**
 * Carries the context and region into LessonCacheEmbedder.embedLessonsInternal on subscription;
 * the argument is cast to Subscriber.
 */
final class EmbedLessonsAction implements Observable.OnSubscribe {

    private final Context context;
    private final Region region;

    private EmbedLessonsAction(Context context, Region region) {
        this.context = context;
        this.region = region;
    }

    public static Observable.OnSubscribe create(Context context, Region region) {
        return new EmbedLessonsAction(context, region);
    }

    @Override
    public void call(Object o) {
        // The work runs on the subscribing thread, which embedRegionLessons sets to the io
        // scheduler, and results and errors go straight to this subscriber.
        LessonCacheEmbedder.embedLessonsInternal(context, region, (Subscriber) o);
    }
}
