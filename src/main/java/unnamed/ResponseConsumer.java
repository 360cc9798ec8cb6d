/*
 * Success action for the unit-home request: each emitted Response is cast to Response<UnitHome>,
 * and its unit list is passed to the manager for saving.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;
import com.ef.newlead.data.model.databean.UnitHome;

/**
 * Saves the units of each emitted unit-home Response, like LessonManager.fetchUnitHome.
 */
final class ResponseConsumer implements Action1 {

    private final LessonManager repo;

    private ResponseConsumer(LessonManager repo) { this.repo = repo; }

    public static Action1 create(LessonManager repo) {
        return new ResponseConsumer(repo);
    }

    @Override
    public void call(Object o) {
        // A response with null data throws here.
        repo.saveUnitList(((Response<UnitHome>) o).getData().getUnits());
    }
}
