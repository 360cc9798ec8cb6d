/*
 * Shrinks the font until the text fits the padded content area, searching between a 12sp floor and
 * the last requested size. Each setter for text, size, typeface, caps or line limits records its
 * value and calls refitText. refitText measures the area, copies the paint and applies the size
 * that binarySearchSize finds, using sizeTester's trial layouts. Nothing is fitted until
 * construction ends and the width is positive, so onSizeChanged usually triggers the first fit.
 */
package com.ef.newlead.ext.widget

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.support.v7.widget.AppCompatTextView
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

class AutoResizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Trial copy of the paint, so testing sizes leaves the drawn paint alone; it is recopied on
     * each refit to pick up typeface and caps.
     */
    private var textPaint: TextPaint? = null
    /**
     * False while the superclass constructor calls the overridden setters, so refitText ignores
     * them until fields and paint exist.
     */
    private var initialized = false
    private var lineSpacingMult: Float = 1f
    private var lineSpacingAdd: Float = 0.toFloat()
    private var maxTextSize: Float = 0.toFloat()
    private var minTextSize: Float = 0.toFloat()
    private val textBounds = RectF()
    private var autoSizeEnabled: Boolean = true
    /**
     * unlimitedLines (-1) means no limit; 1 selects the single-line measurement in checkFit.
     */
    private var lineLimit: Int = 0
    private var availableWidth: Int = 0

    /** Checks word break.  */
    fun isWordBreak(endChar: Char, nextChar: Char): Boolean {
        // A wrap is accepted only after a space or hyphen; nextChar is not examined.
        return endChar == ' ' || endChar == '-'
    }

    init {
        val res = getResources()
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, res.getDisplayMetrics())
        maxTextSize = super.getTextSize()
        textPaint = TextPaint(paint)
        // Keep a line limit already set while the super constructor ran
        if (lineLimit == 0) {
            lineLimit = unlimitedLines
        }
        initialized = true
    }

    override fun setAllCaps(allCaps: Boolean) {
        super.setAllCaps(allCaps)
        refitText()
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        refitText()
    }

    override fun setTextSize(size: Float) {
        // Only the upper bound is stored; the shown size comes from the fit.
        maxTextSize = size
        refitText()
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        lineLimit = maxlines
        refitText()
    }

    override fun getMaxLines(): Int {
        return lineLimit
    }

    override fun setSingleLine() {
        super.setSingleLine()
        lineLimit = 1
        refitText()
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        if (singleLine) {
            lineLimit = 1
        } else {
            lineLimit = unlimitedLines
        }
        refitText()
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        lineLimit = lines
        refitText()
    }

    override fun setTextSize(unit: Int, size: Float) {
        val c = getContext()
        val r: Resources
        if (c == null) {
            r = Resources.getSystem()
        } else {
            r = c.getResources()
        }
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics())
        refitText()
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        lineSpacingMult = mult
        lineSpacingAdd = add
    }

    /**
     * Sets the lower text size limit and refits the text.
     */
    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        refitText()
    }

    private fun refitText() {
        if (!initialized || !autoSizeEnabled) {
            return
        }

        val targetSize = minTextSize.toInt()
        // Both sizes exclude compound padding, so drawables and padding shrink the fitting area.
        val height = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop()
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()
        if (availableWidth <= 0) {
            return
        }
        textBounds.right = availableWidth.toFloat()
        textBounds.bottom = height.toFloat()
        textPaint = TextPaint(paint)
        applyFittedSize(targetSize)
    }

    private fun applyFittedSize(targetSize: Int) {
        // The search covers the floor up to one below maxTextSize, in whole pixels. Going through
        // super avoids the override, which would overwrite maxTextSize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, binarySearchSize(targetSize, maxTextSize.toInt(), sizeTester, textBounds).toFloat())
    }

    private val sizeTester: SizeTester = object : SizeTester {
        private val bounds = RectF()

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun checkFit(targetSize: Int, availableSpace: RectF): Int {
            val paint = textPaint!!
            paint.textSize = targetSize.toFloat()
            val text: String
            val transfer = transformationMethod
            if (transfer != null) {
                text = transfer.getTransformation(getText(), this@AutoResizeTextView).toString()
            } else {
                text = getText().toString()
            }

            val result: StaticLayout
            if (lineLimit != 1) {
                // Calculate static layout
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = StaticLayout.Builder.obtain(text, 0, text.length, paint, availableWidth)
                            .setLineSpacing(lineSpacingAdd, lineSpacingMult)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setIncludePad(true)
                            .build()
                } else {
                    result = StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                            lineSpacingMult, lineSpacingAdd, true)
                }
                // Too many lines counts as too big, pushing the search to smaller sizes.
                if (lineLimit != unlimitedLines && result.getLineCount() > lineLimit) {
                    return 1
                }
                bounds.bottom = result.getHeight().toFloat()
                var maxWidth = -1
                // Check if the line is word break.
                for (index in 0..result.lineCount - 1) {
                    val lineEnd = result.getLineEnd(index)
                    // A wrap inside a word, on any line but the last, also counts as too big.
                    if (index < result.lineCount - 1 && lineEnd > 0 &&
                            !isWordBreak(text[lineEnd - 1], text[lineEnd])) {
                        return 1
                    }

                    if (maxWidth < result.getLineRight(index) - result.getLineLeft(index)) {
                        maxWidth = result.getLineRight(index).toInt() - result.getLineLeft(index).toInt()
                    }
                }
                bounds.right = maxWidth.toFloat()
            } else {
                // A single line skips wrapping: its height is one line of font spacing and its
                // width is the full text width.
                bounds.bottom = paint.getFontSpacing()
                bounds.right = paint.measureText(text)
            }
            bounds.offsetTo(0f, 0f)
            // Example: a 200 by 80 area with a layout 180 wide and 90 tall fails on height,
            // returning 1.
            return if (availableSpace.contains(bounds)) {
                -1
            } else {
                1
            }
        }
    }

    /**
     * Binary check the available text sizes in the available space.
     */
    private fun binarySearchSize(low: Int, high: Int, sizeTester: SizeTester,
                                 availableSpace: RectF): Int {
        var low = low
        var bestFit = low
        var key = high - 1
        var midValCmp: Int
        while (low <= key) {
            // ushr binds looser than +, so this is (low + key) ushr 1, a midpoint that stays
            // non-negative even if the sum overflows.
            val mid = low + key ushr 1
            midValCmp = sizeTester.checkFit(mid, availableSpace)
            if (midValCmp < 0) {
                // Example with low 12 and high 20: key is 19. 15 fits, so low becomes 16. 17
                // fails, so key and bestFit become 16. 16 fits, so low becomes 17, the loop stops,
                // and the result is 16.
                bestFit = low
                low = mid + 1
            } else if (midValCmp > 0) {
                key = mid - 1
                bestFit = key
            } else {
                return mid
            }
        }
        return bestFit
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int,
                               after: Int) {
        super.onTextChanged(text, start, before, after)
        refitText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Refits only on a real size change; this is usually the first moment a positive width is
        // known.
        if (w != oldw || h != oldh) {
            refitText()
        }
    }

    /** Interface for testing the text size.  */

    private interface SizeTester {
        /**
         * **@param suggestedSize** Size of text to be tested
         * **@param availableSpace** available space in which text must fit
         * **@return** an integer < 0 if after applying `suggestedSize` to
         * text, it takes less space than `availableSpace`, > 0
         * otherwise
         */
        fun checkFit(suggestedSize: Int, availableSpace: RectF): Int
    }

    companion object {
        private var unlimitedLines: Int = -1
    }

}
