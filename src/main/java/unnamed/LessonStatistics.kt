/*
 * Converts LearningStatistics per-key seconds into lesson-end figures. Four localized labels are
 * loaded through LocaleManager at construction. Keys are read as decimal indexes into templates
 * and mapped to template ids. scoreResult turns a score into a label and a star count.
 */
package unnamed

import android.app.Application
import com.ef.newlead.NewLeadApplication
import com.ef.newlead.data.model.template.BaseTemplate

class LessonStatistics (private val statisticManager: LearningStatistics,
                        private val templates: List<BaseTemplate>) : ContentProvider {
    val timeMinText: String
    val pointsText: String
    val timeSpentText: String
    val totalScoreText: String

    init {
        timeMinText = getSystemText("time_min")
        pointsText = getSystemText("lesson_end_earned_points")
        timeSpentText = getSystemText("lesson_end_spent_time")
        totalScoreText = getSystemText("lesson_end_total_score_is_X")
    }

    fun getStatisticsByTemplateId(): Map<String, Int> {
        val rawValue = statisticManager.keyTimes
        val mappedValue = HashMap<String, Int>()
        // Key "3" maps templates[3].id to its seconds. A non-numeric key throws
        // NumberFormatException and an out-of-range index throws. When two indexes share an id,
        // the one iterated later wins.
        rawValue.forEach { entry ->
            val templateIndex = entry.key.toInt()
            val templateId = templates.get(templateIndex).id
            val spentSeconds = entry.value
            mappedValue[templateId] = spentSeconds
        }
        return mappedValue
    }

    fun getTotalPoints(): Int {
        // Adds up the recorded seconds across all keys; an empty map gives 0.
        return statisticManager.keyTimes.values.sum()
    }


    private fun getSystemText(key: String): String {
        val application: Application = NewLeadApplication.getInstance()
        val localeManager: LocaleManager = LocaleManager.getInstance()
        val result = localeManager.translate(application,
            key)
        return result
    }

    fun scoreResult(score: Int): Pair2<String, Int> {
        // Thresholds are checked from the top: 95 gives outstanding and 3, 80 gives excellent and
        // 2, 75 gives good and 1, and 59 or any negative gives oops and 0.
        val result = when {
            score >= 90 -> Pair2(getSystemText("lesson_outstanding"), 3)
            score >= 80 -> Pair2(getSystemText("lesson_excellent"), 2)
            score >= 60 -> Pair2(getSystemText("lesson_good"), 1)
            else -> Pair2(getSystemText("lesson_oops"), 0)
        }
        return result
    }

    companion object
}
