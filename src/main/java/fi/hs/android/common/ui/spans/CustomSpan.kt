/*
 * Base for spans that paint themselves on a canvas with their own Paint, whose color comes from a
 * builder at construction; subclasses supply draw().
 */
package fi.hs.android.common.ui.spans

import android.graphics.Canvas
import android.graphics.Paint

abstract class CustomSpan(builder: Builder) {

  val paint = Paint()

    abstract fun draw(
        canvas: Canvas,
        canvasPaint: Paint,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        baseline: Int
    )

    init {
        builder.color?.let { paint.color = it }
    }

    abstract class Builder {
        internal var color: Int? = null
    }
}

/**
 * Returns the receiver typed as T, so calls chain on subclass builders before build().
 */
fun <T : CustomSpan.Builder> T.color(color: Int): T = apply {
    this.color = color
}
