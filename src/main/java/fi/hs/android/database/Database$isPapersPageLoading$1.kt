/*
 * Function object that resolves a UrlLoader to its observable papers URL.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.AbstractDatabase.UrlLoader
import info.ljungqvist.yaol.Observable

object PapersPageLoading : (UrlLoader) -> Observable<FinalUrl> {
    override fun invoke(loader: UrlLoader) = loader.papersUrl()
}
