/*
 * Singleton RxJava success action for the feedback request. It casts its argument to BaseResponse,
 * posts a new LocationEvent on the application event bus and logs a debug message.
 */
package unnamed;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.BaseResponse;

import rx.functions.Action1;

final class FeedbackSuccessCallback implements Action1 {
    private static final FeedbackSuccessCallback INSTANCE = new FeedbackSuccessCallback();

    private FeedbackSuccessCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object v) {
        BaseResponse response = (BaseResponse) v;
        NewLeadApplication.getInstance().getEventBus().post(new LocationEvent());
        Logger.debug("Succeeded to submit feedback");
    }
}
