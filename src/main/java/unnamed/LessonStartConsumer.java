/*
 * Success action for a lesson start: it reads the odb image pair from the response and hands each
 * image to the manager's image cache.
 */
package unnamed;

import com.ef.newlead.data.model.databean.LessonStartV2Response;
import rx.functions.Action1;
import com.ef.newlead.data.model.databean.LessonOdbImages;

/**
 * Caches both odb images of each LessonStartV2Response, like LessonManager.startLesson; any other
 * emitted type fails the cast.
 */
final class LessonStartConsumer implements Action1 {

    private final LessonManager repo;

    private LessonStartConsumer(LessonManager repo) { this.repo = repo; }

    public static Action1 create(LessonManager repo) {
        return new LessonStartConsumer(repo);
    }

    @Override
    public void call(Object o) {
        LessonOdbImages odbImages = ((LessonStartV2Response) o).getOdbImages();
        // A response without odb images caches nothing. The two image values are passed on as
        // read, with no null check of their own.
        if (odbImages != null) {
            String ec = odbImages.getEc();
            String el = odbImages.getEl();
            repo.cacheLessonImage("odb_images_ec", ec);
            repo.cacheLessonImage("odb_images_el", el);
        }
    }
}
