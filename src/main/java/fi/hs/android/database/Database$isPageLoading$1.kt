/*
 * Function object that asks a UrlLoader for an observable URL made by fromTemplateUrl from the
 * held boaUrl.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.AbstractDatabase.UrlLoader
import info.ljungqvist.yaol.Observable

class PageLoading(private val boaUrl: String) : (UrlLoader) -> Observable<FinalUrl> {
    override fun invoke(loader: UrlLoader) = loader.fromTemplateUrl(boaUrl)
}
