/*
 * Forwards a Response emitted by an RxJava stream to
 * LessonActivityPresenter.handleSuggestedLessons, together with the list and HomeLessonView
 * captured by create.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.ui.view.HomeLessonView;

import java.util.List;
import rx.functions.Action1;

final class ResponseListAction implements Action1 {

    private final List list;

    private final HomeLessonView view;

    private ResponseListAction(List list, HomeLessonView view) {
        this.list = list;
        this.view = view;
    }

    public static Action1 create(List list, HomeLessonView view) {
        return new ResponseListAction(list, view);
    }

    @Override
    public void call(Object responseList) {
        LessonActivityPresenter.handleSuggestedLessons(list, view, (Response) responseList);
    }
}
