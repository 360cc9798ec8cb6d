/*
 * Converts Retrofit Result streams into body streams by flat-mapping each Result through
 * ErrorMapFunc, either directly or through UnwrapFunc's Transformer.
 */
package unnamed;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;

class ResponseHelper {
    static <T> Observable.Transformer<Result<T>, T> errorTransformer() {
        //noinspection unchecked
        return (Observable.Transformer<Result<T>, T>)(Object)UnwrapFunc.getInstance();
    }

    static <T> Observable<T> unwrapResult(Observable<Result<T>> response) {
        return response.flatMap(ErrorMapFunc.getInstance());
    }


}
