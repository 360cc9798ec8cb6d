/*
 * Error callback for PhrasePresenter.loadFromCache. On any Throwable it casts the presenter's view
 * to LessonPhraseView and shows an empty phrase list, so a failed cache read leaves the list
 * empty.
 */
package unnamed;

import com.ef.newlead.ui.view.LessonPhraseView;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

final class EmptyPhraseFallbackAction implements Action1 {

    private final PhrasePresenter presenter;


    private EmptyPhraseFallbackAction(PhrasePresenter aPresenter) {
        presenter = aPresenter;
    }

    private static void showEmptyList(PhrasePresenter aPresenter, Throwable aThrowable) {
        LessonPhraseView lessonPhraseView = (LessonPhraseView)aPresenter.getView();
        // Collections.EMPTY_LIST is the shared immutable empty list, so the view must not add to
        // it.
        List list = Collections.EMPTY_LIST;
        lessonPhraseView.showPhrases(list);
    }

    @Override
    public void call(Object aObject) {
        showEmptyList(presenter, (Throwable)aObject);
    }

    public static Action1 of(PhrasePresenter aPresenter) {
        return new EmptyPhraseFallbackAction(aPresenter);
    }

}
