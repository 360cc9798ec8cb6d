// App class absent from the first commit: the icon and localized texts that LessonItem shows for one lesson type.
package unnamed;

public final class LessonStyle {
    final int iconRes;
    final String title;
    /**
     * Both endings are null for a style built without them.
     */
    final String learnedEnding;
    final String videoEnding;

    LessonStyle(int iconRes, String title) {
        this(iconRes, title, null, null);
    }

    LessonStyle(int iconRes, String title, String learnedEnding, String videoEnding) {
        this.iconRes = iconRes;
        this.title = title;
        this.learnedEnding = learnedEnding;
        this.videoEnding = videoEnding;
    }
}
