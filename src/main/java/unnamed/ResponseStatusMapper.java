package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Func1;

/**
 * Stateless shared mapper. Each Response goes through UserSessionManager.extractLessonResponse and the
 * result is returned as is.
 */
final class ResponseStatusMapper implements Func1 {
    private static final ResponseStatusMapper INSTANCE = new ResponseStatusMapper();

    private ResponseStatusMapper() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return UserSessionManager.extractLessonResponse((Response) response);
    }
}
