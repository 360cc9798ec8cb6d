/*
 * Colors text with a stored RGB color whose alpha is replaced by a separate alpha value, and can
 * be rebuilt from a Parcel. The superclass writes and reads its own data first, then color and
 * alpha follow in that same order. CREATOR recreates instances through the parcel constructor.
 */
package com.ef.newlead.ext.widget

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class MutableForegroundColorSpan(src: Parcel) : ForegroundColorSpan(src) {

    private var color = 0

    private var alpha = 255

    /**
     * For example, color 0xFF336699 with alpha 128 gives argb(128, 0x33, 0x66, 0x99).
     */
    override fun getForegroundColor(): Int =
        Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
        dest.writeInt(alpha)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = getForegroundColor()
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: SpanCreator = SpanCreator()
    }

    class SpanCreator : Parcelable.Creator<MutableForegroundColorSpan> {
        override fun createFromParcel(parcel: Parcel): MutableForegroundColorSpan {
            return createSpan(parcel)
        }
        override fun newArray(size: Int): Array<MutableForegroundColorSpan?> {
            return createSpanArray(size)
        }
        fun createSpan(parcel: Parcel): MutableForegroundColorSpan {
            return MutableForegroundColorSpan(parcel)
        }
        fun createSpanArray(size: Int): Array<MutableForegroundColorSpan?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Runs after the field initializers above, so the defaults of 0 and 255 are set first and then
     * replaced by the parcel values.
     */
    init {
        color = src.readInt()
        alpha = src.readInt()
    }
}
