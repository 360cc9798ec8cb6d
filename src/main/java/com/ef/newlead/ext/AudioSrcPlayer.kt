/*
 * A compound audio-player view that inflates one of two layouts and switches its sound icon
 * between a static background, a looping frame animation and a spinning progress bar. The
 * constructor reads styled attributes, inflates the chosen layout and caches the icon's and
 * parent's original backgrounds so setAnimating(false) can put them back. All lookups cast without
 * checks (except one), so the layouts must contain sound_image, text_parent, play_text and
 * loading_progressbar.
 */
package com.ef.newlead.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.ef.english24_7.R

class AudioSrcPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var initBkgDrawable: Drawable
    /**
     * Restored by setAnimating(false); setPlayerComponentBkg replaces it.
     */
    private lateinit var initFullBkgDrawable: Drawable
    private lateinit var rotateAnimation: RotateAnimation

    private var useAnimationBackground: Boolean = true
    /**
     * 0 selects view_audio_listen; any other value selects view_audio_text_item.
     */
    private var mode:Int = 0
    private var layoutRes:Int = R.layout.view_audio_listen

    /**
     * Holds a drawable resource id, not a color; it is applied to text_parent while animating.
     */
    var animationBackgroundColor: Int = R.drawable.bg_rounded_corners_solid_gray
        set(value) {
            field = value
        }


    var tintColor: Int = Color.BLACK
        set(value) {
            field = value
            // Only sound_image is null-checked; play_text is cast directly.
            if ((this.findViewById(R.id.sound_image) as ImageView?) != null) {
                (this.findViewById(R.id.sound_image) as ImageView).backgroundTintList = ColorStateList.valueOf(value)
            }
            (this.findViewById(R.id.play_text) as TextView).setTextColor(value)
        }
    var playText: String = ""
        set(value) {
            field = value
            (this.findViewById(R.id.play_text) as TextView).text = value
        }

    lateinit var progressBar: ProgressBar

    /**
     * Attributes are read before initViews because layoutRes decides what gets inflated.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AudioSrcPlayer, defStyleAttr, 0)

            // Indices 1 and 0 are positions in the AudioSrcPlayer styleable array; for example,
            // mode 2 falls to the else branch.
            mode = a.getInt(1, 0)
            layoutRes = when (mode) {
                0 -> R.layout.view_audio_listen
                1 -> R.layout.view_audio_text_item
                else -> R.layout.view_audio_text_item
            }
            useAnimationBackground = a.getBoolean(0, true)

            a.recycle()

        }
        initViews()
        // Assigned only after inflation, since the view exists only then.
        progressBar = findViewById(R.id.loading_progressbar) as ProgressBar
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(layoutRes, this, true)

        initBkgDrawable = (findViewById(R.id.sound_image) as ImageView).background
        initFullBkgDrawable = (findViewById(R.id.text_parent) as LinearLayout).background


        // Spins two full turns around the view's centre every 1200 ms, forever, at constant speed,
        // so there is no easing at each restart.
        rotateAnimation = RotateAnimation(0.0f, 720.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            fillAfter = true
            interpolator = LinearInterpolator()
            duration = 1200
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }

    fun setPlayerComponentBkg(bkgRes: Int) {
        initFullBkgDrawable = context.getDrawable(bkgRes)
        (findViewById(R.id.text_parent) as LinearLayout).background = initFullBkgDrawable
    }

    fun setLoading(loading: Boolean) {
        (findViewById(R.id.loading_progressbar) as ProgressBar).bringToFront()
        if (loading) {
            (findViewById(R.id.sound_image) as ImageView).visibility = View.GONE
            (findViewById(R.id.loading_progressbar) as ProgressBar).visibility = View.VISIBLE
            (findViewById(R.id.loading_progressbar) as ProgressBar).startAnimation(rotateAnimation)
        } else {
            (findViewById(R.id.loading_progressbar) as ProgressBar).clearAnimation()
            (findViewById(R.id.loading_progressbar) as ProgressBar).rotation = 0.0f
            (findViewById(R.id.loading_progressbar) as ProgressBar).visibility = View.GONE
            (findViewById(R.id.sound_image) as ImageView).visibility = View.VISIBLE
        }
    }

    fun setAnimating(status: Boolean) {
        if (status) {
            (findViewById(R.id.sound_image) as ImageView).setBackgroundResource(R.drawable.anim_frame_image)
            val frameAnimation = (findViewById(R.id.sound_image) as ImageView).background as AnimationDrawable

            if (useAnimationBackground) {
                (findViewById(R.id.text_parent) as LinearLayout).background = context.getDrawable(animationBackgroundColor)
            }

            frameAnimation.isOneShot = false
            frameAnimation.start()
            (findViewById(R.id.sound_image) as ImageView).setImageDrawable(null)

        } else {

            if (useAnimationBackground && useAnimationBackground){
                (findViewById(R.id.text_parent) as LinearLayout).background = initFullBkgDrawable
            }

            val drawable: Drawable = (findViewById(R.id.sound_image) as ImageView).background
            // The icon is stopped and restored only while it still holds the animation, so calling
            // this without a prior setAnimating(true) leaves it unchanged.
            if (drawable is AnimationDrawable) {
                drawable.stop()
                (findViewById(R.id.sound_image) as ImageView).background = initBkgDrawable
            }

        }
    }
}
