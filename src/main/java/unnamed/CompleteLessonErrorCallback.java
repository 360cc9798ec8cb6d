/*
 * Error handler for the completeUnit use case in LessonPresenter: whatever the error, it moves the
 * owner's view to its next step if a view is attached.
 */
package unnamed;

import rx.functions.Action1;

final class CompleteLessonErrorCallback implements Action1 {

    private final LessonPresenter owner;

    private CompleteLessonErrorCallback(LessonPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(LessonPresenter owner) {
        return new CompleteLessonErrorCallback(owner);
    }

    @Override
    public void call(Object o) {
        if (owner.getView() != null) {
            owner.getView().showNext();
        }
    }
}
