// App class absent from the first commit: success action of the phrase submission; hands the response to LessonActivityPresenter.handlePhrasesSubmitted.
package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.ui.view.CheckableListener;
import rx.functions.Action1;

final class PhraseSubmitSuccessAction implements Action1 {
    private final PhrasesBean phrasesBean;
    private final CheckableListener view;

    private PhraseSubmitSuccessAction(PhrasesBean phrasesBean, CheckableListener view) {
        this.phrasesBean = phrasesBean;
        this.view = view;
    }

    public static Action1 create(PhrasesBean phrasesBean, CheckableListener view) {
        return new PhraseSubmitSuccessAction(phrasesBean, view);
    }

    @Override
    public void call(Object response) {
        LessonActivityPresenter.handlePhrasesSubmitted(phrasesBean, view, (BaseResponse) response);
    }
}
