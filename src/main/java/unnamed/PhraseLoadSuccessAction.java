package unnamed;

import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.ui.view.LessonPhraseView;

import java.util.List;
import rx.functions.Action1;

final class PhraseLoadSuccessAction implements Action1 {

    private final PhrasePresenter presenter;


    private PhraseLoadSuccessAction(PhrasePresenter aPresenter) {
        presenter = aPresenter;
    }

    /**
     * Shows the fetched list first, then persists it in the background, which marks the cache up
     * to date once the write has succeeded.
     */
    private static void on(PhrasePresenter aPresenter, Response aResponse) {
        List list = (List)aResponse.getData();
        ((LessonPhraseView)aPresenter.getView()).showPhrases(list);
        aPresenter.persistPhrases(list);
    }

    @Override
    public void call(Object aObject) {
        on(presenter, (Response)aObject);
    }

    public static Action1 of(PhrasePresenter aPresenter) {
        return new PhraseLoadSuccessAction(aPresenter);
    }

}
