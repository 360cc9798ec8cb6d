/*
 * Error handler for the missing-audio request in RolePlayPresenter.getAudioFile: one shared
 * stateless instance posts StatusEvent(false) on the application event bus, whatever the error.
 */
package unnamed;

import com.ef.newlead.NewLeadApplication;
import rx.functions.Action1;

final class MissingAudioErrorCallback implements Action1 {

    private static final MissingAudioErrorCallback instance = new MissingAudioErrorCallback();

    private MissingAudioErrorCallback() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewLeadApplication.getInstance().getEventBus().post(new StatusEvent(false));
    }
}
