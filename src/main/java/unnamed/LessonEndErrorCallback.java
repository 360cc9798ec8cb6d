/*
 * Error handler for completeLesson in LessonPresenter: any error switches the owner's view to its
 * done state, and nothing happens when the presenter has no view.
 */
package unnamed;

import rx.functions.Action1;

final class LessonEndErrorCallback implements Action1 {

    private final LessonPresenter owner;

    private LessonEndErrorCallback(LessonPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(LessonPresenter owner) {
        return new LessonEndErrorCallback(owner);
    }

    @Override
    public void call(Object o) {
        if (owner.getView() != null) {
            owner.getView().showDone();
        }
    }
}
