package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Func1;

/**
 * Stateless, so one shared instance maps each Response to its data, like
 * LessonManager.fetchUnitHome.
 */
final class ResponseMapper2 implements Func1 {

    private static final ResponseMapper2 INSTANCE = new ResponseMapper2();

    private ResponseMapper2() {}

    public static Func1 getInstance() { return INSTANCE; }

    @Override
    public Object call(Object r) {
        Logger.verbose(">>> loaded unit");
        return ((Response) r).getData();
    }
}
