package unnamed;

import android.content.Context;

import com.ef.newlead.data.model.databean.LessonHashInfo;

/**
 * On subscription runs LessonManager.cacheLesson with the context, hash info and three strings in
 * their given order; the subscriber, cast to bsd, is passed through last.
 */
final class CacheLessonAction implements brx.a {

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

    public static brx.a create(LessonManager repo, Context context, LessonHashInfo hash, String first, String second, String third) {
        return new CacheLessonAction(repo, context, hash, first, second, third);
    }

    @Override
    public void call(Object o) {
        LessonManager.cacheLesson(repo, context, hash, first, second, third, (bsd) o);
    }
}
