/*
 * Builds a display model for a lesson from a LessonItem and swaps the lesson type for a background
 * color. isAvailable is true only for lessons that are neither completed nor locked.
 */
package unnamed

import android.graphics.Color
import android.support.annotation.DrawableRes

data class LessonViewData(
    @DrawableRes val img: Int,
    val name: String,
    val score: Int,
    val isCompleted: Boolean,
    val imageBackgroundColor: Int,
    val locked: Boolean) {

    val isAvailable: Boolean
        get() = !isCompleted && !locked

    companion object {

        /**
         * Matches the exact type string, so unknown types or different casing fall back to white.
         * ROLEPLAY and VIDEO_LESSON share one color.
         */
        private fun colorForLessonType(lessonType: String): Int {
            return when (lessonType) {
                "FINAL_TASK"          -> Color.parseColor("#f2ee9d")
                "EXPRESSIONS" -> Color.parseColor("#c3e2ff")
                "GRAMMAR"              -> Color.parseColor("#f6d1dc")
                "SPEAKING"            -> Color.parseColor("#cce9f2")
                "ROLEPLAY"         -> Color.parseColor("#dccaea")
                "VOCABULARY"        -> Color.parseColor("#c8d4d6")
                "VIDEO_LESSON"      -> Color.parseColor("#dccaea")
                else                                 -> Color.WHITE
            }
        }

        /**
         * Passes the LessonItem values straight through, except lessonType, which becomes the
         * color from colorForLessonType.
         */
        fun create(data: LessonItem): LessonViewData {
            return LessonViewData(data.iconRes,
                    data.name,
                    data.score,
                    data.isComplete,
                    colorForLessonType(data.lessonType),
                    data.isLocked)
        }
    }
}
