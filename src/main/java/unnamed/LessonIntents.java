/*
 * Builds the Intent that opens one step of a lesson. Every public builder ends in
 * buildLessonIntent, which looks up the lesson through LessonManager, stores the ids and hashes as
 * extras, then picks the screen. An index inside the lesson's activity list selects a screen by
 * that activity's template type, and an index past the end selects the summary screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.TemplateUnsupportedActivity;
import com.ef.newlead.ui.activity.VocabularyActivity;
import com.ef.newlead.ui.activity.lesson.DialogueActivity;
import com.ef.newlead.ui.activity.lesson.GrammarActivity;
import com.ef.newlead.ui.activity.lesson.LessonEndActivity;
import com.ef.newlead.ui.activity.lesson.RoleIntroductionActivity;
import com.ef.newlead.ui.activity.lesson.RolePlayActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;
import com.ef.newlead.ui.activity.lesson.StoryIntroActivity;
import com.ef.newlead.ui.activity.lesson.StoryTellActivity;

import java.util.Locale;

public class LessonIntents {

    public static Intent buildLessonIntent(Context context, String lesson_id, String lessonZipUrl,
            String lessonHash, String mediaHash, int templateIndex) {
        // Extras are written before the lookup, so a missing lesson throws and the half-built
        // Intent is dropped.
        Intent intent = new Intent();
        intent.putExtra("lesson", lesson_id);
        intent.putExtra("lesson_hash", lessonHash);
        intent.putExtra("media_hash", mediaHash);
        intent.putExtra("zip_res", lessonZipUrl);

        Lesson lesson = LessonManager.getInstance().getLesson2(lesson_id);
        if (lesson == null) {
            throw new IllegalStateException(
                    String.format(Locale.ENGLISH, "Lesson %s can't be loaded", lesson_id));
        }

        // With 5 activities, indices 0 to 4 open a template screen and 5 or more open the summary.
        // The index must be non-negative, since it goes straight to get.
        if (templateIndex <= lesson.getActivities().size() - 1) { // lesson
            TemplateType templateType = ((BaseTemplate) lesson.getActivities().get(templateIndex)).getType();

            intent.putExtra("templateIndex", templateIndex);
            switch (templateType) {
                case DialogAudio:
                    // A DialogAudio step of a VOCABULARY lesson opens the vocabulary screen, and
                    // any other DialogAudio step falls through to the dialogue screen below.
                    if (lesson.getLessonType()
                            .equals("VOCABULARY")) {
                        intent.setClass(context, VocabularyActivity.class);
                        break;
                    }
                case Dialog:
                    intent.setClass(context, DialogueActivity.class);
                    // True only for a DialogAudio step that arrives by fall-through, and false for
                    // a plain Dialog.
                    intent.putExtra("audio", TemplateType.DialogAudio.equals(templateType));
                    break;
                case RolePlay:
                case RolePlayAudio:
                    intent.setClass(context, RolePlayActivity.class);
                    break;
                case Story:
                    // V2 users see Story steps in StoryTellActivity. For other users the case
                    // falls through, and the repeated check below sends them to
                    // StoryIntroActivity.
                    if (HomeRouter.isUserV2()) {
                        intent.setClass(context, StoryTellActivity.class);
                        break;
                    }
                case ImageTaskBuilder:
                case AudioGuide:
                    // V2 users end these steps on the lesson end screen, and other users on the
                    // story intro screen.
                    if (HomeRouter.isUserV2()) {
                        intent.setClass(context, LessonEndActivity.class);
                    } else {
                        intent.setClass(context, StoryIntroActivity.class);
                    }
                    break;
                case SentenceBuilder:
                case SentenceBuilderImage:
                case SentenceBuilderAudio:
                    intent.setClass(context, SentenceDynamicRolePlayActivity.class);
                    break;
                case AudioDualRolePlay:
                    intent.setClass(context, RoleIntroductionActivity.class);
                    break;
                case Grammar:
                    intent.setClass(context, GrammarActivity.class);
                    break;
                default:
                    // Template types without a case here open the unsupported-template screen.
                    intent.setClass(context, TemplateUnsupportedActivity.class);
                    break;
            }
        } else { // summary / score page
            // The stored index is one less; for example, index 5 on a 5-activity lesson stores 4,
            // the last activity.
            intent.putExtra("templateIndex", templateIndex - 1);
            if(HomeRouter.isUserV2()){
                intent.setClass(context, LessonEndActivity.class);
            } else {
                intent.setClass(context, ScoreActivity.class);
            }
        }
        return intent;
    }

    public static Intent buildLessonIntentNoZip(Context context, String lesson_id,
                                            String lessonHash, String mediaHash, int templateIndex) {
        // No zip URL is given, so the zip_res extra is null.
        return buildLessonIntent(context, lesson_id, null, lessonHash, mediaHash, templateIndex);
    }

    public static Intent buildRoleIntent(Context context, Lesson lesson, int templateIndex, int roleIndex) {
        Intent intent = buildLessonIntentFor(context, lesson, templateIndex);
        // role_index is added on top of the normal lesson extras.
        intent.putExtra("role_index", roleIndex);
        return intent;
    }

    public static Intent buildLessonIntentFor(Context context, Lesson lesson, int templateIndex) {
        return buildLessonIntentNoZip(context, lesson.getId(), lesson.getHash(), lesson.getMediaHash(), templateIndex);
    }

    public static Intent buildLessonIntentById(Context context, String lesson_id, int templateIndex) {
            // The lesson is looked up here only for its id and hashes, and buildLessonIntent looks
            // it up again.
            Lesson lesson = LessonManager.getInstance().getLesson2(lesson_id);
            if (lesson == null) {
                throw new IllegalStateException(
                        String.format(Locale.ENGLISH, "Lesson %s can't be loaded", lesson_id));
            }
            return buildLessonIntentNoZip(context, lesson.getId(), lesson.getHash(), lesson.getMediaHash(), templateIndex);
    }
}
