/*
 * Returns editions page by page; each next call passes either a Page or a failure to its callback.
 */
package fi.selbenix.editions

interface Paginator {
    fun next(callback: (Result<Page>) -> Unit)
}
