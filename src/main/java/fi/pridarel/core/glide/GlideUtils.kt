/*
 * An ImageView extension that loads a URL with Glide and fit-centres the image. It uses the same
 * drawable as both placeholder and error image, and fades in through DrawableCrossFadeFactory2. An
 * IllegalArgumentException thrown while starting the load is logged instead of propagated.
 */
package fi.pridarel.core.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import fi.pridarel.core.base.utils.logging.ExceptionHandler

public fun ImageView.setImageUrl(
    url: String,
    withCrossfade: Boolean = true,
    @DrawableRes placeholderImage: Int = 0,
) {
    try {
        Glide
            .with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .fitCenter()
                    .placeholder(placeholderImage)
                    .error(placeholderImage)
            )
            .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory2(withCrossfade)))
            .into(this)
    } catch (e: IllegalArgumentException) {
        ExceptionHandler.logUncategorizedError("setImageUrl", e)
    }
}
