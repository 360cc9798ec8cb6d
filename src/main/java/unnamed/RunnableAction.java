/*
 * Adapts a Runnable to an Rx onNext callback. The emitted item is ignored, the static
 * ProgressInterceptor listener is cleared, and then the action runs.
 */
package unnamed;

import com.ef.newlead.ui.widget.ProgressInterceptor;
import rx.functions.Action1;

final class RunnableAction implements Action1 {
    private final Runnable action;

    private RunnableAction(Runnable action) {
        this.action = action;
    }

    public static Action1 create(Runnable action) {
        return new RunnableAction(action);
    }

    @Override
    public void call(Object o) {
        //重置流拦截器
        ProgressInterceptor.setProgressListener(null);
        action.run();
    }
}
