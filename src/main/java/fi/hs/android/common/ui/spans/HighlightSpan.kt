/*
 * Fills a rectangle behind a text range in the builder's color, from the given top down to the
 * baseline plus the canvas paint's descent.
 */
package fi.hs.android.common.ui.spans

import android.graphics.Canvas
import android.graphics.Paint

class HighlightSpan(builder: Builder) : CustomSpan(builder) {

  override fun draw(
      canvas: Canvas,
      canvasPaint: Paint,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      baseline: Int
  ) {
      canvas.drawRect(
          left.toFloat(),
          top.toFloat(),
          right.toFloat(),
          baseline.toFloat() + canvasPaint.fontMetricsInt.descent,
          paint
      )
  }

    /**
     * Only color is configurable, through the shared color() extension.
     */
    class Builder : CustomSpan.Builder() {

    fun build(): HighlightSpan = HighlightSpan(this)
  }
}
