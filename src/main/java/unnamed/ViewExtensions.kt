/*
 * Extension helpers that adjust Android views: compound drawables with optional tint, voice input
 * reset, visibility and toolbar title fonts. The bottom bar check is asynchronous. It waits for a
 * layout pass that gives the content frame a height, then answers once through the callback.
 */
package unnamed

import android.graphics.Point
import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.app.FragmentActivity
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import com.ef.newlead.ui.widget.ButtonRecorder
import com.ef.newlead.ui.widget.MicrophoneVolumeView

/**
 * color defaults to opaque white and is applied only when tintEnable is true.
 */
fun TextView.setDrawableAt(@DrawableRes icon: Int, position: DrawablePosition,
                           tintEnable: Boolean = false, @ColorInt color: Int = 0xFFFFFFFF.toInt()) {
    val drawable = context.getDrawable(icon)
    // Bounds must be set by hand, because setCompoundDrawables uses the drawable's existing
    // bounds.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // Only the chosen side gets the drawable; the other three sides are cleared to null.
    when (position) {
        DrawablePosition.LEFT   -> setCompoundDrawables(drawable, null, null, null)
        DrawablePosition.TOP    -> setCompoundDrawables(null, drawable, null, null)
        DrawablePosition.RIGHT  -> setCompoundDrawables(null, null, drawable, null)
        DrawablePosition.BOTTOM -> setCompoundDrawables(null, null, null, drawable)
    }
    if (tintEnable) {
        // Reads the drawable back by ordinal, which matches compoundDrawables' left, top, right,
        // bottom order.
        val relativeDrawable = DrawableCompat.wrap(compoundDrawables[position.ordinal])
        DrawableCompat.setTint(relativeDrawable, color)
    }
}

fun resetVoiceInput(recorder: ButtonRecorder, microphoneView: MicrophoneVolumeView) {
    recorder.reset()
    microphoneView.stopAnimation()
}

/**
 * Checks whether a bottom bar is shown, by comparing the height of the main container with the
 * real screen height
 */
inline fun FragmentActivity.checkBottomBarShown(crossinline callback: (Boolean) -> Unit) {
    val topView = window.findViewById<FrameLayout>(android.R.id.content)
    topView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes that leave the frame at zero height are ignored, and the listener
            // stays registered.
            if (topView.height > 0) {
                // Removed before the callback runs, so the answer is delivered at most once
                // despite later layouts.
                topView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val topHeight = topView.height
                Logger.debug(">>> Top height : %d", topHeight)
                val point = Point()
                // getRealSize gives the full display size without subtracting system decorations.
                windowManager.defaultDisplay.getRealSize(point)
                val screenWidth = point.x
                val screenHeight = point.y
                // For example, a 1794 px frame on a 1920 px screen reports true. A 2000 px frame
                // on a 2160 px screen reports false, since 2000 is not below 1920.
                Logger.debug(">>> Full screen W|H : %d : %d", screenWidth, screenHeight)
                // Reports a bar only when the content height differs from the real screen height
                // and is below 1920 px.
                callback.invoke(
                        topHeight != screenHeight &&
                                topHeight < 1920)
            }
        }
    })
}

fun View.setVisible(visible: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Toolbar.setTitleFont(path: String) {
    // Scans direct children and changes only the first TextView whose text equals the title. With
    // no children or no match, nothing changes.
    for (i in 0..childCount.minus(1)) {
        val view = getChildAt(i)
        if (view is TextView && view.text == title) {
            // A new Typeface is loaded from the assets path on every call.
            view.typeface = Typeface.createFromAsset(context.resources.assets, path)
            break
        }
    }
}
