// App class absent from the first commit: error action of the phrase submission; hands the error to LessonActivityPresenter.handlePhrasesSubmitError.
package unnamed;

import com.ef.newlead.ui.view.CheckableListener;
import rx.functions.Action1;

final class PhraseSubmitErrorAction implements Action1 {
    private final CheckableListener view;

    private PhraseSubmitErrorAction(CheckableListener view) {
        this.view = view;
    }

    public static Action1 create(CheckableListener view) {
        return new PhraseSubmitErrorAction(view);
    }

    @Override
    public void call(Object error) {
        LessonActivityPresenter.handlePhrasesSubmitError(view, (Throwable) error);
    }
}
