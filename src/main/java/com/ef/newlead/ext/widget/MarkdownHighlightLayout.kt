/*
 * Builds a vertical stack of views from an ordered list of content items: separators become thin
 * grey lines, header and markdown text become black TextViews, and each highlight group becomes a
 * flexbox of underlined substrings followed by numbered note rows. setData walks the items once,
 * appending each view and then adjusting the margins on the layout params the parent assigned.
 * Numbering counts only highlights whose color is not transparent, so a substring's badge and its
 * note's circle show the same number.
 */
package com.ef.newlead.ext.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ef.english24_7.R
import com.google.android.flexbox.FlexboxLayout
import unnamed.ContentItem
import unnamed.HeaderText
import unnamed.Highlights
import unnamed.MarkdownText
import unnamed.Separator
import unnamed.UiUtils

class MarkdownHighlightLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Set in init before any setData call, and used to inflate every highlight row, flexbox and
     * note.
     */
    lateinit var layoutInflater: LayoutInflater

    init {
        initInflater()
    }

    private fun initInflater() {
        orientation = VERTICAL
        layoutInflater = LayoutInflater.from(context)
    }

    fun setData(items: List<ContentItem>) {
        val sectionMargin = UiUtils.dpToPixels(context, 40)
        val headerBottomMargin = UiUtils.dpToPixels(context, 16)
        val smallSectionMargin = context.resources.getDimensionPixelSize(R.dimen.grammar_item_horizontal_margin)
        // Any Highlights item shrinks the gap under every markdown text, not just those beside it;
        // for example, [MarkdownText, Highlights] gives the text smallSectionMargin instead of
        // 40dp.
        val haveHighlighs = items.filterIsInstance<Highlights>().isNotEmpty()
        val markdownBottomMargin = if(haveHighlighs) smallSectionMargin else  sectionMargin
        val padding = UiUtils.dpToPixels(context, 24)

        items.forEach {
            when (it) {
                is Separator -> {
                    val view = View(context).apply {
                        // Inside apply, addView resolves to this layout because a plain View has
                        // none, so the 1dp line attaches itself at MATCH_PARENT width before its
                        // params are adjusted.
                        addView(this, LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPixels(context, 1)))
                        val lp = layoutParams as LayoutParams
                        lp.marginStart = UiUtils.dpToPixels(context, 20)
                        lp.topMargin = 0
                        lp.bottomMargin = sectionMargin
                        setBackgroundColor(this.resources.getColor(R.color.separator_grey))
                    }
                }
                is HeaderText -> {
                    addText(it.text, padding, padding, 0, headerBottomMargin, 12f)
                }
                is MarkdownText -> {
                    addText(it.text, padding, padding, 0, markdownBottomMargin)
                }
                is Highlights -> {
                    val highlights = it.elements
                    // Inflated with no parent so it can be added to this layout below; the row
                    // container inside it has the id markdown.
                    val flexboxLayout = layoutInflater.inflate(R.layout.view_flexlayout_hightlight, null, false)
                    for (i in 0 until highlights.size) {
                        val highlight = highlights[i]
                        val layout = layoutInflater.inflate(R.layout.view_layout_grammar_highlight, null, false)

                        val txtSub = layout.findViewById<TextView>(R.id.textViewSubstring)
                        txtSub.text = highlight.subString

                        val underline = layout.findViewById<View>(R.id.underline)
                        underline.setBackgroundColor(highlight.color)

                        if (highlight.color == Color.TRANSPARENT) {
                            val indicator = layout.findViewById<TextView>(R.id.indicator)
                            indicator.setVisibility(View.INVISIBLE)
                        } else {
                            // The badge number is one plus the colored highlights before this one,
                            // so colors [red, transparent, blue] give badges 1, hidden, 2.
                            var previousColorCount = 0
                            for (j in 0 until i) {
                                if (highlights[j].color != Color.TRANSPARENT) {
                                    previousColorCount += 1
                                }
                            }

                            val indicator = layout.findViewById<TextView>(R.id.indicator)
                            indicator.text = (previousColorCount + 1).toString()
                        }

                        flexboxLayout.findViewById<FlexboxLayout>(R.id.markdown).addView(layout)
                    }
                    addView(flexboxLayout)

                    // addView without params gives the child this layout's default LayoutParams,
                    // so this cast only holds after the addView call.
                    val layoutParams = flexboxLayout.layoutParams as LayoutParams
                    layoutParams.marginStart = smallSectionMargin
                    layoutParams.bottomMargin = sectionMargin

                    var lastView: View? = null
                    var realIndex = 0

                    for (i in 0 until highlights.size) {
                        val highlight = highlights[i]

                        // A note is inflated for every highlight, but only colored ones are
                        // attached and counted, so realIndex stays in step with the badge numbers
                        // above.
                        val notesView = layoutInflater.inflate(R.layout.view_highlight_note, null, false)
                        val orderCircle = notesView.findViewById<TextView>(R.id.order_circle)
                        orderCircle.setBackgroundTintList(ColorStateList.valueOf(highlight.color))

                        val orderCircleTxt = notesView.findViewById<TextView>(R.id.order_circle)
                        orderCircleTxt.text = (realIndex + 1).toString()

                        val txtNote = notesView.findViewById<TextView>(R.id.text_note)
                        txtNote.text = highlight.note
                        if (highlight.color != Color.TRANSPARENT) {
                            realIndex++
                            lastView = notesView
                            addView(notesView)
                            val layoutParamsForNotes = notesView.layoutParams as LayoutParams
                            layoutParamsForNotes.marginStart = smallSectionMargin
                            layoutParamsForNotes.topMargin = UiUtils.dpToPixels(context, 10)
                        }
                    }

                    // Only the last attached note gets the bottom gap, which here is
                    // smallSectionMargin because a Highlights item exists; if no highlight is
                    // colored, no note is added and nothing changes.
                    if (lastView != null) {
                        val lastLayoutParams = lastView.layoutParams as LayoutParams
                        lastLayoutParams.bottomMargin = markdownBottomMargin
                    }


                }
            }
        }
        requestLayout()
    }

    /**
     * Appends a black TextView, then sets margins on the params addView assigned;
     * setTextSize(Float) reads the size as sp, so headers use 12 and markdown the default 20.
     */
    fun addText(text: CharSequence, startMargin: Int, endMargin: Int, topMargin: Int, bottomMargin: Int, textSize: Float = 20f) {
        val predictionTv = TextView(context).apply {
            this.text = text
            this.setTextSize(textSize)
            setTextColor(Color.BLACK)
        }
        addView(predictionTv)
        val lp = predictionTv.layoutParams as LayoutParams
        lp.topMargin = topMargin
        lp.bottomMargin = bottomMargin
        lp.marginStart = startMargin
        lp.marginEnd = endMargin
    }
}
