/*
 * Adapts an RxJava error callback to LessonActivityPresenter.handlePhrasesSubmitError, passing
 * along the listener captured at create time.
 */
package unnamed;

import com.ef.newlead.ui.view.CheckableListener;
import rx.functions.Action1;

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
        // The argument is cast to Throwable, so a value of any other type throws here.
        LessonActivityPresenter.handlePhrasesSubmitError(listener, (Throwable) throwable);
    }
}
