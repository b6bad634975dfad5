/*
 * Gson form of one diff operation: the issue's guid, the position to act on, add or remove, and
 * for adds the issue as JSON text.
 */
package fi.selbenix.editions.internal.provider

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.UUID

internal data class DiffOperation(
    @SerializedName("guid")
    val uuid: UUID,

    @SerializedName("index")
    val index: Int,

    @SerializedName("op")
    val operation: DiffOperationType,

    @SerializedName("issue")
    @JsonAdapter(RawJsonAdapter::class)
    val issue: String?,
)
