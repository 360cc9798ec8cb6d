/*
 * Adapts an RxJava success callback for a phrases submission to
 * LessonActivityPresenter.handlePhrasesSubmitted, carrying the submitted bean and its listener.
 */
package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.ui.view.CheckableListener;
import rx.functions.Action1;

final class PhrasesResponseAction implements Action1 {

    private final PhrasesBean bean;

    private final CheckableListener listener;

    private PhrasesResponseAction(PhrasesBean bean, CheckableListener listener) {
        this.bean = bean;
        this.listener = listener;
    }

    public static Action1 create(PhrasesBean bean, CheckableListener listener) {
        return new PhrasesResponseAction(bean, listener);
    }

    @Override
    public void call(Object baseResponse) {
        // Casts the emitted value to BaseResponse before delegating; a value of another type
        // throws ClassCastException.
        LessonActivityPresenter.handlePhrasesSubmitted(bean, listener, (BaseResponse) baseResponse);
    }
}
