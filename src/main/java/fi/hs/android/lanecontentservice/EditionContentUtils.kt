package fi.hs.android.lanecontentservice

import android.content.Context

import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.database.boa.Edition

/**
 * Abstracts edition image loading from the lane content service.
 */
interface EditionContentUtils {
    /**
     * EditionDownloader uses this; LcDownloaderFactory passes it the instance it was built with.
     */
    fun loadImage(
        context: Context,
        edition: Edition,
        picture: BoaPicture,
        square: Boolean,
    ): Boolean
}
