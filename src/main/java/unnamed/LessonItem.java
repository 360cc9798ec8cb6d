/*
 * Builds list entries for lessons. fromLesson fills one from a HomeLesson, taking the icon and
 * display name from buildStyle (not done), the title and lock, completion and score state from the
 * lesson, and an image URL built on a CDN base read from preferences. fromType builds an entry
 * from only a type string, using buildEndingStyle for a white or end icon, the title and the two
 * ending texts. All texts come through localize, so they follow the current LocaleManager
 * translation. getType reports 0 for every entry.
 */
package unnamed;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonItemInfo;

import java.io.File;

public class LessonItem implements TypedItem {

    private String id;    // lesson id
    private String name;
    private String learnedEnding, videoEnding;
    private String title;
    private String lessonType;    // lesson type
    private String imageUrl;
    private boolean selected, locked, complete;
    private int score;
    /**
     * Package-private, unlike the other fields.
     */
    int iconRes;

    public LessonItem() {}

    public static LessonItem fromLesson(HomeLesson lesson) {
        LessonItem item = new LessonItem();
        LessonItemInfo itemInfo = lesson.getLesson();
        String lessonType = itemInfo.getLessonType();
        final LessonStyle style = resolveStyle(lessonType);
        item.iconRes = style.iconRes;
        item.name = style.title;
        item.title = itemInfo.getTitle();
        item.selected = false;
        item.locked = lesson.isLocked();
        String baseURL = NewLeadApplication
                .getInstance().getPreferences()
                .getString("baseCDNURL", "");
        // The URL is the stored base followed by the lesson id, a path separator and the image
        // name; e.g. id 12 and image a.png append "12/a.png" on Android.
        item.imageUrl = baseURL + itemInfo.getId() + File.separator + itemInfo.getImage();

        item.complete = lesson.isComplete();
        item.id = lesson.getLesson().getId();
        item.score = lesson.getScore();
        item.lessonType = lessonType;
        return item;
    }

    public static LessonItem fromType(String lessonType) {
        LessonItem item = new LessonItem();
        final LessonStyle style = buildEndingStyle(lessonType);
        item.iconRes = style.iconRes;
        item.name = style.title;
        item.learnedEnding = style.learnedEnding;
        item.videoEnding = style.videoEnding;
        item.lessonType = lessonType;
        return item;
    }

    /**
     * Always asks for the not-done icon set.
     */
    public static LessonStyle resolveStyle(String type) {
        return buildStyle(type, false);
    }

    /**
     * Switching on a null type throws NullPointerException; unknown types get the generic icon and
     * name whether or not done is set, and ROLEPLAY and VIDEO_LESSON share one style.
     */
    public static LessonStyle buildStyle(String type, boolean done) {
        int res;
        String name;
        switch (type) {
            case "EXPRESSIONS":
                res = done ? R.drawable.ic_intro_expressions : R.drawable.ic_category_expressions;
                name = localize("lesson_type_expressions");
                break;
            case "FINAL_TASK":
                res = done ? R.drawable.ic_intro_final_task : R.drawable.ic_type_final_task;
                name = localize("lesson_type_final_task");
                break;
            case "GRAMMAR":
                res = done ? R.drawable.ic_intro_grammar : R.drawable.ic_type_grammar;
                name = localize("lesson_type_grammar");
                break;
            case "SPEAKING":
                res = done ? R.drawable.ic_intro_speaking : R.drawable.ic_type_speaking;
                name = localize("lesson_type_speaking");
                break;
            case "VOCABULARY":
                res = done ? R.drawable.ic_intro_vocabulary : R.drawable.ic_type_vocabulary;
                name = localize("lesson_type_vocabulary");
                break;
            case "ROLEPLAY":
            case "VIDEO_LESSON":
                res = done ? R.drawable.ic_intro_roleplay : R.drawable.ic_type_roleplay;
                name = localize("lesson_type_roleplay");
                break;
            default:
                res = R.drawable.ic_lesson_others;
                name = localize("lesson_type_other");
                break;
        }
        return new LessonStyle(res, name);
    }

    /**
     * FINAL_TASK, SPEAKING and ROLEPLAY/VIDEO_LESSON reuse their video-ending key for the learned
     * ending; every other branch, including the default, has its own learned-ending key.
     */
    public static LessonStyle buildEndingStyle(String type) {
        final int res;
        final String title;
        final String learnedEnding;
        final String videoEnding;
        switch (type) {
            case "EXPRESSIONS":
                res = R.drawable.ic_lesson_end_expressions_white;
                title = localize("lesson_type_expressions");
                learnedEnding = localize("lesson_type_expressions_ending_learned");
                videoEnding = localize("lesson_type_expressions_ending_video");
                break;
            case "FINAL_TASK":
                res = R.drawable.ic_type_final_task_white;
                title = localize("lesson_type_final_task");
                learnedEnding = localize("lesson_type_final_task_ending_video"); // no learned ending
                videoEnding = localize("lesson_type_final_task_ending_video");
                break;
            case "GRAMMAR":
                res = R.drawable.ic_type_grammar_white;
                title = localize("lesson_type_grammar");
                learnedEnding = localize("lesson_type_grammar_ending_learned");
                videoEnding = localize("lesson_type_grammar_ending_video");
                break;
            case "SPEAKING":
                res = R.drawable.ic_type_speaking_white;
                title = localize("lesson_type_speaking");
                learnedEnding = localize("lesson_type_speaking_ending_video"); // no learned ending
                videoEnding = localize("lesson_type_speaking_ending_video");
                break;
            case "VOCABULARY":
                res = R.drawable.ic_lesson_end_vocabulary;
                title = localize("lesson_type_vocabulary");
                learnedEnding = localize("lesson_type_vocabulary_ending_learned");
                videoEnding = localize("lesson_type_vocabulary_ending_video");
                break;
            case "ROLEPLAY":
            case "VIDEO_LESSON":
                res = R.drawable.ic_type_roleplay_white;
                title = localize("lesson_type_roleplay");
                learnedEnding = localize("lesson_type_roleplay_ending_video"); // no learned ending
                videoEnding = localize("lesson_type_roleplay_ending_video");
                break;
            default:
                res = R.drawable.ic_lesson_others;
                title = localize("lesson_type_other");
                learnedEnding = localize("lesson_type_other_ending_learned");
                videoEnding = localize("lesson_type_other_ending_video");
                break;
        }
        return new LessonStyle(res, title, learnedEnding, videoEnding);
    }

    /**
     * Translates the key through the application instance on every call, so styles built at
     * different times follow the locale in effect then.
     */
    private static String localize(String key) {
        return LocaleManager
                .getInstance()
                .translate(NewLeadApplication.getInstance(), key);
    }

    @Override
    public int getType() {
        return 0;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public LessonItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getId3() {
        return id;
    }

    public String getLearnedEnding() {
        return learnedEnding;
    }

    public int getScore() {
        return score;
    }

    public String getLessonType() {
        return lessonType;
    }
}
