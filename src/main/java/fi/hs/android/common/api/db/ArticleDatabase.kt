/*
 * Read-only view of stored articles, exposed as observables of DbResult alongside a loading flag.
 */
package fi.hs.android.common.api.db

import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.model.Article

import info.ljungqvist.yaol.Observable

interface ArticleDatabase {

    /**
     * The ArticleId overloads only unwrap value, so implementers supply just the String versions.
     */
    fun getArticle(id: ArticleId): Observable<DbResult<Article>> = getArticle(id.value)

    fun getArticle(articleId: String): Observable<DbResult<Article>>

    fun isArticleLoading(id: ArticleId): Observable<Boolean> = isArticleLoading(id.value)

    fun isArticleLoading(articleId: String): Observable<Boolean>
}
