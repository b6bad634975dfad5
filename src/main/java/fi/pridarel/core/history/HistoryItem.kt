/*
 * One history entry, Serializable for Java serialization. shouldSyncToBackend is false unless
 * given.
 */
package fi.pridarel.core.history

import androidx.annotation.Keep
import java.io.Serializable

@Keep
public data class HistoryItem(
    val consumerService: ConsumerService,
    val position: Int,
    val seriesId: String?,
    val accountId: String,
    val finished: Boolean,
    val id: String,
    val type: String,
    val updated: Int,
    val shouldSyncToBackend: Boolean = false,
) : Serializable
