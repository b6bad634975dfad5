package fi.hs.android.common.databinding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.StateSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.fenravo.android.getColorCompat
import com.fenravo.android.takeIfNoneNull
import com.fenravo.android.extensions.isActivityDestroyedOrFinishing
import fi.hs.android.common.api.config.RemoteConfig
import java.util.UUID

// Loads the image into the provided ImageView using the RemoteConfig to determine the URL.
fun updateImageUrlImpl(
  remoteConfig: RemoteConfig,
  view: ImageView,
  imageUrl: String?,
  placeholder: Drawable?
) {
  // This one drawable is both the Glide placeholder and the fallback shown when there is no URL.
  val placeholderDrawable = placeholder ?: ColorDrawable(
    view.context.getColorCompat(R.color.image_binding_placeholder_color)
  )
  updateImageUrlImpl(
    remoteConfig,
    view,
    imageUrl,
    RequestOptions()
      .placeholder(placeholderDrawable)
  ) {
    setImageDrawable(placeholderDrawable)
  }
}

/**
 * Helper for updating some state based stuff to ImageView. Not to be used for other purposes.
 *
 * @param imageView ImageView to receive image(s)
 * @param imageDefault Default image Url for imageView (@attr/state_default)
 * @param imageActivated Activated image Url for imageView (@attr/state_activated)
 * @param imageWidth Image request width
 * @param imageHeight Image request height
 */
fun updateStateImage(
  imageView: ImageView,
  imageDefault: String?,
  imageActivated: String?,
  imageWidth: Float?,
  imageHeight: Float?
) {

  // Glide refuses to start loads for a destroyed activity, so nothing is loaded then.
  if (imageView.isActivityDestroyedOrFinishing) {
    return
  }

  if (imageDefault == null) {
    // Only the activated image is optional; a missing default throws.
    throw IllegalArgumentException("'app:imageDefault' must be defined")
  }

  /**
   * Tag identifying the latest request, also given to [StateListTargetHandler]
   */
  val tag = UUID.randomUUID()
  // Overwrites any earlier call's tag, so only this call's UUID matches the view.
  imageView.setTag(R.id.tag_image_url, tag)

  /**
   * Placeholder shown while the images are loading.
   */
  val placeholder = ColorDrawable(Color.argb(10, 0, 0, 0))

  // Handler creating the targets for both image default and image activated.
  val requestBuilder = StateListTargetHandler(
    imageView,
    Pair(imageWidth?.toInt(), imageHeight?.toInt())
      .takeIfNoneNull(),
    tag
  )

  // Handle images for STATE_ACTIVATED
  if (imageActivated != null) {
    // The activated target is created before the wildcard one; StateSet.WILD_CARD matches every
    // state.
    Glide.with(imageView.context)
      .load(imageActivated)
      .apply(RequestOptions().placeholder(placeholder))
      .into(
        requestBuilder
          .newTarget(intArrayOf(android.R.attr.state_activated))
      )
  }

  // Load image for STATE_DEFAULT
  Glide.with(imageView.context)
    .load(imageDefault)
    .apply(RequestOptions().placeholder(placeholder))
    .into(requestBuilder.newTarget(StateSet.WILD_CARD))
}

fun updateImageUrlImpl(
  remoteConfig: RemoteConfig,
  view: ImageView,
  imageUrl: String?,
  options: RequestOptions,
  setDefaultDrawable: ImageView.() -> Unit
) {

  if (!view.isActivityDestroyedOrFinishing) {

    // URLs containing "{width}" are resolved through RemoteConfig with the view's measured width,
    // which is 0 before the first measure pass; other URLs are used as given.
    val target: ViewTarget<ImageView, Drawable>? = imageUrl?.let { url ->
      (if (url.contains("{width}")) null else url) ?: remoteConfig.picture.getFinalUrl(
        url,
        view.measuredWidth
      )
    }?.let {
      Glide.with(view.context)
        .load(it)
        .apply(options)
        .into(view)
    }

    // Glide's into returns a target, so this is null only for a null imageUrl.
    if (target == null) {
      setDefaultDrawable(view)
    }
  }
}
