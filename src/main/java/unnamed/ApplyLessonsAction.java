/*
 * Wraps a HomePresenter and a lesson list so that a later call to this RxJava Action0 passes that
 * same list to showLessons. The list is held by reference and is not copied.
 */
package unnamed;

import java.util.List;

import rx.functions.Action0;

final class ApplyLessonsAction implements Action0 {

    private final HomePresenter presenter;

    private final List lessons;


    private ApplyLessonsAction(HomePresenter aPresenter, List aList) {
        presenter = aPresenter;
        lessons = aList;
    }

    @Override
    public void call() {
        presenter.showLessons(lessons);
    }

    public static Action0 of(HomePresenter aPresenter, List aList) {
        return new ApplyLessonsAction(aPresenter, aList);
    }

}
