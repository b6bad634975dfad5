/*
 * Loads cover images into ImageViews through one Picasso instance. A cover URL is first passed to
 * ScaledImageUrlProvider with the requested width and height. When no URL is given, a fallback
 * drawable is shown. coverDimensions gives the height that keeps a source's aspect ratio at a
 * chosen width.
 */
package fi.selbenix.booklibraryui.imageloading

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.picassotransformations.BlurTransformation
import fi.selbenix.common.IntSize
import fi.selbenix.common.ui.ScaledImageUrlProvider
import java.net.URL

internal class CoverImageLoading(private val picasso: Picasso) {
    fun loadCover(
        imageUrl: URL?,
        view: ImageView,
        width: Int,
        height: Int,
        targetWidth: Int? = null,
        targetHeight: Int? = null,
        @DrawableRes fallbackDrawable: Int = R.drawable.booklibraryui_missing_cover,
    ) {
        if (imageUrl != null) {
            val scaledImageUrl = ScaledImageUrlProvider.scaledImageUrl(imageUrl.toString(), width, height, scale = 1)
            val requestCreator = picasso.load(scaledImageUrl)
            // Picasso resizes only when both target sizes are given. Otherwise the scaled URL's
            // image is shown as delivered.
            if (targetWidth != null && targetHeight != null) {
                requestCreator.resize(targetWidth, targetHeight)
            }
            requestCreator.into(view)
        } else {
            picasso.load(fallbackDrawable).into(view)
        }
    }

    fun loadBlurredCover(context: Context?, imageUrl: URL?, view: ImageView, width: Int, height: Int) {
        // With no context or no URL, nothing is requested and the view keeps whatever it already
        // shows.
        if (context != null && imageUrl != null) {
            val scaledImageUrl = ScaledImageUrlProvider.scaledImageUrl(imageUrl.toString(), width, height, scale = 1)
            picasso.load(scaledImageUrl).transform(BlurTransformation(context)).into(view)
        }
    }

    fun loadImage(imageUrl: String?, width: Int, view: ImageView) {
        if (imageUrl == null) return
        // A height of 0 tells Picasso to derive the height from the width while keeping the aspect
        // ratio.
        picasso.load(imageUrl).resize(width, 0).into(view)
    }

    fun coverDimensions(targetWidth: Int, sourceWidth: Int, sourceHeight: Int): IntSize {
        // Example: target 300 with a 600x900 source gives scale 0.5 and height 450. Fractional
        // heights are truncated.
        val scale = targetWidth.toFloat() / sourceWidth
        val targetHeight = (sourceHeight * scale).toInt()
        return IntSize(targetWidth, targetHeight)
    }
}
