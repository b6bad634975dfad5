/*
 * Supplies data-binding components scoped either to an edition or to an article. Both variants
 * assemble a PictureLoaderImpl through pictureLoader and differ in how they build the gallery
 * intent, the picture base directory, the news binding utilities and the tag picture loader.
 * Remote config, image utilities, database, settings and URL utilities are shared constructor
 * state handed to every component built.
 */
package fi.fenravo.snap.app.koin

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.databinding.DataBindingComponent

import com.fenravo.snap.checkedimageview.TagPictureLoader

import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.databinding.PictureLoader
import fi.hs.android.common.utils.ImageUtils
import fi.hs.android.database.EditionDatabase
import fi.hs.android.news.NewsBindingUtils

import info.ljungqvist.yaol.Observable

internal class DataBindingComponentsProviderImpl(
    private val urlUtils: UrlUtils,
    analytics: Analytics,
    private val configComponent: Observable<RemoteConfig>,
    private val imageUtils: ImageUtils,
    private val db: EditionDatabase,
    private val componentProvider: ComponentProvider,
    private val settings: Settings
) : DataBindingComponentsProvider {
    /**
     * Built once per provider and returned by every article component, while edition components
     * build fresh utilities on each call; analytics is needed only here, so it is not kept as a
     * property.
     */
    private val articleNewsBindingUtils = NewsBindingUtils(urlUtils, ArticleNewsBindingUtils(analytics))

    /**
     * Creates a new loader on each call; only the two lambdas vary between edition and article
     * components.
     */
    fun pictureLoader(
        galleryActivityIntent: (Activity, String, Media?) -> Intent,
        pictureBaseDir: (Context) -> PictureBaseDir?
    ): PictureLoaderImpl {
        return PictureLoaderImpl(
            remoteConfigComponent = configComponent,
            galleryActivityIntent = galleryActivityIntent,
            imageUtils = imageUtils,
            pictureBaseDir = pictureBaseDir
        )
    }

    /**
     * Each getter on the returned component constructs new objects on every call, all keyed by
     * editionId.
     */
    override fun createForEdition(editionId: EditionId): DataBindingComponent = object : DataBindingComponent {
        override fun getPictureLoader(): PictureLoader {
            // The database lookup of the edition runs each time a picture loader is requested, not
            // when the component is created, and its result is wrapped as an observable for
            // EditionPictureDir.
            return pictureLoader(
                galleryActivityIntent = EditionMediaGalleryIntent(
                    componentProvider = componentProvider,
                    editionId = editionId
                ),
                pictureBaseDir = EditionPictureDir(
                    edition = db.getEdition(editionId).observable()
                )
            )
        }

        override fun getNewsBindingUtils(): NewsBindingUtils = NewsBindingUtils(
            urlUtils = urlUtils,
            onArticleClickAction = EditionNewsBindingUtils(
                settings = settings,
                editionId = editionId
            )
        )

        override fun getTagPictureLoader(): TagPictureLoader = EditionTagPictureLoader(
            configComponent = configComponent
        )
    }

    /**
     * The picture loader and tag loader are still rebuilt on every getter call; only the news
     * binding utilities are shared.
     */
    override fun createForArticle(articleId: ArticleId): DataBindingComponent = object : DataBindingComponent {
        override fun getPictureLoader(): PictureLoader {
            return pictureLoader(
                galleryActivityIntent = ArticleMediaGalleryIntent(
                    componentProvider = componentProvider
                ),
                pictureBaseDir = ArticlePictureDir(
                    articleId = articleId
                )
            )
        }

        override fun getNewsBindingUtils(): NewsBindingUtils = articleNewsBindingUtils

        override fun getTagPictureLoader(): TagPictureLoader = ArticleTagPictureLoader(
            configComponent = configComponent
        )
    }
}
