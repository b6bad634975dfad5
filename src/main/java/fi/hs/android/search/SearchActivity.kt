/*
 * Starts the search screen for a query. createIntent writes the query to the intent's searchQuery
 * property, and onCreate reads it back and passes it to SearchFragmentHandler. The handler builds
 * a SearchFragment for the first search feed page in the remote config and shows it in
 * contentLayout, tagged by the query. Deep links take the same path through getDeepLinkIntent. It
 * uses the link's search data as the query, or an empty query after logging and reporting the
 * failure.
 */
package fi.hs.android.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenravo.android.intentString
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.databinding.SnapDeepLinkBindActivity
import fi.hs.android.common.ui.FragmentHandler
import fi.hs.android.common.utils.appSearchData
import fi.hs.android.search.databinding.SearchActivityBinding
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging
import org.koin.android.ext.android.inject

private val logger = KotlinLogging.logger {}

class SearchActivity : SnapDeepLinkBindActivity<SearchActivityBinding>() {
    private val remoteConfigComponent by inject<Observable<RemoteConfig>>()
    private val analytics by inject<Analytics>()

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> SearchActivityBinding = SearchActivityBinding::inflate

    /**
     * Keys fragments by the query text: the tag is the query itself, and every query goes into the
     * same contentLayout container.
     */
    class SearchFragmentHandler(
        val remoteConfigComponent: Observable<RemoteConfig>,
        fragmentManager: FragmentManager
    ) : FragmentHandler<String>(fragmentManager) {
        override fun createFragment(t: String): Fragment {
            // The page id comes from the config value current when the fragment is made; first()
            // throws NoSuchElementException if the config lists no SEARCH feed page.
            return SearchFragment.createFragment(
                remoteConfigComponent.value.pages.feedPages(
                    RemoteConfig.Page.FeedType.SEARCH
                ).first().id, t
            )
        }

        override fun getTag(t: String): String = t

        override fun getLayoutId(t: String): Int = R.id.contentLayout

    }

    override fun getDeepLinkIntent(context: Context, intent: Intent): Intent? {
        val query = intent.appSearchData
        if (query != null) {
            logger.info { "Start SearchActivity for $query" }
            return createIntent(context, query)
        }
        // Reached when the link carries no search data; the link and the referrer are logged and
        // also sent as an analytics event before the empty-query intent is returned.
        logger.debug { "getting query from linked failed: ${intent.data} $supportReferrer" }
        analytics.sendEvent(
            "internals",
            "deep_link_failed",
            "${intent.data} $supportReferrer"
        )
        // If no search query was defined, return search page with empty search content
        return createIntent(context, "")
    }


    companion object {
        /**
         * Shared by createIntent, which writes it, and onCreate, which reads it from the launching
         * intent.
         */
        var Intent.searchQuery by intentString()

        fun createIntent(context: Context, searchQuery: String): Intent =
            Intent(
                context,
                SearchActivity::class.java
            ).apply {
                this.searchQuery = searchQuery
            }
    }

    /**
     * Built on first use in onCreate, not while the activity object is being constructed.
     */
    val fragmentHandler by lazy {
        SearchFragmentHandler(
            remoteConfigComponent, supportFragmentManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentHandler.switchFragment(intent.searchQuery)
    }
}
