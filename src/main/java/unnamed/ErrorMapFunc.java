/*
 * Turns each Retrofit Result into a one-item Observable of the body, or into an error Observable;
 * ResponseHelper.unwrapResult uses it as its flatMap function. Transport IOExceptions become
 * NoConnectionException, ConnectionTimeoutException or NetworkException. Non-2xx responses become
 * EmptyException, LessonException or ResourceException, depending on the status range. A 401 also
 * posts a CityChangedEvent on the application event bus, unless the failed request was the token
 * renewal.
 */
package unnamed;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.functions.Func1;
import timber.log.Timber;

import com.ef.newlead.NewLeadApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Turns each Result into an Observable that emits either the body or a typed exception.
 */
final class ErrorMapFunc<T> implements Func1<Result<T>, Observable<T>> {
    public static <T> Func1<Result<T>, Observable<T>> getInstance() {
        //noinspection unchecked
        return INSTANCE;
    }

    /**
     * The function holds no state, so one raw instance serves every T through getInstance.
     */
    private static final ErrorMapFunc INSTANCE = new ErrorMapFunc();

    private ErrorMapFunc() {
    }

    @Override
    public Observable<T> call(Result<T> response) {
            Observable<T> resultsObservable;
            if (response.isError()) {
                Throwable networkError = response.error();
                if (networkError instanceof IOException) {
                    Timber.e(networkError, "Retrofit connection error.");
                    if (networkError instanceof ConnectException) {
                        resultsObservable = Observable.error(new NoConnectionException());
                    } else if (networkError instanceof SocketTimeoutException) {
                        resultsObservable = Observable.error(new ConnectionTimeoutException());
                    } else {
                        resultsObservable = Observable.error(new NetworkException());
                    }
                } else {
                    // Any Throwable that is not an IOException is rethrown as a RuntimeException
                    // carrying only its message, so its type and stack trace are lost.
                    throw new RuntimeException(networkError.getMessage());
                }
            } else {
                // Retrofit leaves body() null for a non-2xx response, and the status check below
                // then replaces this Observable with an error.
                T body = response.response().body();
                resultsObservable = Observable.just(body);

                retrofit2.Response<T> resp = response.response();
                if (!resp.isSuccessful()) {
                    int code = resp.code();
                    // Stays empty if reading the error body fails, so the log line and the
                    // RuntimeException below still get a string.
                    String errorBody = "";
                    try {
                        errorBody = resp.errorBody().string();
                    } catch (IOException e) {
                        Timber.e(e, "Error reading errorBody from response");
                    }
                    Timber.e(">>> Server responded with error. Code: %d, message: %s", code, errorBody);
                    Exception error;
                    if(code == 401 ) {
                        String errorUrl = response.response().raw().request().url().toString();
                        Timber.w(">>> Error url %s", errorUrl);
                        error = new EmptyException();

                        // a failed token renewal must not trigger another renewal
                        if(!errorUrl.contains("token/renew")) {
                            NewLeadApplication.getInstance().getEventBus().post(new CityChangedEvent());
                        }

                    } else if (code >= 400 && code < 500){
                        // Example: 404 gives LessonException("Client error") and 503 gives
                        // ResourceException("Server error"); 401 is tested first, so it never
                        // lands here.
                        error = new LessonException("Client error");
                    } else if (code >= 500 && code < 600) {
                        error = new ResourceException("Server error");
                    }
                    else {
                        // Reached by unsuccessful codes outside 400–599, such as 304; these are
                        // thrown with the error body as the message instead of being emitted.
                        throw new RuntimeException(errorBody);
                    }

                    resultsObservable = Observable.error(error);
                }
            }
            return resultsObservable;
        }
}
