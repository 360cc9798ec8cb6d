package unnamed;

/**
 * Passes the received Throwable to handleError for the bound store.
 */
final class ErrorAction implements bst {
    private final UserSessionStore owner;

    private ErrorAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static bst create(UserSessionStore store) {
        return new ErrorAction(store);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleError(owner, (Throwable) error);
    }
}
