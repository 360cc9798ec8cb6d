/*
 * Wraps ResponseHelper.unwrapResult as a stateless Observable.Transformer for compose(), shared as
 * one raw instance that is cast to any T.
 */
package unnamed;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;

final class UnwrapFunc<T> implements Observable.Transformer<Result<T>, T> {
    public static <T> Observable.Transformer<Result<T>, T> getInstance() {
        //noinspection unchecked
        return (Observable.Transformer<Result<T>, T>)(Object)INSTANCE;
    }

    private static final UnwrapFunc INSTANCE = new UnwrapFunc();

    private UnwrapFunc() {
    }

    @Override
    public Observable<T> call(Observable<Result<T>> bqrObservable) {
        return ResponseHelper.unwrapResult(bqrObservable);
    }
}
