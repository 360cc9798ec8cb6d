/*
 * Builds a background from a ShapeDrawable with rounded corners, a fill color and a paint shadow
 * layer. The shape is wrapped in a one-layer LayerDrawable that insets it from the bounds. As a
 * side effect it switches the given view to a software layer.
 */
package com.dorrilia.shadowlib

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.View

object ShadowDrawables {
  fun createShadowDrawable(
    view: View,
    color: Int,
    cornerRadius: Float,
    shadowColor: Int,
    elevation: Int,
    gravity: Int,
    insetHorizontal: Int,
    insetVertical: Int,
    shadowDx: Float,
    shadowDy: Float
  ): Drawable {
    // The eight values are the x and y radius for each of the four corners, all set equal.
    val radii = floatArrayOf(
      cornerRadius, cornerRadius,
      cornerRadius, cornerRadius,
      cornerRadius, cornerRadius,
      cornerRadius, cornerRadius
    )
    val padding = Rect()
    padding.left = elevation
    padding.right = elevation
    // Gravity decides which vertical side gets double padding. TOP doubles the top; BOTTOM and any
    // other value, including combined flags, double the bottom. For example, elevation 6 with TOP
    // gives left 6, top 12, right 6, bottom 6.
    when (gravity) {
      Gravity.CENTER -> {
        padding.top = elevation
        padding.bottom = elevation
      }
      Gravity.TOP -> {
        padding.top = elevation * 2
        padding.bottom = elevation
      }
      Gravity.BOTTOM -> {
        padding.top = elevation
        padding.bottom = elevation * 2
      }
      else -> {
        padding.top = elevation
        padding.bottom = elevation * 2
      }
    }

    val backgroundDrawable = ShapeDrawable()
    backgroundDrawable.setPadding(padding)
    val paint = backgroundDrawable.paint
    paint.color = color
    // The shadow blur radius equals the elevation, and shadowDx and shadowDy shift the shadow from
    // the shape.
    paint.setShadowLayer(elevation.toFloat(), shadowDx, shadowDy, shadowColor)
    view.setLayerType(
      View.LAYER_TYPE_SOFTWARE,
      paint
    )    // Adds support for shadows using Software Rendering

    backgroundDrawable.shape =
        RoundRectShape(radii, null, null)
    val layerDrawable = LayerDrawable(arrayOf(backgroundDrawable as Drawable))
    val horizontalInset = insetHorizontal
    val verticalInset = insetVertical
    // The insets shrink layer 0 inside the LayerDrawable bounds on each side, which leaves room
    // around the filled shape for the shadow.
    layerDrawable.setLayerInset(
      0,
      horizontalInset,
      verticalInset,
      horizontalInset,
      verticalInset
    ) // change this to resize the background
    return layerDrawable
  }
}
