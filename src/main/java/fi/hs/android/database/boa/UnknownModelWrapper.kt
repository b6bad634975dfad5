/*
 * A lane item wrapper that carries no item, and its laneItem is never serialized.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UnknownModelWrapper(
    @Transient override val laneItem: LaneItemRaw? = null
) : LaneItemWrapper
