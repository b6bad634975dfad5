/*
 * Color helpers: a brightness test, resource and theme-attribute lookups, and factories for the
 * ColorAttrOrRes wrappers.
 */
package com.fenravo.android

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Weights the color channels by perceived brightness; the color is light when the result is at least half.
 */
fun isColorLight(@ColorInt color: Int): Boolean {
  // The three weights sum to 1.0, so pure white scores exactly 1.0.
  val redLinear: Double = Color.red(color) * 0.299
  val greenLinear: Double = Color.green(color) * 0.587
  val blueLinear: Double = Color.blue(color) * 0.114

  // (0; 255) -> (0; 1)
  val sumComponents: Double = (redLinear + greenLinear + blueLinear) / 255

  // Pure red scores 255 * 0.299 / 255 = 0.299, so it counts as dark; mid grey 128 scores about
  // 0.502 and counts as light.
  return sumComponents >= 0.5
}

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(this, id)

@ColorInt
fun Context.colorFromAttr(@AttrRes attr: Int): Int {
  val typedValue = TypedValue()
  // Passing true follows references, so data holds the final value and not a reference id.
  theme.resolveAttribute(attr, typedValue, true)
  return typedValue.data
}

fun attrToColorAttrOrRes(@AttrRes attr: Int): ColorAttrWrapper {
  return ColorAttrWrapper(attr)
}

fun colorResToColorAttrOrRes(@ColorRes res: Int): ColorResWrapper {
  return ColorResWrapper(res)
}
