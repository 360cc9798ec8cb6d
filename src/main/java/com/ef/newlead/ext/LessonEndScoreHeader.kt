/*
 * A ConstraintLayout header that shows a lesson's score with staged animations. bind fills the
 * text views and builds an ordered list of counter targets plus bonus labels; startStarAnimations
 * then plays one to three star drawables and afterwards starts the counters. The score counter
 * climbs through animatedValues one step at a time: each step's end action (counterRunnable) may
 * fade in a bonus label, then sends message 255 to AnimHandler, which starts the next step from
 * the previous target. The field index is shared by counterRunnable, AnimHandler and
 * getAnimationStartValue, and bind must run before startStarAnimations because stars and the
 * targets come from it.
 */
package com.ef.newlead.ext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.ef.english24_7.R
import com.ef.newlead.NewLeadApplication
import com.ef.newlead.data.model.databean.LessonEndBean
import com.ef.newlead.ui.widget.CounterView
import com.ef.newlead.ui.widget.FontTextView

import java.util.ArrayList
import java.util.Locale

import unnamed.LessonStatistics
import unnamed.Logger
import unnamed.SpeechMatcher
import unnamed.UiUtils

class LessonEndScoreHeader @JvmOverloads constructor(context: Context,
                           attrs: AttributeSet? = null,
                           defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var viewModel: LessonStatistics
    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private lateinit var animHandler: AnimHandler
    /**
     * End action for every score counter step; rebuilt by startCounters and reattached by
     * AnimHandler before each later step.
     */
    private var counterRunnable: Runnable? = null
    /**
     * Runs once, after the last counter step and its optional scale pulse finish.
     */
    var animationEndCallback: Runnable? = null
    private var hasBonus = false

    /**
     * Never reassigned in this class, so star 1 starts at once and the other stars are offset only
     * by starStagger.
     */
    private var baseDelay = 0L
    /**
     * Position in animatedValues of the step currently animating; counterRunnable advances it and
     * AnimHandler reads it.
     */
    private var index = 0

    private var score = 0
    private var questionCount = 0
    private var totalPoints = 0
    private var stars = 0

    private val scaleUp = 1.1f
    private val scaleDown = 1/scaleUp
    private val counterDuration = 1500
    private val finalDuration = 2000
    private val starStagger = 200L

    private val starDuration = 1000
    private val fadeDuration = 750L

    private val highlightColor = Color.parseColor("#358fc5")
    private val defaultColor = Color.BLACK

    /**
     * Ordered counter targets; bonusTexts holds the labels shown between steps.
     */
    private val animatedValues = ArrayList<Int>()
    private val bonusTexts = ArrayList<String>()

    private var messageFormat = ""
    private var scoreLevel = ""

    init {
        setup()
    }

    /**
     * Gives the longer finalDuration only to the last step of a bonus run that climbs by at least
     * 100; e.g. targets [100, 300, 500] with a bonus: position 2 climbs 200, so it lasts 2000 ms.
     * Only AnimHandler calls this, so step 0 always lasts counterDuration.
     */
    private fun pickDuration(current: Int, previous: Int, position: Int): Int {
        return if (hasBonus && position == animatedValues.size - 1 && (current - previous) >= 100) {
            finalDuration
        } else {
            counterDuration
        }
    }

    private fun setup() {

        animHandler = AnimHandler(this)
        LayoutInflater.from(context).inflate(R.layout.view_lesson_end_header_score, this, true)

        // Waits until the score counter has a real width, removes itself first so the
        // requestLayout below does not re-run it, then widens the counter to fit "999" plus
        // padding plus 4 dp so its width stays fixed as the digits grow.
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val score = findViewById<CounterView>(R.id.scoreCounterView)
                if (score.width > 0) {
                    findViewById<CounterView>(R.id.scoreCounterView).viewTreeObserver.removeOnGlobalLayoutListener(
                            layoutListener)
                    val measuredWidth = findViewById<CounterView>(R.id.scoreCounterView).paint.measureText("999").toInt() + findViewById<CounterView>(
                            R.id.scoreCounterView).paddingLeft + findViewById<CounterView>(
                            R.id.scoreCounterView).paddingRight
                    Logger.log(">>>  measured text 999 width : %d", measuredWidth)
                    findViewById<CounterView>(
                            R.id.scoreCounterView).width = measuredWidth + UiUtils.dpToPixels(context, 4)
                    findViewById<CounterView>(R.id.scoreCounterView).requestLayout()
                }
            }
        }
        findViewById<CounterView>(R.id.scoreCounterView).viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // The debug trigger appears only for the uat package in a debug build; tapping it binds
        // sample data and replays the whole animation.
        if (context.packageName == "com.ef.english24_7.uat" && NewLeadApplication.isDebugBuild()) {
            with(findViewById<TextView>(R.id.animateDebug)) {
                visibility = View.VISIBLE
                setOnClickListener {
                    bind(99,
                         100,
                         LessonStatistics(NewLeadApplication.getInstance().trackerHelper, ArrayList()),
                         LessonEndBean("all_done", 200, 500, 100))
                    startStarAnimations()
                }
            }
        }
    }

    /**
     * Called at the end of each counter step. On the last step it fades out a visible bonus label;
     * with a bonus it also pulses the counter to 1.1x and back before restoring the colour and
     * running the callback, otherwise it restores the colour at once.
     */
    private fun onAnimationCompleted(position: Int, counter: CounterView) {
        Logger.log(">>> anim completed")
        val isLast = position == animatedValues.size - 1
        // hide bonus text
        if (isLast) {
            if (findViewById<FontTextView>(R.id.bonus_number).visibility == View.VISIBLE) {
                fadeOut(findViewById<FontTextView>(R.id.bonus_number))
            }
        }

        if (isLast && hasBonus) {
            counter.animate().scaleX(scaleUp).scaleY(scaleUp).withEndAction {
                counter.animate().scaleX(1f).scaleY(1f).withEndAction {
                    counter.setTextColor(defaultColor)
                    animationEndCallback?.run()
                }
            }
        } else {
            counter.setTextColor(defaultColor)
            if (isLast) animationEndCallback?.run()
        }
    }

    /**
     * Returns this so the caller can chain startStarAnimations.
     */
    fun bind(score: Int, questionCount: Int, viewModel: LessonStatistics, data: LessonEndBean): LessonEndScoreHeader {

        this.score = score
        this.questionCount = questionCount
        this.viewModel = viewModel
        // scoreResult gives the level text and the star count, which later selects the branch in
        // startStarAnimations.
        val (level, stars) = viewModel.scoreResult(questionCount)
        this.scoreLevel = level
        this.stars = stars
        this.messageFormat = viewModel.totalScoreText

        findViewById<TextView>(R.id.earned_pts).text = viewModel.pointsText
        findViewById<TextView>(R.id.time_spent).text = viewModel.timeSpentText
        findViewById<TextView>(R.id.time_unit).text = viewModel.timeMinText
        findViewById<FontTextView>(R.id.score_level).text = scoreLevel

        if (stars == 0) {
            findViewById<FontTextView>(R.id.score_msg).setTextColor(
                    context.resources.getColor(R.color.gray_score_text))
        } else {
            findViewById<FontTextView>(R.id.score_msg).setTextColor(
                    context.resources.getColor(R.color.color_pass_score_text))
        }

        findViewById<FontTextView>(R.id.score_msg).text = SpeechMatcher.createLegalLink(
                String.format(
                        messageFormat, questionCount), "*", null)

        // Cleared so that binding again replaces the earlier targets rather than appending to
        // them.
        bonusTexts.clear()
        animatedValues.clear()

        // This local shadows the field set above; the time counter later animates to the field,
        // which holds the bind argument.
        val score = data.basePoints
        val points = data.points
        val bonus = data.bonusPoints

        // Example: basePoints 100, points 300, bonus 200 with a multiple gives targets [100, 300,
        // 500] and labels ["x3", "+200"]; the multiplier uses integer division. Without a multiple
        // the same data gives [300, 500] and ["+200"].
        if (data.hasMultiple()) {
            animatedValues.add(score)
            animatedValues.add(points)
            bonusTexts.add(String.format(Locale.ENGLISH, "x%d", points/score))

        } else {
            animatedValues.add(points)
        }

        totalPoints = points + bonus

        // Reset to false when there is no bonus, so a rebind cannot keep an earlier bonus.
        if (bonus > 0) {
            hasBonus = true
            animatedValues.add(totalPoints)
            bonusTexts.add(String.format(Locale.ENGLISH, "+%d", bonus))
        } else {
            hasBonus = false
        }

        return this
    }

    private fun startCounters() {

        // Restarts the sequence from the first target, so start below is 0.
        index = 0

        // Trace with [100, 300, 500]: step 0 ends and "x3" fades in, then step 1 runs from 100 to
        // 300; "+200" fades in and step 2 runs from 300 to 500; the last step fades the label,
        // pulses and calls back. index then becomes 3, and AnimHandler ignores that message, which
        // ends the chain.
        counterRunnable = Runnable {
            onAnimationCompleted(index, findViewById<CounterView>(R.id.scoreCounterView))
            // A label index of at most 1 matches the two possible labels; with no label the next
            // step waits 500 ms instead of a fade.
            if (index <= 1 && bonusTexts.size > index) {
                findViewById<FontTextView>(R.id.bonus_number).text = bonusTexts[index]
                fadeIn(findViewById<FontTextView>(R.id.bonus_number), Runnable {
                    index++
                    animHandler.sendEmptyMessage(255)
                })
            } else {
                index++
                animHandler.sendEmptyMessageDelayed(255, 500)
            }
        }

        val start = getAnimationStartValue().toFloat()
        val end = animatedValues[index].toFloat()

        with(findViewById<CounterView>(R.id.scoreCounterView)) {
            text = "0"
            setFormat("%.0f")
            setOnEndAction(counterRunnable)
            setTextColor(highlightColor)
            animateFromTo(start, end, counterDuration)
        }

        with(findViewById<CounterView>(R.id.timeCounterView)) {
            text = "0"
            setFormat("%.0f")
            // The time counter starts 100 ms after the score counter and climbs to the score field
            // in a single run.
            animHandler.postDelayed(Runnable { animateTo(score.toFloat()) }, 100)
        }
    }

    /**
     * Each step starts where the previous one ended, so the counter keeps climbing instead of
     * dropping back to 0.
     */
    private fun getAnimationStartValue(): Int = if (index == 0) 0 else animatedValues[index - 1]


    /**
     * Sets a fresh AnimatedVectorDrawable on v1 and starts it after delay; v1 stays invisible
     * until a third of starDuration later. With delay 200 the drawable starts at 200 ms and
     * appears at 533 ms.
     */
    private fun animateStar(v1: ImageView, v2: ImageView, delay: Long = baseDelay) {
        val star = resources.getDrawable(R.drawable.animated_vector_star,
                                         context.theme) as AnimatedVectorDrawable
        v1.setImageDrawable(star)
        animHandler.postDelayed(Runnable { star.start() }, delay)
        v1.visibility = View.INVISIBLE
        animHandler.postDelayed(Runnable { v1.visibility = View.VISIBLE }, starDuration / 3 + delay)
    }

    /**
     * The counters start once the last star has had a full starDuration. With three stars, the
     * stars start at 0, 200 and 400 ms and the counters at 1400 ms; with zero stars, delay stays 0
     * and the counters start at once.
     */
    fun startStarAnimations() {

        var delay = 0L
        val task: Runnable = Runnable { startCounters() }
        when (stars) {
            1 -> {
                animateStar(
                        findViewById<ImageView>(R.id.star1_animate_view),
                        findViewById<ImageView>(R.id.star1))
                delay = baseDelay + starDuration
            }
            2 -> {
                animateStar(
                        findViewById<ImageView>(R.id.star1_animate_view),
                        findViewById<ImageView>(R.id.star1))
                animateStar(
                        findViewById<ImageView>(R.id.star2_animate_view),
                        findViewById<ImageView>(R.id.star2),
                        baseDelay + starStagger)
                delay = baseDelay + starStagger + starDuration
            }
            3 -> {
                animateStar(
                        findViewById<ImageView>(R.id.star1_animate_view),
                        findViewById<ImageView>(R.id.star1))
                animateStar(
                        findViewById<ImageView>(R.id.star2_animate_view),
                        findViewById<ImageView>(R.id.star2),
                        baseDelay + starStagger)
                animateStar(
                        findViewById<ImageView>(R.id.star3_animate_view),
                        findViewById<ImageView>(R.id.star3),
                        baseDelay + 2 * starStagger)
                delay = baseDelay + 2 * starStagger + starDuration
            }
        }

        animHandler.postDelayed(task, delay)
    }

    /**
     * Ends in GONE, so onAnimationCompleted's visibility check skips the fade on a later run.
     */
    private fun fadeOut(v: View) {
        with(v) {
            visibility = View.VISIBLE
            alpha = 1f
            animate().alpha(0f)
                    .setDuration(fadeDuration)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .withEndAction { visibility = View.GONE }
                    .start()
        }
    }

    /**
     * Starts transparent and half its own height lower, then slides up into place. The counter
     * sequence continues only when endAction runs.
     */
    private fun fadeIn(v: View, endAction: Runnable?) {
        with(v) {
            visibility = View.VISIBLE
            val height = height
            alpha = 0f
            translationY = (height / 2).toFloat()
            animate().alpha(1f)
                    .translationY(0f)
                    .setDuration(fadeDuration)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .withEndAction { endAction?.run() }
                    .start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelled before super so that no handler work or end action touches the view after it
        // leaves the window.
        cancelAnimations()
        super.onDetachedFromWindow()
    }

    /**
     * Clears the score counter's end action so it no longer drives a next step, cancels the view
     * animators on the three views, and drops every pending runnable and message from the handler.
     */
    private fun cancelAnimations() {
        if (findViewById<CounterView>(R.id.scoreCounterView) != null) {
            findViewById<CounterView>(R.id.scoreCounterView).setOnEndAction(null)
            findViewById<CounterView>(R.id.scoreCounterView).animate().cancel()
        }
        findViewById<CounterView>(R.id.timeCounterView).animate().cancel()
        findViewById<FontTextView>(R.id.bonus_number).animate().cancel()
        animHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Uses the Looper of the thread that creates it, which is the view's thread. On message 255 it
     * animates the next target while index is still inside animatedValues, reattaching
     * counterRunnable so the chain keeps going.
     */
    class AnimHandler constructor(private val host: LessonEndScoreHeader) : Handler() {

        override fun handleMessage(msg: Message?) {
            if (msg != null && msg.what == 255) {
                if (host.index < host.animatedValues.size) {
                    with(host.findViewById<CounterView>(R.id.scoreCounterView)!!) {
                        setOnEndAction(host.counterRunnable)
                        setTextColor(host.highlightColor)
                        val start = host.getAnimationStartValue()
                        val end = host.animatedValues[host.index]
                        animateFromTo(start.toFloat(),
                                      end.toFloat(),
                                      host.pickDuration(end, start, host.index))
                    }
                }
            }
        }
    }

}
