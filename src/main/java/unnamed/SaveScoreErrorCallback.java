/*
 * Error handler for saveScore in LessonPresenter: any error moves the owner's view to its next
 * step, the same reaction CompleteLessonErrorCallback has.
 */
package unnamed;

import rx.functions.Action1;

final class SaveScoreErrorCallback implements Action1 {

    private final LessonPresenter owner;

    private SaveScoreErrorCallback(LessonPresenter owner) {
        this.owner = owner;
    }

    public static Action1 create(LessonPresenter owner) {
        return new SaveScoreErrorCallback(owner);
    }

    @Override
    public void call(Object o) {
        if (owner.getView() != null) {
            owner.getView().showNext();
        }
    }
}
