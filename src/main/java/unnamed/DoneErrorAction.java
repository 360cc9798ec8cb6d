package unnamed;

import rx.functions.Action1;

/**
 * Error counterpart of DoneResponseAction. It hands the Throwable to handleDoneError.
 */
final class DoneErrorAction implements Action1 {
    private final UserSessionStore owner;

    private DoneErrorAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionStore owner) {
        return new DoneErrorAction(owner);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleDoneError(owner, (Throwable) error);
    }
}
