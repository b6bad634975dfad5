/*
 * Passes tag URL lookups by id to the database's UrlLoader.
 */
package fi.hs.android.tag.koin

import fi.hs.android.database.AbstractDatabase

class TagUrlProvider(private val urlLoader: AbstractDatabase.UrlLoader) {
    fun getTagUrl(tagId: String) = urlLoader.boaTagUrlRaw(tagId)
}
