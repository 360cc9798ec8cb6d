/*
 * Success handler for completeUnit in LessonPresenter: it passes the result's data to the view as
 * the lesson end. The result must be a Response whose data is a LessonEndBean, or the casts throw
 * ClassCastException.
 */
package unnamed;

import com.ef.newlead.data.model.databean.LessonEndBean;
import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;

final class LessonEndResponseCallback implements Action1 {

    private final LessonPresenter owner;

    private LessonEndResponseCallback(LessonPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(LessonPresenter owner) {
        return new LessonEndResponseCallback(owner);
    }

    @Override
    public void call(Object o) {
        if (owner.getView() != null) {
            owner.getView().showLessonEnd((LessonEndBean) ((Response) o).getData());
        }
    }
}
