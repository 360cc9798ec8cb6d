/*
 * Shared stateless error action for lesson embedding, passed by embedRegionLessons; it only prints
 * each Throwable's stack trace.
 */
package unnamed;

import rx.functions.Action1;

final class EmbedErrorHandler implements Action1 {

    private static final EmbedErrorHandler INSTANCE = new EmbedErrorHandler();

    private EmbedErrorHandler() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
