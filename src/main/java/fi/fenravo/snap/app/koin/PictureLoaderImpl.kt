/*
 * Loads pictures into image views through ImageUtils and wires gallery clicks on views. The three
 * loadPicture variants all funnel into updatePicture, differing only in load mode, and the base
 * directory is computed from the view's context on every load. The gallery intent factory and base
 * directory lambda come from the creating component, which ties their results to an edition or an
 * article.
 */
package fi.fenravo.snap.app.koin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.fenravo.android.extensions.activity

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.model.Picture
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.common.utils.ImageUtils
import fi.hs.android.common.utils.ImageUtils.LoadMode.BY_HEIGHT
import fi.hs.android.common.utils.ImageUtils.LoadMode.BY_WIDTH
import fi.hs.android.common.utils.ImageUtils.LoadMode.FILL

import info.ljungqvist.yaol.Observable

internal class PictureLoaderImpl(
    override val remoteConfigComponent: Observable<RemoteConfig>,
    private val galleryActivityIntent: (Activity, String, Media?) -> Intent,
    private val imageUtils: ImageUtils,
    private val pictureBaseDir: (Context) -> PictureBaseDir?
) : PictureLoader {
    override fun loadGalleryPicture(
        view: View,
        media: Media?,
        articleId: String?,
        userIsEntitled: Boolean?
    ) {
        val activity = view.activity
        val intent = galleryActivityIntent
        // A listener is set only when the view sits in an activity, an article id is present and
        // entitlement is exactly true; null entitlement counts as not entitled, and in every other
        // case the view's listener is left as it was.
        if (activity != null && articleId != null && userIsEntitled == true) {
            view.setOnClickListener {
                // The intent is built at click time from the activity, article id and media
                // captured by this call.
                activity.startActivity(intent(activity, articleId, media))
            }
        }
    }

    override fun loadPicture(view: ImageView, picture: Picture?) {
        updatePicture(view, picture)
    }

    override fun loadPictureByHeight(view: ImageView, picture: Picture?) {
        updatePicture(view, picture, BY_HEIGHT)
    }

    override fun loadPictureFill(view: ImageView, picture: Picture?) {
        updatePicture(view, picture, FILL)
    }

    /**
     * BY_WIDTH is the mode loadPicture gets; pictureBaseDir may yield null, which is passed on to
     * ImageUtils unchanged.
     */
    fun updatePicture(
        view: ImageView,
        picture: Picture?,
        loadMode: ImageUtils.LoadMode = BY_WIDTH
    ) {
        imageUtils.setPicture(
            view = view,
            picture = picture,
            pictureBaseDir = pictureBaseDir(view.context),
            loadMode = loadMode,
            transformationFactory = null
        )
    }
}
