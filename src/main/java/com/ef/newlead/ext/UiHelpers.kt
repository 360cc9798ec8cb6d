/*
 * Builds custom UI pieces: a snackbar whose stock text is hidden and replaced by an inflated
 * layout, and a MaterialDialog confirmation. The dialog helper reads the default font resource,
 * uses the file name after the first slash as its typeface, and runs the given callback before
 * dismissing on either button.
 */
package com.ef.newlead.ext

import android.app.Activity
import android.support.design.widget.Snackbar
import android.support.design.widget.Snackbar.SnackbarLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ef.english24_7.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

fun makeSnackbar(attachedView: View, layoutId: Int, duration: Int,
                 init: (View) -> Unit): Snackbar {
    val snackbar = Snackbar.make(attachedView, "", duration)
    val snackbarLayout = snackbar.view as SnackbarLayout
    val placeHolder = snackbarLayout.findViewById(R.id.snackbar_text) as TextView
    // The stock text view is made invisible rather than removed, and the custom view is added in
    // front of it at index 0.
    placeHolder.visibility = View.INVISIBLE

    val parent = attachedView.context
    val view = LayoutInflater.from(parent).inflate(layoutId, null)
    // init runs before the view is attached, so callers bind data to the freshly inflated layout
    // here.
    init(view)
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

    // Example: a value of fonts/Bold.ttf gives fontName Bold.ttf; a value with no slash leaves
    // customFont false and no typeface is set.
    if (fontIndex >= 0) {
        // Font path is in the form of $assetFamily/$fileName
        fontName = font.substring(fontIndex + 1)
        customFont = true
    }

    val dialogBuilder = MaterialDialog.Builder(baseActivity)
    with(dialogBuilder) {
        content(content)
        canceledOnTouchOutside(cancelable)
        cancelable(cancelable)
        positiveColor(positiveButtonText)
        negativeColor(negativeButtonText)
        onPositive(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                confirmAction()
                dialog.dismiss()
            }
        })
        onNegative(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                cancelledAction()
                dialog.dismiss()
            }
        })
        if (!title.isNullOrEmpty()) {
            title(title)
        }
        if (customFont) {
            typeface(fontName, fontName)
        }
        // message labels the positive button and positiveMessage the negative one; a null leaves
        // that button without text.
        message?.let { positiveText(it) }
        positiveMessage?.let { negativeText(it) }
        show()
    }


}
