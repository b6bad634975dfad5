/*
 * Adapts the component provider's normal-article gallery intent builder to a function that takes
 * an activity, an article id and an optional media item.
 */
package fi.fenravo.snap.app.koin

import android.app.Activity
import android.content.Intent
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.providers.ComponentProvider

class ArticleMediaGalleryIntent(
    private val componentProvider: ComponentProvider
) : (Activity, String, Media?) -> Intent {
    override fun invoke(context: Activity, articleId: String, media: Media?): Intent {
        // Only the media's id is passed on, and a null media gives a null id.
        return componentProvider.createMediaGalleryActivityIntentForNormalArticle(
            context,
            articleId,
            media?.id
        )
    }
}
