package fi.fenravo.snap.app

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.fenravo.android.extensions.getActivity
import com.fenravo.snap.checkedimageview.TagPictureLoader
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.model.Picture
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.common.utils.ImageUtils
import fi.hs.android.news.NewsBindingUtils
import fi.hs.android.news.onArticleClickAction
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging

private val logger = KotlinLogging.logger{}

fun setDataBindingComponent(
  analytics: Analytics,
  componentProvider: ComponentProvider,
  imageUtils: ImageUtils,
  remoteConfigComponent: Observable<RemoteConfig?>,
  urlUtils: UrlUtils
){
  logger.debug{ "setDataBindingComponent" }

  // Data binding adapters get their helpers from this default component, so it must be set before
  // any binding layout is inflated. Each getter builds a new instance on every call.
  DataBindingUtil.setDefaultComponent(object: DataBindingComponent {
    override fun getNewsBindingUtils() = NewsBindingUtils(
      urlUtils = urlUtils,
      onArticleClick = { view, data ->
        onArticleClickAction(
          view.context,
          analytics,
          data
        )
      }
    )

    override fun getPictureLoader() = object: PictureLoader{
      override val remoteConfigComponent = remoteConfigComponent

      override fun loadPicture(view: ImageView, picture: Picture?) =
        imageUtils.setPicture(view, picture)

      override fun loadPictureByHeight(
        view: ImageView,
        picture: Picture?
      ) = imageUtils.setPicture(view, picture, loadMode = ImageUtils.LoadMode.BY_HEIGHT)

      override fun loadPictureFill(
        view: ImageView,
        picture: Picture?
      ) = imageUtils.setPicture(view, picture, loadMode = ImageUtils.LoadMode.FILL)

      override fun loadGalleryPicture(
        view: View,
        media: Media?,
        articleId: String?,
        userIsEntitled: Boolean?
      ) {
        val activity = view.getActivity()

        // A null entitlement counts as not entitled, and no click listener is set in any of these
        // cases.
        if (activity == null || articleId == null || userIsEntitled != true)
          return

        view.setOnClickListener { vv ->
          val intent = componentProvider.createMediaGalleryActivityIntentForNormalArticle(
            context = vv.context,
            articleId = articleId,
            imageId = media?.id
          )
          // The activity found from the view starts the gallery, so the launch happens in that
          // activity's task.
          activity.startActivity(intent)
        }
      }
    }

    override fun getTagPictureLoader() = object: TagPictureLoader {
      override val remoteConfigComponent = remoteConfigComponent
    }
  })
}
