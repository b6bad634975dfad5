/*
 * Resolves which remote config page an incoming intent asks to open; a null intent gives null. The
 * openFragment value is tried first, with "PAPERS_OPEN" and "LIBRARY_OPEN" selecting feature
 * pages. If that yields nothing, a page whose name equals openFragmentByName is searched for.
 * Failing that, openFragmentById is resolved, with "podcasts" mapped to the activity's fake
 * podcasts page.
 */
package fi.hs.android.front

import android.content.Intent
import fi.hs.android.common.api.config.RemoteConfig

class FrontActivityPageFromIntentFinder(
    private val intent: Intent?,
    private val frontActivity: FrontActivity
) : (RemoteConfig.Pages) -> RemoteConfig.Page? {

    override fun invoke(pages: RemoteConfig.Pages): RemoteConfig.Page? = intent?.let { safeIntent ->
        val openFragmentPage: RemoteConfig.Page? =
            with(FrontActivity) { safeIntent.openFragment }?.let { openFragment ->
                when (openFragment) {
                    "PAPERS_OPEN" -> {
                        logger.debug(FrontActivityPapersRequestLog)
                        // Takes the first papers feature page, or null if the config lists none.
                        pages.featurePages(RemoteConfig.Page.FeatureType.PAPERS).firstOrNull()
                    }
                    "LIBRARY_OPEN" -> {
                        logger.debug(FrontActivityLibraryRequestLog)
                        pages.featurePages(RemoteConfig.Page.FeatureType.LIBRARY).firstOrNull()
                    }
                    else -> {
                        logger.debug(FrontActivityNormalResumeLog)
                        null
                    }
                }
            }
        if (openFragmentPage != null) {
            openFragmentPage
        } else {
            // If no page carries that name, the elvis operator falls back to the openFragmentById
            // lookup.
            with(FrontActivity) { safeIntent.openFragmentByName }?.let { openFragmentByName ->
                pages.find { it.name == openFragmentByName }
            } ?: with(FrontActivity) { safeIntent.openFragmentById }?.let { openFragmentById ->
                when (openFragmentById) {
                    "podcasts" -> frontActivity.FAKE_PAGE_PODCASTS
                    else -> pages.pageById(openFragmentById)
                }
            }
        }
    }
}
