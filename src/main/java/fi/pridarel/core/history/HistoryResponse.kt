/*
 * Reply carrying history items; success is false unless given.
 */
package fi.pridarel.core.history

import androidx.annotation.Keep

@Keep
public data class HistoryResponse(
    val success: Boolean = false,
    val message: String?,
    val items: List<HistoryItem>
)
