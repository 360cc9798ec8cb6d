package unnamed;

import com.ef.newlead.ui.view.CheckableListener;

/**
 * Phrases error callback. It forwards the throwable, cast from Object, together with its listener
 * to the presenter.
 */
final class PhrasesErrorAction implements Action1 {

    private final CheckableListener listener;

    private PhrasesErrorAction(CheckableListener listener) {
        this.listener = listener;
    }

    public static Action1 create(CheckableListener listener) {
        return new PhrasesErrorAction(listener);
    }

    @Override
    public void call(Object throwable) {
        LessonActivityPresenter.access$2700(listener, (Throwable) throwable);
    }
}
