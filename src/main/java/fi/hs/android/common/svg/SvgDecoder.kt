package fi.hs.android.common.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Picture
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.Target
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

/**
 * Glide decoder that renders a parsed SVG into an opaque Bitmap. The bitmap size comes from the
 * rendered picture, not directly from the requested width and height.
 */
class SvgDecoder : ResourceDecoder<SVG, Bitmap> {

    override fun handles(source: SVG, options: Options): Boolean = true

    override fun decode(source: SVG, width: Int, height: Int, options: Options): Resource<Bitmap> {
        val picture =
            if (width != Target.SIZE_ORIGINAL && height != Target.SIZE_ORIGINAL) {
                options.get(DownsampleStrategy.OPTION)?.let { scaleSvg(source, it, renderWidth = width, renderHeight = height) }
                    ?: source.renderToPicture()
            } else {
                source.renderToPicture()
            }

        val bitmap =
            Bitmap.createBitmap(
                picture.width,
                picture.height,
                Bitmap.Config.ARGB_8888,
            )

        // ARGB_8888 bitmaps start fully transparent. Filling with white first makes transparent
        // parts of the SVG come out white.
        Canvas(bitmap).apply {
            Paint()
                .apply {
                    color = Color.WHITE
                    style = Paint.Style.FILL
                }
                .let(::drawPaint)

            drawPicture(picture)
        }

        return SimpleResource(bitmap)
    }

    /*
     * This is very annoying procedure
     * But to properly scale svg in grid cells we need to do a lot of calculation:
     *
     * 1. Scale the svg to the requested width and height with the given downsample strategy
     * 2. Position svg to center based on width and height
     * 3. Compute scale percentage that can be passed to SVG render options
     */
    @Suppress("MagicNumber")
    fun scaleSvg(svg: SVG, strategy: DownsampleStrategy, renderWidth: Int, renderHeight: Int): Picture {
        // Assumed non-null. SvgLoader sets a view box when the document has none.
        val viewBox = svg.documentViewBox

        val viewBoxWidth = viewBox.width()
        val viewBoxHeight = viewBox.height()

        // For example, a 200x100 view box in a 100x100 cell gives 0.5 with fit-center and 1.0 with
        // center-crop.
        val scaleFactor =
            strategy.getScaleFactor(
                viewBox.width().toInt(),
                viewBox.height().toInt(),
                renderWidth,
                renderHeight,
            )

        val resultWidth = viewBoxWidth * scaleFactor
        val resultHeight = viewBoxHeight * scaleFactor

        // Capping keeps the picture within the requested size. Rounding up keeps a fractional
        // width from losing a pixel.
        val cappedWidth = minOf(resultWidth.ceilToInt(), renderWidth)
        val cappedHeight = minOf(resultHeight.ceilToInt(), renderHeight)

        // This is the share of the scaled image that fits, and it is 1 when nothing is cut. With
        // center-crop above, the width is 100/200 = 0.5, so the view box becomes x = left + 50
        // with width 100, the middle half.
        val cappedHorizontalScalePercentage = cappedWidth / resultWidth
        val cappedVerticalScalePercentage = cappedHeight / resultHeight

        // start our composing picture on requested width and height limitations
        // svg renderer will scale the drawing automatically
        return svg.renderToPicture(
            cappedWidth,
            cappedHeight,
            RenderOptions.create()
                .viewBox(
                    // then offset the drawing to find the center of our surface
                    viewBox.left + (1 - cappedHorizontalScalePercentage) * viewBoxWidth / 2,
                    viewBox.top + (1 - cappedVerticalScalePercentage) * viewBoxHeight / 2,
                    // set cappedHeight and width to viewport to get requested scale percentage
                    viewBoxWidth * cappedHorizontalScalePercentage,
                    viewBoxHeight * cappedVerticalScalePercentage,
                ),
        )
    }
}
