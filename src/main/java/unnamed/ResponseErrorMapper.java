/*
 * Stateless flatMap function for server responses. A response whose isOK is false is logged and
 * turned into an error Observable whose Throwable carries the response message. Any other response
 * is re-emitted unchanged as a single item, so downstream onError sees only failed responses.
 */
package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;
import rx.Observable;
import rx.functions.Func1;

final class ResponseErrorMapper implements Func1<BaseResponse, Observable<? extends BaseResponse>> {

    private static final ResponseErrorMapper instance = new ResponseErrorMapper();

    private ResponseErrorMapper() {
    }

    public static Func1<BaseResponse, Observable<? extends BaseResponse>>
    getInstance() {
        return instance;
    }

    @Override
    public Observable<? extends BaseResponse> call(BaseResponse response) {
        Observable<? extends BaseResponse> observable;

        if (!response.isOK()) {
            String message = response.getMessage();
            Logger.error(">>> Error message : " + message);

            observable = Observable.error(new Throwable(message));
        } else {
            observable = Observable.just(response);
        }

        return observable;
    }
}
