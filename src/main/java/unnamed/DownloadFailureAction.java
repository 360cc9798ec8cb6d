// App class absent from the first commit: error action of the resource-pack download; hands the error to UserSessionManager.onDownloadFailed.
package unnamed;

import rx.functions.Action1;

final class DownloadFailureAction implements Action1 {
    private final Runnable onFailure;

    private DownloadFailureAction(Runnable onFailure) {
        this.onFailure = onFailure;
    }

    public static Action1 create(Runnable onFailure) {
        return new DownloadFailureAction(onFailure);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onDownloadFailed(onFailure, (Throwable) error);
    }
}
