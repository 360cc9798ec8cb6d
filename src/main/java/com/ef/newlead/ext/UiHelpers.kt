package com.ef.newlead.ext

import android.app.Activity
import android.support.design.widget.Snackbar
import android.support.design.widget.Snackbar.SnackbarLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ef.english24_7.R
import unnamed.az
import unnamed.bd

/**
 * Builds a snackbar with empty text, hides its default text view and puts the inflated custom
 * layout first in the snackbar layout. init runs before that view is attached.
 */
fun makeSnackbar(attachedView: View, layoutId: Int, duration: Int,
                 init: (View) -> Unit): Snackbar {
    val snackbar = Snackbar.make(attachedView, "", duration)
    val snackbarLayout = snackbar.view as SnackbarLayout
    val placeHolder = snackbarLayout.findViewById(R.id.snackbar_text) as TextView
    // INVISIBLE keeps the space the default text takes up, which GONE would give back.
    placeHolder.visibility = View.INVISIBLE

    val parent = attachedView.context
    // With a null parent, the layout params on the layout's root are ignored.
    val view = LayoutInflater.from(parent).inflate(layoutId, null)
    init(view)
    // Padding is cleared so the custom view reaches the snackbar's edges.
    snackbarLayout.setPadding(0, 0, 0, 0)
    snackbarLayout.addView(view, 0)
    return snackbar
}

fun showConfirmDialog(baseActivity: Activity, content: String, title: String?,
                      message: String?, positiveMessage: String?, cancelable: Boolean,
                      confirmAction: () -> Unit, cancelledAction: () -> Unit,
                      positiveButtonText: Int, negativeButtonText: Int) {

    val font = baseActivity.getString(R.string.font_default)
    val fontIndex = font.indexOf('/')

    var customFont = false
    var fontName = font

    // For example, "fonts/Foo.ttf" gives fontName "Foo.ttf" and customFont true. A value without
    // '/' sets no custom font.
    if (fontIndex >= 0) {
        // Font path is in the form of $assetFamily/$fileName
        fontName = font.substring(fontIndex + 1)
        customFont = true
    }

    val dialogBuilder = bd.a(baseActivity)
    with(dialogBuilder) {
        b(content)
        b(cancelable)
        a(cancelable)
        a(positiveButtonText)
        b(negativeButtonText)
        a(object : bd.j {
            override fun a(dialog: bd, which: az) {
                // The callback runs before the dialog is dismissed.
                confirmAction()
                dialog.dismiss()
            }
        })
        b(object : bd.j {
            override fun a(dialog: bd, which: az) {
                cancelledAction()
                dialog.dismiss()
            }
        })
        if (!title.isNullOrEmpty()) {
            a(title)
        }
        if (customFont) {
            a(fontName, fontName)
        }
        message?.let { c(it) }
        positiveMessage?.let { d(it) }
        c()
    }


}
