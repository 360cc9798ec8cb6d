// App class absent from the first commit: posted when a lesson download fails; carries the ids of the lessons involved.
package unnamed;

import java.util.List;

public class DownloadFailedEvent extends BaseEvent {
    private final List<String> lessonIds;

    public DownloadFailedEvent(List<String> lessonIds) {
        this.lessonIds = lessonIds;
    }

    @Override
    protected String describeFields() {
        return super.describeFields() + ", lessonIds=" + lessonIds;
    }
}
