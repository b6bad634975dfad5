/*
 * Contract for fetching a picture synchronously into a base directory, as square or not, with a
 * Boolean result.
 */
package fi.hs.android.common.api.network

import fi.hs.android.common.api.model.BoaPicture

interface PictureDownloader {
    fun sync(picture: BoaPicture, destinationFolder: PictureBaseDir, square: Boolean): Boolean
}
