/*
 * Answers every next call at once with an empty Page and a false flag, fetching nothing.
 */
package fi.selbenix.editions.internal.provider

import fi.selbenix.editions.Page
import fi.selbenix.editions.Paginator

internal class EmptyPaginator : Paginator {
    override fun next(callback: (Result<Page>) -> Unit) {
        callback(Result.success(Page(false, emptyList())))
    }
}
