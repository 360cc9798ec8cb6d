// App class absent from the first commit: unwraps the Retrofit Result of every ApiClient call through ResponseHelper.
package unnamed;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * Transformers that ApiClient composes onto each service call: a Result<T> stream becomes a
 * stream of the bodies, with network and HTTP failures turned into typed errors by
 * ResponseHelper/ErrorMapFunc.
 */
public final class ApiTransformers {

    private ApiTransformers() {
    }

    public static <T> Observable.Transformer<Result<T>, T> create() {
        return ResponseHelper.errorTransformer();
    }
}
