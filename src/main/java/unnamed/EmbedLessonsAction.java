package unnamed;

import android.content.Context;

import com.ef.newlead.data.model.databean.Region;

/**
 * Carries the context and region into LessonCacheEmbedder.embedLessonsInternal on subscription;
 * the argument is cast to bsd.
 */
final class EmbedLessonsAction implements brx.a {

    private final Context context;
    private final Region region;

    private EmbedLessonsAction(Context context, Region region) {
        this.context = context;
        this.region = region;
    }

    public static brx.a create(Context context, Region region) {
        return new EmbedLessonsAction(context, region);
    }

    @Override
    public void call(Object o) {
        LessonCacheEmbedder.embedLessonsInternal(context, region, (bsd) o);
    }
}
