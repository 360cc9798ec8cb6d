package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Stateless mapping function shared as one instance; the input must be a Response.
 */
final class ResponseMapper implements bsv {

    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    @Override
    public Object call(Object aObject) {
        return HomePresenter.access$2700((Response)aObject);
    }

    public static bsv getInstance() {
        return INSTANCE;
    }

}
