package unnamed;

/**
 * Error counterpart of DoneResponseAction. It hands the Throwable to handleDoneError.
 */
final class DoneErrorAction implements bst {
    private final UserSessionStore owner;

    private DoneErrorAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static bst create(UserSessionStore owner) {
        return new DoneErrorAction(owner);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleDoneError(owner, (Throwable) error);
    }
}
