/*
 * RxJava error handler bound to one UserSessionManager. Each error is cast to Throwable, so a
 * non-Throwable value throws ClassCastException before onTokenUpgradeFailed runs.
 */
package unnamed;

import rx.functions.Action1;

/**
 * Error counterpart of DoneResponseAction. It hands the Throwable to onTokenUpgradeFailed.
 */
final class DoneErrorAction implements Action1 {
    private final UserSessionManager owner;

    private DoneErrorAction(UserSessionManager owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionManager owner) {
        return new DoneErrorAction(owner);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onTokenUpgradeFailed(owner, (Throwable) error);
    }
}
