package fi.selbenix.editions

import fi.selbenix.common.IntSize
import fi.selbenix.common.interfaces.Cancelable

/** Interface for fetching the cover images of editions as bytes. */
interface EditionCoverBytesProvider {
    /**
     * Fetches the bytes for the cover of the provided edition.
     *
     * The returned cancelable can be used to cancel the cover fetch.
     *
     * @param edition The `Edition` object for which cover the bytes are retrieved.
     * @param targetSize Size in pixels for the scaled cover.
     * @param completion The completion block, to be called when the operation is complete.
     * @return The `Cancelable` for the cover fetching operation.
     */
    fun coverBytesForEdition(
        edition: Edition,
        targetSize: IntSize,
        completion: (bytes: ByteArray?, error: CoverError?) -> Unit,
    ): Cancelable
}
