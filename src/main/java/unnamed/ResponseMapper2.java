package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Stateless, so one shared instance converts each Response through LessonManager.parseResponse.
 */
final class ResponseMapper2 implements bsv {

    private static final ResponseMapper2 INSTANCE = new ResponseMapper2();

    private ResponseMapper2() {}

    public static bsv getInstance() { return INSTANCE; }

    @Override
    public Object call(Object r) {
        return LessonManager.parseResponse((Response) r);
    }
}
