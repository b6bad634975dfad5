package fi.selbenix.editions

import java.util.Date
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Implementations of this interface are used for retrieving editions on-demand.
 */
interface EditionProvider {
    /**
     * Returns a `Paginator` for retrieving editions, filtered by the provided parameters.
     *
     * @param productTags A list of `String`s for filtering editions by product tag or `null`
     * if no filtering should be applied.
     * @param startDate A `Date` object for filtering editions by date or `null`
     * if no filtering should be applied.
     * @param endDate A `Date` object for filtering editions by date or `null`
     * if no filtering should be applied.
     * @param pageSize The maximum size of a page, or `null` for the default.
     *
     * @return A `Paginator` object for fetching pages of editions.
     */
    fun editions(
        productTags: List<String>? = null,
        startDate: Date? = null,
        endDate: Date? = null,
        pageSize: Int? = null
    ): Paginator

    /**
     * Retrieves the edition for the provided ID.
     *
     * @param id The `UUID` corresponding to the wanted edition.
     * @param callback The callback block, to be called when the operation is complete.
     */
    fun edition(id: UUID, callback: (edition: Edition?) -> Unit)

    /**
     * Performs a request for obtaining edition counts. The result is a map keyed by product tag,
     * whose values are maps of edition counts.
     *
     * @param productTags A list of `String`s for filtering editions by product tag or `null`.
     * @param callback The callback block, to be called when the operation is complete.
     */
    fun editionCounts(
        productTags: List<String>? = null,
        callback: (editionCounts: Map<String, Map<String, Int>>) -> Unit,
    )
}

/**
 * The callback must run exactly once: a second call throws IllegalStateException, and no call
 * leaves the caller suspended forever.
 */
suspend fun EditionProvider.editionAsync(id: UUID) = suspendCoroutine { editionCont ->
    edition(id) { editionCont.resume(it) }
}

suspend fun EditionProvider.editionCountsAsync(productTags: List<String>? = null): Map<String, Map<String, Int>> {
    return suspendCoroutine { continuation ->
        editionCounts(productTags) { editionCount ->
            continuation.resume(editionCount)
        }
    }
}

/**
 * A failed Result is rethrown here as an exception.
 */
suspend fun Paginator.nextAsync() = suspendCoroutine<Page> { continuation ->
    next { result ->
        continuation.resumeWith(result)
    }
}
