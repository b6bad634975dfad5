/*
 * Adapts the database's page-loading query into a function that maps a URL to an observable
 * loading flag.
 */
package fi.hs.android.news

import fi.hs.android.database.Database
import info.ljungqvist.yaol.Observable

class IsPageLoadingReference(private val receiver: Database) : (String) -> Observable<Boolean> {
    override fun invoke(url: String): Observable<Boolean> {
        return receiver.isPageLoading(url)
    }

}
