package unnamed;

import com.ef.newlead.NewLeadApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Turns each bqr into a brx that emits either the body or a typed exception.
 */
final class ErrorMapFunc<T> implements bsv<bqr<T>, brx<T>> {
    public static <T> bsv<bqr<T>, brx<T>> getInstance() {
        //noinspection unchecked
        return INSTANCE;
    }

    private static final ErrorMapFunc INSTANCE = new ErrorMapFunc();

    private ErrorMapFunc() {
    }

    @Override
    public brx<T> call(bqr<T> response) {
            brx<T> resultsObservable;
            if (response.c()) {
                Throwable networkError = response.b();
                // Only IOException causes become emitted errors. Any other cause is rethrown
                // carrying just its message, without its stack.
                if (networkError instanceof IOException) {
                    bwn.a(networkError, "Retrofit connection error.");
                    if (networkError instanceof ConnectException) {
                        resultsObservable = brx.b(new NoConnectionException());
                    } else if (networkError instanceof SocketTimeoutException) {
                        resultsObservable = brx.b(new ConnectionTimeoutException());
                    } else {
                        resultsObservable = brx.b(new NetworkException());
                    }
                } else {
                    throw new RuntimeException(networkError.getMessage());
                }
            } else {
                T body = response.a().e();
                // The body is emitted unless the status check below replaces it with an error.
                resultsObservable = brx.b(body);

                bqk resp = response.a();
                if (!resp.d()) {
                    int code = resp.b();
                    // Stays empty if reading the error body fails, so the log then shows a blank
                    // message.
                    String errorBody = "";
                    try {
                        errorBody = resp.f().string();
                    } catch (IOException e) {
                        bwn.a(e, "Error reading errorBody from response");
                    }
                    bwn.d(">>> Server responded with error. Code: %d, message: %s", code, errorBody);
                    Exception error;
                    // A 401 yields EmptyException and, for every path except token renewal, also
                    // posts a CityChangedEvent.
                    if(code == 401 ) {
                        String errorUrl = response.a().a().a().a().toString();
                        bwn.c(">>> Error url %s", errorUrl);
                        error = new EmptyException();

                        // a failed token renewal must not trigger another renewal
                        if(!errorUrl.contains("token/renew")) {
                            NewLeadApplication.getInstance().getEventBus().d(new CityChangedEvent());
                        }

                    } else if (code >= 400 && code < 500){
                        error = new LessonException("Client error");
                    } else if (code >= 500 && code < 600) {
                        error = new ResourceException("Server error");
                    }
                    else {
                        // Codes outside 401 and 400–599 are thrown from call instead of being
                        // emitted.
                        throw new RuntimeException(errorBody);
                    }

                    resultsObservable = brx.b(error);
                }
            }
            return resultsObservable;
        }
}
