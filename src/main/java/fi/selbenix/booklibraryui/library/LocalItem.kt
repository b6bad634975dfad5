package fi.selbenix.booklibraryui.library

import com.google.gson.annotations.JsonAdapter
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.common.Guid
import java.util.UUID

/**
 * Serializable identification information for locally managed items.
 */
data class LocalItem(
    val guid: Guid,

    /**
     * Editions' book ID, if any.
     */
    val editionsId: UUID?,

    /**
     * Optional secondary guid associated with the item.
     */
    val secondaryGuid: Guid?,

    @JsonAdapter(MediaKindSerialization::class)
    val kind: MediaKind,
)
