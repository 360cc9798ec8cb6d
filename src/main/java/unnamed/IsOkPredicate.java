package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;

/**
 * Stateless, so one shared instance serves every caller. It returns isOK() boxed.
 */
final class IsOkPredicate implements bsv {
    private static final IsOkPredicate INSTANCE = new IsOkPredicate();

    private IsOkPredicate() {
    }

    public static bsv get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ((BaseResponse) response).isOK();
    }
}
