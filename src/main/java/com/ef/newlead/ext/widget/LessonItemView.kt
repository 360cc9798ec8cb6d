/*
 * Lesson card that inflates its own layout and shows one LessonViewData: image with background
 * color, name, stars when completed, and a lock when locked. An available lesson also gets a next
 * arrow and a darker shadow. bind must run before setLoadingProgress, because updateIndicators
 * reads the lateinit model. During a download, the progress bars replace the arrow of an available
 * lesson or the stars of a completed one, and reaching 100 restores them.
 */
package com.ef.newlead.ext.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.ef.english24_7.R
import com.ef.newlead.ui.view.StarsView
import com.ef.newlead.ui.widget.FontTextView
import com.dorrilia.shadowlib.RoundLinerLayoutNormal
import unnamed.LessonViewData
import unnamed.setVisible

class LessonItemView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var elevationNormal: Int
    private lateinit var model: LessonViewData
    private var shadowDy: Int

    init {
        elevationNormal = context.resources.getDimensionPixelSize(R.dimen.lesson_item_elevation_normal)
        shadowDy = context.resources.getDimensionPixelSize(R.dimen.lesson_item_shadow_dy)

        // attachToRoot true adds the layout as children of this frame, so every findViewById below
        // searches it.
        LayoutInflater.from(context).inflate(R.layout.view_lesson_item, this, true)
    }

    private fun setTargetItem(target: Boolean) {
        setVisible(findViewById<ImageView>(R.id.img_next), target)

        // Available lessons get the dark shadow color, all others the light one.
        val shadowColor = if (target) context.resources.getColor(R.color.lesson_item_shadow_dark) else context.resources.getColor(R.color.lesson_item_shadow_light)
        val roundLayout = findViewById<RoundLinerLayoutNormal>(R.id.shadow_parent)
        roundLayout.updateShadow(shadowColor = shadowColor)
    }

    fun bind(model: LessonViewData) {
        this.model = model

        val image = findViewById<ImageView>(R.id.lesson_category_image)
        image.setImageResource(model.img)

        val textView = findViewById<FontTextView>(R.id.text_lesson)
        textView.setText(model.name)

        val stars = findViewById<StarsView>(R.id.lesson_stars)
        setVisible(stars, model.isCompleted)

        findViewById<StarsView>(R.id.lesson_stars).setStars(model.score)

        val parent = findViewById<FrameLayout>(R.id.image_parent)
        // The image container's background must be a GradientDrawable or this cast throws; its
        // fill takes the lesson color.
        val parentBg = parent.background as GradientDrawable
        parentBg.setColor(model.imageBackgroundColor)

        val lockIcon = findViewById<ImageView>(R.id.img_lock)
        setVisible(lockIcon, model.locked)

        // The arrow and shadow follow isAvailable alone, independent of locked.
        setTargetItem(model.isAvailable)
    }

    /**
     * Toggles both progress bars together but leaves the arrow and stars as they are.
     */
    fun setLoadingStatus(loading: Boolean) {
        val progressView = findViewById<ProgressBar>(R.id.progress_loading_bar)
        setVisible(progressView, loading)

        val downloadingProgressView = findViewById<ProgressBar>(R.id.downloading_progressbar)
        setVisible(downloadingProgressView, loading)

    }

    fun setLoadingProgress(progress: Int) {

        var progressView = findViewById<ProgressBar>(R.id.progress_loading_bar)

        if (progressView.visibility != View.VISIBLE) {
            findViewById<ProgressBar>(R.id.progress_loading_bar).visibility = View.VISIBLE
        }

        val downloadingProgressView = findViewById<ProgressBar>(R.id.downloading_progressbar)

        // Only the downloading bar carries the value; the loading bar is just made visible.
        downloadingProgressView.progress = progress
        updateIndicators(true)

        // At 100 or more, both bars hide and the arrow or stars return. For example, 40 keeps the
        // bars up and 100 clears them.
        if (progress >= 100) {
            progressView = findViewById(R.id.progress_loading_bar)
            setVisible(progressView, false)

            setVisible(findViewById<ProgressBar>(R.id.downloading_progressbar), false)

            updateIndicators(false)

        }
    }

    private fun updateIndicators(visible: Boolean) {
        // An available lesson hides its arrow while loading; otherwise a completed one hides its
        // stars, and a lesson that is neither changes nothing.
        if (model.isAvailable) {
            setVisible(findViewById<ImageView>(R.id.img_next), !visible)
        } else if (model.isCompleted) {
            setVisible(findViewById<StarsView>(R.id.lesson_stars), !visible)
        }
    }

    /**
     * Routes every visibility change in this class through the imported View extension.
     */
    private fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
}
