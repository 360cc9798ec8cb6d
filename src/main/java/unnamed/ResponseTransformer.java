/*
 * mapResponse routes each response through ResponseErrorMapper so failures arrive as onError. The
 * double cast restores T. applyOptions subscribes on io, observes on the main thread, then maps.
 */
package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;
import rx.Observable;

public class ResponseTransformer {
    public static <T extends BaseResponse> Observable<T> mapResponse(Observable<T> call) {
        return (Observable<T>) (Observable) call.flatMap(ResponseErrorMapper.getInstance());
    }

    public static <T extends BaseResponse> Observable<T> applyOptions(
            Observable<T> call, SchedulerProvider schedulerProvider) {
        return mapResponse(call.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread()));
    }
}
