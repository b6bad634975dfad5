/*
 * Turns a feed page config into an observable feed. When the page has a URL, the fragment's
 * database feed query for that URL, called with arguments 0 and 50, is exposed as an observable. A
 * page without a URL gets a constant observable that holds null.
 */
package fi.hs.android.news

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Feed
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class FeedObservableMapper(private val fragment: NewsFragment) :
    (RemoteConfig.Page.FeedPage) -> Observable<Feed?> {
    override fun invoke(page: RemoteConfig.Page.FeedPage): Observable<Feed?> =
        page.url?.let { url ->
            fragment.db.getFeed(
                url,
                0,
                50
            ).observable()
        } ?: immutableObservable(null)
}
