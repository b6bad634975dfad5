package fi.selbenix.editions

import android.graphics.Bitmap
import fi.selbenix.common.IntSize
import fi.selbenix.common.interfaces.Cancelable

/** Interface for fetching the cover images of editions as bitmaps. */
interface EditionCoverBitmapProvider {
    /**
     * Fetches the bitmap for the cover of the provided edition.
     *
     * The returned cancelable can be used to cancel the cover fetch.
     *
     * @param edition The Edition object for which cover the bitmap is retrieved.
     * @param boundingBoxSize Bounding box in pixels for the scaled cover.
     * @param completion The completion block, to be called when the operation is complete.
     * @return The `Cancelable` for the cover fetching operation.
     */
    fun coverBitmapForEdition(
        edition: Edition,
        boundingBoxSize: IntSize,
        completion: (bitmap: Bitmap?, error: CoverError?) -> Unit,
    ): Cancelable
}
