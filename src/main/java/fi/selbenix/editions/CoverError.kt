package fi.selbenix.editions

/**
 * Represents the error conditions that can be encountered when providing cover bitmap or bytes for
 * an edition.
 *
 * @see [EditionCoverBitmapProvider.coverBitmapForEdition]
 * @see [EditionCoverBytesProvider.coverBytesForEdition]
 */
enum class CoverError {
    /** There is no cached cover for the provided edition. */
    NO_CACHED_COVER,

    /** The provided bounding box or target size for the cover is invalid. */
    INVALID_BOUNDING_BOX,

    /** The retrieval of the cover was canceled. */
    CANCELED,
}
