package fi.selbenix.editions

import fi.selbenix.common.IntSize
import java.util.Date
import java.util.UUID

/**
 * Represents the most important data about an edition, and some extra information for internal use.
 */
@Suppress("DataClassPrivateConstructor")
data class Edition internal constructor(

    /** The identifier of the edition, which can be used to open it. */
    val id: UUID,

    /** The original size of the edition's cover. */
    val coverSize: IntSize,

    /** The title associated with the edition. */
    val title: String,

    /**
     * The description of the edition.
     *
     * May be `null`.
     */
    val description: String?,

    /** The date of the edition. */
    val date: Date,

    /**
     * The featured until date of the edition.
     *
     * May be `null`.
     */
    val featuredUntil: Date?,

    /** Denotes whether the edition is free or paid product. */
    val isFree: Boolean,

    /** The product tag of the edition. */
    val productTag: String,

    /** The name of the edition's product. */
    val productName: String,

    internal val coverUrl: String,

    internal val metadataVersion: Int,

    internal val packageVersion: Int
) {
    /** The identifier of the organization offering the product. */
    val organizationTag: String = productTag.split("/")[0]
}
