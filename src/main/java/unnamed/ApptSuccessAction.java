/*
 * Processes a loaded appointment response for ApptManager: the ApptInfo inside the Response is
 * applied to the manager first, so the event and callback that follow see the updated state.
 */
package unnamed;

import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * Handles a successfully loaded appointment info response.
 */
final class ApptSuccessAction implements Action1 {

    private final ApptManager owner;
    private final boolean notifyEvent;
    private final ApptManager.ApptCallback callback;

    private ApptSuccessAction(ApptManager owner, boolean notifyEvent, ApptManager.ApptCallback callback) {
        this.owner = owner;
        this.notifyEvent = notifyEvent;
        this.callback = callback;
    }

    public static Action1 create(ApptManager apptManager, boolean notifyEvent, ApptManager.ApptCallback callback) {
        return new ApptSuccessAction(apptManager, notifyEvent, callback);
    }

    @Override
    public void call(Object _obj) {
        // Expects a Response whose data is an ApptInfo; any other type fails the cast.
        Response t = (Response) _obj;

        Logger.verbose(">>> doOnNext precessing Appt BookingInfo ...");
        ApptInfo apptInfo = (ApptInfo) t.getData();
        owner.applyApptInfo(apptInfo);
        Logger.verbose(">>> appt info updated complete");

        // The event is posted only when notifyEvent is false, which loadApptInfo passes for full,
        // non-lightweight loads.
        if (!notifyEvent) {
            String status = apptInfo.getCode();
            owner.getEventBus().post(new BookedAppointmentEvent(status));
        }

        if (callback != null) {
            callback.onSuccess(apptInfo);
        }
    }

}
