/*
 * Function object that resolves a UrlLoader to the observable URL for the held article id.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.AbstractDatabase.UrlLoader
import info.ljungqvist.yaol.Observable

class ArticleLoading(private val articleId: String) : (UrlLoader) -> Observable<FinalUrl> {
    override fun invoke(loader: UrlLoader) = loader.articleUrl(articleId)
}
