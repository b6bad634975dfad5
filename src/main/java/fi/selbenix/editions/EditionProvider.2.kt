package fi.selbenix.editions

import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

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
