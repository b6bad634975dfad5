package fi.hs.android.common.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.fenravo.android.extensions.gone
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.model.Picture
import info.ljungqvist.yaol.Observable

interface PictureLoader {

  /**
   * Read at call time by updateImageUrl, so each load uses the latest RemoteConfig value.
   */
  val remoteConfigComponent: Observable<RemoteConfig>

  fun loadPicture(view: ImageView, picture: Picture?)
  fun loadGalleryPicture(view: View, media: Media?, articleId: String?, userIsEntitled: Boolean?)

  /**
   * Loads the picture, or hides the view when there is no picture.
   */
  fun loadPictureOrGone(view: ImageView, picture: Picture?) {

    // A null picture sets GONE; with a picture, visibility is left to loadPicture.
    picture?.let { loadPicture(view, it) } ?: view.gone()
  }

  /**
   * @param imageUrlPlaceholder Optional custom placeholder image to replace the default
   */
  fun updateImageUrl(
    view: ImageView,
    imageUrl: String?,
    imageUrlPlaceholder: Drawable?
  ) = updateImageUrlImpl(
    remoteConfig = remoteConfigComponent.value,
    view = view,
    imageUrl = imageUrl,
    placeholder = imageUrlPlaceholder
  )

  /**
   * Load a picture into to fill width of view while respecting the aspect ratio
   */
  fun loadPictureFill(view: ImageView, picture: Picture?)

  /**
   * Load a picture by the height of the view
   */
  fun loadPictureByHeight(view: ImageView, picture: Picture?)
}
