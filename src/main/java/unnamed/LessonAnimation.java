/*
 * Lesson end animations, each pairing an icon drawable, an animation file name and a duration in
 * milliseconds; Done plays for 2000 ms, the others for 600 ms.
 */
package unnamed;

import com.ef.english24_7.R;

public enum LessonAnimation {

    Unlock(R.drawable.ic_lesson_end_unlock, "unlock.json", 600),
    Redo(R.drawable.ic_lesson_complete_checked, "completed.json", 600),
    Done(R.drawable.ic_thumb_up, "thumb_up.json", 2000);

    private final int iconRes;
    private final String animationFile;
    private int durationMs;

    LessonAnimation(int iconRes, String animationFile, int durationMs) {
        this.iconRes = iconRes;
        this.animationFile = animationFile;
        this.durationMs = durationMs;
    }

}
