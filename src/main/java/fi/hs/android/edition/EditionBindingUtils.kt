/*
 * Offers a click handler, exposed to Java as a static method. From the clicked view's activity, it
 * opens the given edition article in EditionArticleActivity.
 */
package fi.hs.android.edition

import android.view.View
import com.fenravo.android.extensions.activity
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.edition.article.EditionArticleActivity

object EditionBindingUtils {

    @JvmStatic
    fun onEditionClick(
        v: View,
        settings: Settings,
        editionId: EditionId?,
        articleId: String?
    ) {
        val activity = v.activity
        // If the view has no activity, or either id is null, the click only logs a warning and
        // does nothing else.
        if (activity == null || editionId == null || articleId == null) {
            logger.warn { "onEditionClick: Cannot handle click" }
        } else {
            val intent = EditionArticleActivity.getActivityLaunchIntent(
                activity,
                settings,
                editionId,
                articleId,
                ArticleSource.Builder.MAGAZINE.build()
            )
            // Request code 1234 is what the launching activity receives in onActivityResult.
            activity.startActivityForResult(intent, 1234)
        }
    }
}
