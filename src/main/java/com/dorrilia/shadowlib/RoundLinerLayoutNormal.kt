/*
 * A LinearLayout whose background is a rounded, shadowed drawable. The constructor reads styled
 * attributes into the private fields, falling back to resource dimensions and colors, and then
 * calls updateBackground. updateBackground passes every field to
 * ShadowDrawables.createShadowDrawable and installs the result as the view background.
 * updateShadow replaces any subset of the fields and rebuilds the background. A new field value
 * only reaches the screen through one of these two rebuild paths.
 */
package com.dorrilia.shadowlib

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

class RoundLinerLayoutNormal : LinearLayout {

  private var shadowBackgroundColor = Color.WHITE
  /**
   * No styled attribute sets this, so it stays CENTER unless updateShadow changes it.
   * ShadowDrawables uses it to pick the vertical padding.
   */
  private var gravity = Gravity.CENTER
  private var elevation = 0
  private var shadowRadius = 0
  private var shadowColor = 0
  private var insetHorizontal = 0
  private var insetVertical = 0
  private var shadowDx = 0f
  private var shadowDy = 0f

  /**
   * Read-only view of the elevation in pixels, reflecting the last updateShadow call.
   */
  val currElevation: Int
    get() = elevation

  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
  ) : super(context, attrs, defStyleAttrs) {
    // Without attrs, all fields keep their initializers: elevation, radius and insets are 0, and
    // shadowColor 0 is fully transparent in ARGB.
    if (attrs != null) {
      val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLinerLayoutNormal)
      elevation = ta.getDimensionPixelSize(
        R.styleable.RoundLinerLayoutNormal_rll_elevation,
        context.resources.getDimensionPixelSize(R.dimen.elevation)
      )
      shadowRadius = ta.getDimensionPixelSize(
        R.styleable.RoundLinerLayoutNormal_rll_shadow_radius,
        context.resources.getDimensionPixelSize(R.dimen.radius_corner)
      )
      shadowColor = ta.getColor(
        R.styleable.RoundLinerLayoutNormal_rll_shadow_color,
        context.resources.getColor(R.color.shadowColor)
      )
      shadowBackgroundColor = ta.getColor(
        R.styleable.RoundLinerLayoutNormal_rll_shadow_bkg_color,
        Color.WHITE
      )
      // Both insets default to the resolved elevation, so with an 8px elevation and no inset
      // attributes the shape is drawn 8px inside every edge.
      insetHorizontal = ta.getDimensionPixelSize(
        R.styleable.RoundLinerLayoutNormal_rll_inset_horizontal,
        elevation
      )
      insetVertical = ta.getDimensionPixelSize(
        R.styleable.RoundLinerLayoutNormal_rll_inset_vertical,
        elevation
      )
      shadowDx = ta.getDimensionPixelSize(R.styleable.RoundLinerLayoutNormal_rll_shadow_dx, 0)
        .toFloat()
      shadowDy = ta.getDimensionPixelSize(R.styleable.RoundLinerLayoutNormal_rll_shadow_dy, 0)
        .toFloat()
      // The TypedArray is recycled only after the last read, because it must not be used once
      // recycled.
      ta.recycle()
    }

    // This runs even when attrs is null, so an instance built in code still gets a background made
    // from the defaults.
    updateBackground()
  }

  private fun updateBackground() {
    val backgroundDrawable = ShadowDrawables.createShadowDrawable(
      this,
      shadowBackgroundColor,
      shadowRadius.toFloat(),
      shadowColor,
      elevation,
      gravity,
      insetHorizontal,
      insetVertical,
      shadowDx,
      shadowDy
    )

    setBackground(backgroundDrawable)
  }

  /**
   * Each default is the current field value, so updateShadow(elevation = 12) changes only the
   * elevation. A call with no arguments rebuilds with the values unchanged.
   */
  fun updateShadow(
    shadowBackgroundColor: Int = this.shadowBackgroundColor,
    shadowRadius: Int = this.shadowRadius,
    shadowColor: Int = this.shadowColor,
    elevation: Int = this.elevation,
    gravity: Int = this.gravity,
    insetHorizontal: Int = this.insetHorizontal,
    insetVertical: Int = this.insetVertical,
    shadowDx: Float = this.shadowDx,
    shadowDy: Float = this.shadowDy
  ) {
    this.shadowBackgroundColor = shadowBackgroundColor
    this.shadowRadius = shadowRadius
    this.shadowColor = shadowColor
    this.elevation = elevation
    this.gravity = gravity
    this.insetHorizontal = insetHorizontal
    this.insetVertical = insetVertical
    this.shadowDx = shadowDx
    this.shadowDy = shadowDy
    // The rebuild comes after all nine assignments, so the new drawable sees the complete new set
    // of values.
    updateBackground()
  }
}
