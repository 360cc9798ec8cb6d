package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Stateless shared mapper. Each Response goes through UserSessionStore.resolveStatus and the
 * result is returned as is.
 */
final class ResponseStatusMapper implements bsv {
    private static final ResponseStatusMapper INSTANCE = new ResponseStatusMapper();

    private ResponseStatusMapper() {
    }

    public static bsv get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return UserSessionStore.resolveStatus((Response) response);
    }
}
