package fi.pridarel.core.opal.domain

import androidx.annotation.Keep

/**
 * One page of the media catalogue: its items and the paging counts. [loadFailed] stands for a
 * request that failed: no items.
 */
@Keep
data class OpalResponse<out T>(
    val data: List<T>,
    val meta: Meta?
) {
    companion object {
        @JvmStatic
        val loadFailed: OpalResponse<Nothing> = OpalResponse(emptyList(), null)
    }
}
