// App class absent from the first commit: error action of the record upload; hands the error to LessonActivityPresenter.handleUploadError.
package unnamed;

import com.ef.newlead.ui.view.ToggleStateListener;
import rx.functions.Action1;

final class AudioUploadErrorAction implements Action1 {
    private final ToggleStateListener view;

    private AudioUploadErrorAction(ToggleStateListener view) {
        this.view = view;
    }

    public static Action1 create(ToggleStateListener view) {
        return new AudioUploadErrorAction(view);
    }

    @Override
    public void call(Object error) {
        LessonActivityPresenter.handleUploadError(view, (Throwable) error);
    }
}
