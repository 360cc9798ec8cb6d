/*
 * Turns the body of one grammar activity into an ordered list of ContentItem for display. init
 * loads the lesson through LessonManager and takes the activity at activityIndex as a
 * GrammarTemplate. buildElements then walks the body in order: "p" gives an optional bold
 * HeaderText followed by MarkdownText, "hr" gives Separator, and "visual" gives Highlights.
 * Elements of any other type are skipped. Styling goes through SpeechMatcher, and color names
 * resolve to color resources from the context.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.TextUtils
import com.ef.english24_7.R
import com.ef.newlead.data.model.databean.Lesson
import com.ef.newlead.data.model.template.GrammarTemplate
import com.ef.newlead.data.model.template.MarkdownElement

/**
 * Builds the content items of a grammar activity within a lesson.
 */
class GrammarPageContent constructor(
  private val context: Context,
  private val lessonId: String,
  private val activityIndex: Int
) :
    ContentProvider {

  private var lesson: Lesson
  private var grammarTemplate: GrammarTemplate

  init {
    lesson = LessonManager.getInstance().getLesson2(lessonId)
    // The cast throws ClassCastException when the activity is not a GrammarTemplate, and an index
    // out of range throws during construction.
    grammarTemplate = lesson.activities[activityIndex] as GrammarTemplate
  }

  fun buildElements(): MutableList<ContentItem> {
    val result = mutableListOf<ContentItem>()

    grammarTemplate.body.forEach { element ->
      when (element.type) {
        "p" -> {
          // A non-empty header is added before the paragraph text. A null or empty header only
          // skips the header, and the text is still processed.
          if (!TextUtils.isEmpty(element.header)) {
            val header = element.header
            val styledText = SpeechMatcher.createFontSpan(
                header,
                context.getString(R.string.font_name_bold)
            )
            result.add(HeaderText(styledText))

            addTextElement(element, result)
          } else {
            addTextElement(element, result)
          }
        }

        "hr" -> result.add(Separator)

        "visual" -> {
          val items = element.groups

          val elements = mutableListOf<HighlightElement>()

          items.forEach {
            // Groups without a description get color 0 and an empty note, so colorFromName runs
            // only for described groups.
            if (it.description != null) {
              elements.add(
                  HighlightElement(
                      colorFromName(it.color),
                      it.original,
                      it.description
                  )
              )
            } else {
              elements.add(HighlightElement(0, it.original, ""))
            }
          }

          result.add(Highlights(elements))
        }
      }
    }
    return result
  }

  private fun addTextElement(
    element: MarkdownElement,
    result: MutableList<ContentItem>
  ) {
    // rawText alone gates the output: if it is empty nothing is added, even when text is set.
    // Otherwise text is preferred, and rawText is used only when text is null.
    if (!TextUtils.isEmpty(element.rawText)) {
      val text = if (element.text == null) {
        element.rawText
      } else {
        element.text
      }
      result.add(MarkdownText(styleText(text!!)))
    }
  }

  private fun styleText(content: String): Spannable {
    // Styling is delegated to SpeechMatcher.buildStyledText with "*", false and the bold and light
    // font names. The result is cast to Spannable.
    val builder = SpeechMatcher.buildStyledText(
        content,
        "*",
        false,
        context.getString(R.string.font_name_bold),
        context.getString(R.string.font_light)
    )
    return builder as Spannable
  }

  private fun colorFromName(value: String?): Int {
    val color: Int

    if (value != null) {
      // Matching is case-sensitive. "green" resolves color_correct_answer, while "Green", "yellow"
      // or null all give Color.BLACK.
      color = when (value) {
        "red" -> resolveColor(R.color.color_wrong_answer)
        "green" -> resolveColor(R.color.color_correct_answer)
        "blue" -> resolveColor(R.color.color_recorder_activated)
        else -> Color.BLACK
      }
    } else {
      color = Color.BLACK
    }
    return color
  }

  private fun resolveColor(resId: Int): Int {
    return context.resources.getColor(resId)
  }
}
