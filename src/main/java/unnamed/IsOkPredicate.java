/*
 * Shared stateless RxJava function that casts each emission to BaseResponse and returns its isOK
 * value as a boxed object.
 */
package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;

import rx.functions.Func1;

final class IsOkPredicate implements Func1 {
    private static final IsOkPredicate INSTANCE = new IsOkPredicate();

    private IsOkPredicate() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return ((BaseResponse) response).isOK();
    }
}
