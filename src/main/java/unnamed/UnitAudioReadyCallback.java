/*
 * Success handler for the missing-audio request in RolePlayPresenter.getAudioFile: it posts
 * StatusEvent(true) with the lesson id and source name it was created with, so the event names the
 * audio that was requested.
 */
package unnamed;

import com.ef.newlead.NewLeadApplication;
import rx.functions.Action1;

final class UnitAudioReadyCallback implements Action1 {

    private final String sourceFile;
    private final String lessonId;

    private UnitAudioReadyCallback(String lessonId, String sourceFile) {
        this.lessonId = lessonId;
        this.sourceFile = sourceFile;
    }

    public static Action1 create(String lessonId, String sourceFile) {
        return new UnitAudioReadyCallback(lessonId, sourceFile);
    }

    @Override
    public void call(Object o) {
        NewLeadApplication.getInstance().getEventBus().post(new StatusEvent(true, lessonId, sourceFile));
    }
}
