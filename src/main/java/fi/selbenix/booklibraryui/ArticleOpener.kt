/*
 * Declares a callback that opens an article by its id.
 */
package fi.selbenix.booklibraryui

interface ArticleOpener {

    fun openArticle(id: String)
}
